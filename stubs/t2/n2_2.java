// Stand-in for the ads SDK's init-status listener (shrunk name t2.n2_2) given to the settings client, which has no remote side to call it.
package t2;

public final class n2_2 {

    public n2_2(o2_2 manager) {
    }
}
