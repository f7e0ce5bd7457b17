/*
 * create makes a new channel object on each call. The channel exists only after it is passed to
 * NotificationManager.createNotificationChannel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Makes the "sda_parent_portal" notification channel (API 26 and up).
 */
public final class ChannelFactory {
    /**
     * Stands where the channel API was readied before use; from API 26 on, where the caller calls it, nothing
     * needs doing.
     */
    public static void prepare() {
    }

    public static NotificationChannel create() {
        // High importance lets these notices make sound and pop up on screen.
        return new NotificationChannel("sda_parent_portal", "Parent Portal", NotificationManager.IMPORTANCE_HIGH);
    }
}
