/*
 * Has no members beyond the listener interface; PendingTaskImpl supplies the completion.
 */
package unnamed;

/**
 * A result that comes later, such as the push token.
 */
public abstract class PendingTask {
    /**
     * Called with the task's result once it has completed.
     */
    public interface SuccessListener {
        void onSuccess(Object result);
    }
}
