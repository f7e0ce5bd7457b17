/*
 * Pairs a success listener with the executor it is to run on. Both fields are final and set only
 * by the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A success listener waiting on a PendingTaskImpl, with the executor it runs on.
 */
public final class SuccessListenerEntry {
    public final Executor executor;
    public final PendingTask.SuccessListener handler;

    public SuccessListenerEntry(Executor executor, PendingTask.SuccessListener handler) {
        this.executor = executor;
        this.handler = handler;
    }
}
