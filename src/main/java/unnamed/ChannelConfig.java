/*
 * Four static setters, each changing one setting on the given channel, so a caller applies only
 * those it wants.
 */
package unnamed;

import android.app.NotificationChannel;

/**
 * Settings of the "sda_parent_portal" notification channel.
 */
public final class ChannelConfig {
    public static void applyDescription(NotificationChannel channel) {
        // Users see this text in the channel's system settings.
        channel.setDescription("Notices from your child's school");
    }

    public static void applyLights(NotificationChannel channel) {
        channel.enableLights(true);
        // The app's primary colour.
        channel.setLightColor(0xFF1A5276);
    }

    public static void applyVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void applyBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
