// Stand-in for the ads SDK's AdSize (shrunk name m2.f_2): no ad is ever sized, so only the flag the code writes is kept.
package m2;

public class f_2 {
    /** A fixed banner size (320 x 50 dp). */
    public static final f_2 i = new f_2(320, 50);
    /** The invalid size. */
    public static final f_2 k = new f_2(0, 0);
    /** Whether the height may follow the ad. */
    public boolean d;

    /**
     * Sizes are dropped; the library keeps width and height.
     */
    public f_2(int widthDp, int heightDp) {
    }
}
