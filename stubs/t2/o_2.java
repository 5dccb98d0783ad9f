// Stand-in for the ads SDK's flag registry (shrunk name t2.o_2): a flag looked up answers its own value.
package t2;

public final class o_2 {
    public static final o_2 d = new o_2();
    /** The flag reader. */
    public final Reader c = new Reader();

    public static final class Reader {

        public Object a(consent.rr flag) {
            return flag.d();
        }
    }
}
