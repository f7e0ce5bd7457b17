/*
 * One record per bar. duration can change after creation and is read when the timeout is
 * scheduled.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * A bar queued in BarManager: its duration, and its callback held weakly so a dropped bar is not kept.
 */
public final class BarRecord {
    public int duration;
    public final WeakReference<BarCallback> callback;

    public BarRecord(int duration, BarCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}
