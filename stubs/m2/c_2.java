// Stand-in for the ads SDK's AdListener (shrunk name m2.c_2): the banner's events.
package m2;

public abstract class c_2 {

    /** The ad was clicked. */
    public abstract void E();

    /** The ad failed to load. */
    public abstract void c(j_2 error);

    /** The ad was shown. */
    public abstract void d();

    /** The ad was loaded. */
    public abstract void e();
}
