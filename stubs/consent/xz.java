// Stand-in for the ads SDK's mediation adapter creator (shrunk name consent.xz): there are no adapters.
package consent;

public final class xz {
}
