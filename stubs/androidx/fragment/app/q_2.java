// Stand-in for androidx.fragment.app's activity result registry provider (shrunk name q_2): the fragment is its own registry, so nothing is kept.
package androidx.fragment.app;

public class q_2 {

    public q_2(p_2 fragment) {}
}
