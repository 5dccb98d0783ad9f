/*
 * Sets the static HomeFragment.adsInitialized flag to true when a() runs; nothing here clears it.
 */
package app.home;

public final class ReadyFlagSetter implements r2.b_2 {
    @Override
    public final void a() {
        HomeFragment.adsInitialized = true;
    }
}
