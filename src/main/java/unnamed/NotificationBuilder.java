/*
 * Fields are set directly or through setters and are read only in build, which copies them onto a
 * platform Notification.Builder. The notification field is a carrier whose icon, sound and
 * audioAttributes go into the result.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Builds a notification for a channel. The notification field carries its icon, sound and audio attributes.
 */
public final class NotificationBuilder {
    private static final int MAX_TEXT_LENGTH = 5120;
    private final Context context;
    private final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public PendingIntent contentIntent;
    private boolean autoCancel;
    private ExpandedTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Cuts a text to 5120 characters; null stays null.
     */
    public static CharSequence limitText(CharSequence text) {
        // Example: a 6000-character text becomes its first 5120 characters; a 100-character text
        // is returned unchanged.
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setStyle(ExpandedTextStyle style) {
        this.style = style;
    }

    public Notification build() {
        // From API 26 the channel id is passed; below that there are no channels and the id goes
        // unused.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // setPriority counts only below API 26; from 26 on, the channel's importance decides.
        builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(autoCancel)
                .setPriority(priority)
                .setContentIntent(contentIntent)
                .setSound(notification.sound, notification.audioAttributes);
        // Without a style, only contentText shows and there is no expanded form.
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
        }
        return builder.build();
    }
}
