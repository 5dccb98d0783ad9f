// Stand-in for an androidx.activity outlined helper (shrunk name f_2): starts a StringBuilder.
package androidx.activity;

public class f_2 {

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
