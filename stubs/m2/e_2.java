// Stand-in for the ads SDK's AdRequest (shrunk name m2.e_2) and its Builder (a_2): carry nothing.
package m2;

public class e_2 {

    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
