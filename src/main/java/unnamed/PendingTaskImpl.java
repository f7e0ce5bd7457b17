/*
 * Completion is recorded under the listeners lock; then each waiting listener gets the result on
 * its own executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A PendingTask that keeps its waiting listeners and hands each the result once it has completed.
 */
public final class PendingTaskImpl extends PendingTask {
    public final List<SuccessListenerEntry> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;

    public void setResult(Object result) {
        // result and complete are set together under the same lock that flushIfComplete checks.
        synchronized (listeners) {
            this.result = result;
            this.complete = true;
        }
        flushIfComplete();
    }

    /**
     * Hands a completed task's result to each waiting listener on its executor, once.
     */
    public void flushIfComplete() {
        List<SuccessListenerEntry> waiting;
        synchronized (listeners) {
            if (!complete) {
                return;
            }
            // Copied and cleared under the lock, then run outside it. A listener that adds another
            // therefore does not block, and no listener is handed the result twice.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (SuccessListenerEntry entry : waiting) {
            // Runs on the entry's executor, so the thread depends on which executor the listener
            // was added with.
            entry.executor.execute(() -> entry.handler.onSuccess(result));
        }
    }
}
