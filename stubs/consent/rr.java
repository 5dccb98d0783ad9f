// Stand-in for the ads SDK's boolean flags (shrunk name consent.rr): every flag is off, so initialisation runs on the calling thread.
package consent;

public final class rr {
    public static final rr a = new rr();
    public static final rr b = new rr();

    /** The flag's value (a Boolean). */
    public Object d() {
        return Boolean.FALSE;
    }
}
