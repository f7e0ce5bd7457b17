/*
 * Coordinates timed bars through one process-wide instance. A record becomes current and its bar
 * is shown, a main-looper message carries its timeout, and the bar's own dismiss reports back
 * through onDismissed, which promotes nextRecord. Timeouts and dismissals both take lock before
 * they touch the records.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows one bar at a time: the current one, and the next one that waits for it to go. The queue is changed
 * only under lock.
 */
public final class BarManager {
    /**
     * Created lazily by getInstance; because that method is synchronized, two threads cannot make
     * two managers.
     */
    private static BarManager instance;
    public final Object lock = new Object();
    /**
     * Each timeout message carries its record as obj. It runs on the main thread because the
     * handler uses the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        handleTimeout((BarRecord) message.obj);
        return true;
    });
    /**
     * Compared by identity; null means no bar is showing.
     */
    public BarRecord currentRecord;
    public BarRecord nextRecord;

    public static synchronized BarManager getInstance() {
        if (instance == null) {
            instance = new BarManager();
        }
        return instance;
    }

    /**
     * Matches by callback identity, so the caller must pass the very object the record was made
     * with. A collected callback never matches.
     */
    public boolean isCurrent(BarCallback callback) {
        return currentRecord != null && currentRecord.callback.get() == callback;
    }

    /**
     * -2 (indefinite) sets no timeout; -1 is short (1500 ms), 0 long (2750 ms), any other value milliseconds.
     */
    public void scheduleTimeout(BarRecord record) {
        if (record.duration == -2) {
            return;
        }
        // Example: duration 4000 waits 4000 ms, -1 waits 1500 ms, and 0 waits 2750 ms. A negative
        // value other than -1 and -2 also gets 2750 ms.
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        // Drops any earlier timeout for the same record, so rescheduling leaves exactly one
        // pending.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(handler.obtainMessage(0, record), millis);
    }

    /**
     * Tells the record's bar to go; false when the bar itself is already gone.
     */
    public boolean cancelRecord(BarRecord record, int event) {
        // The weak reference is empty once the bar has been collected, and then nothing is
        // dismissed.
        BarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        // Removed first, so the timeout does not fire afterwards for a bar already told to go.
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextRecord() {
        if (nextRecord == null) {
            return;
        }
        currentRecord = nextRecord;
        nextRecord = null;
        BarCallback callback = currentRecord.callback.get();
        // A record whose bar was collected is dropped, and nothing is left showing.
        if (callback == null) {
            currentRecord = null;
            return;
        }
        callback.show();
        // The timer starts only once the bar has been shown.
        scheduleTimeout(currentRecord);
    }

    /**
     * Called when a bar has gone: clears it and shows the next one.
     */
    public void onDismissed(BarCallback callback) {
        synchronized (lock) {
            // A dismissal from a bar that is not current changes nothing.
            if (isCurrent(callback)) {
                currentRecord = null;
                showNextRecord();
            }
        }
    }

    private void handleTimeout(BarRecord record) {
        synchronized (lock) {
            // A late message for a record no longer held is ignored. Event 2 marks a timeout.
            if (currentRecord == record || nextRecord == record) {
                cancelRecord(record, 2);
            }
        }
    }
}
