/*
 * Passes each logging call on to every tree currently in the registry's trees array, with the
 * message and arguments unchanged. It keeps no state of its own. The registry creates one instance
 * as its forest, so while the array is still the default empty one, each call returns without
 * logging anything.
 */
package g.logging;

public final class BroadcastLogTree extends LogRegistry.LogTree {

    public BroadcastLogTree() {
    }

    @Override
    public void logError(String message, Object... args) {
        // The enhanced for loop reads the volatile array reference once, so an array assigned
        // during the loop takes effect only on the next call.
        for (LogRegistry.LogTree tree : LogRegistry.trees) {
            tree.logError(message, args);
        }
    }

    @Override
    public void logThrowable(Throwable throwable) {
        for (LogRegistry.LogTree tree : LogRegistry.trees) {
            tree.logThrowable(throwable);
        }
    }

    @Override
    public void logDebug(String message, Object... args) {
        for (LogRegistry.LogTree tree : LogRegistry.trees) {
            tree.logDebug(message, args);
        }
    }

    @Override
    public void logInfo(String message, Object... args) {
        for (LogRegistry.LogTree tree : LogRegistry.trees) {
            tree.logInfo(message, args);
        }
    }
}
