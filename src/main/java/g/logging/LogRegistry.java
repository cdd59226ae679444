/*
 * Provides the app's logging entry point: one broadcasting tree, stored as forest and also
 * reachable as ROOT and logger, plus a volatile array of the trees it forwards to. LogTree
 * declares four abstract sinks, and its shorthand methods route to them, so a subclass implements
 * only those four. The static helpers d and e send a message with no arguments through forest.
 */
package g.logging;

import java.util.ArrayList;

public final class LogRegistry {
    public static final LogTree[] emptyTrees = new LogTree[0];
    public static final LogTree forest;
    /**
     * Assigning a whole new array makes the change visible to other threads through the volatile
     * write; writing into an existing array's elements gets no such guarantee.
     */
    public static volatile LogTree[] trees = emptyTrees;

    public static abstract class LogTree {
        public LogTree() {
            new ThreadLocal();
        }

        public abstract void logError(String message, Object... args);

        public abstract void logThrowable(Throwable throwable);

        public abstract void logDebug(String message, Object... args);

        public abstract void logInfo(String message, Object... args);

        /**
         * debug and log both go to the debug sink, and error goes to the error sink with its
         * arguments; e and i pass an empty argument array.
         */
        public void debug(String message, Object... args) { logDebug(message, args); }

        public void log(String message, Object... args) { logDebug(message, args); }

        public void error(String message, Object... args) { logError(message, args); }

        public void e(String message) { logError(message); }

        public void i(String message) { logInfo(message); }
    }

    static {
        new ArrayList();
        // Static initializers run in text order, so forest is assigned here before ROOT and logger
        // read it below.
        forest = new BroadcastLogTree();
    }

    public static final LogTree ROOT = forest, logger = forest;

    public static void d(String message) { forest.logDebug(message); }

    public static void e(String message) { forest.logError(message); }
}
