// Stand-in for the ads SDK's executors (shrunk name consent.d80): two background thread pools.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class d80 {
    public static final Executor a = Executors.newCachedThreadPool();
    public static final Executor b = Executors.newCachedThreadPool();
}
