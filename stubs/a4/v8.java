// Stand-in for androidx.core WindowInsetsControllerCompat.Impl (shrunk name a4.v8): shows and hides the system bars.
package a4;

public abstract class v8 {

    /** Shows the bars of the given WindowInsets.Type mask. */
    public abstract void m(int types);

    /** Sets the system bars behavior (WindowInsetsController.BEHAVIOR_*). */
    public abstract void l(int behavior);

    /** Hides the system bars. */
    public abstract void h();
}
