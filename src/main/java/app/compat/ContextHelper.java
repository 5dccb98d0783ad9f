/*
 * Gives static callers a main-thread Executor taken from any Context, through the nested
 * ExecutorHelper.
 */
package app.compat;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextHelper {

    public static final class ExecutorHelper {

        /**
         * Runs the tasks on the main thread.
         */
        public static Executor getMainExecutor(Context context) {
            return context.getMainExecutor();
        }
    }
}
