/*
 * Feeds push messages to SDAPushService as Robolectric service-start intents with the
 * messaging-event action, then inspects the notifications posted through the shadow
 * NotificationManager. It checks title, text and channel, and the MainActivity intent behind each
 * notification with its notification_url and notification_type extras. It also checks the defaults
 * for an empty message, the extra notification raised by a notification payload, and logging of a
 * new token.
 */
package com.obvovex.parentportal.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obvovex.parentportal.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDAPushServiceTest {

    static List<Notification> deliver(Intent message) {
        // The extras play the part of the message's data keys, and create followed by startCommand
        // makes the service handle them as one delivery.
        Robolectric.buildService(SDAPushService.class, message.setAction("com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1);
        // Returns every notification posted so far in the test, not only the one from this
        // delivery.
        return shadowOf(notificationManager()).getAllNotifications();
    }

    static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static String text(Notification notification, String key) {
        return notification.extras.getCharSequence(key).toString();
    }

    @Test
    public void messageBecomesNotificationThatOpensTheLink() {
        Intent message = new Intent().putExtra("from", "school").putExtra("title", "Sports day").putExtra("body", "Friday 9am")
                .putExtra("type", "event").putExtra("url", "https://school-portal.example/events");
        List<Notification> posted = deliver(message);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("sda_parent_portal", notification.getChannelId());
        assertEquals("Sports day", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Friday 9am", text(notification, Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://school-portal.example/events", open.getStringExtra("notification_url"));
        assertEquals("event", open.getStringExtra("notification_type"));
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        assertEquals(4, notificationManager().getNotificationChannel("sda_parent_portal").getImportance());
        // A second message, before the first is tapped, opens its own link.
        Notification next = deliver(new Intent().putExtra("title", "Play").putExtra("url", "https://school-portal.example/play")).stream()
                .filter(n -> text(n, Notification.EXTRA_TITLE).equals("Play")).findFirst().get();
        assertEquals("https://school-portal.example/play", shadowOf(next.contentIntent).getSavedIntent().getStringExtra("notification_url"));
    }

    @Test
    public void messageWithoutDataTakesDefaultsAndNoLink() {
        // An empty intent yields the default title and text, the type general, and no
        // notification_url extra at all.
        Notification notification = deliver(new Intent()).get(0);
        assertEquals("Family Notices", text(notification, Notification.EXTRA_TITLE));
        assertEquals("You have a new notification", text(notification, Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertFalse(open.hasExtra("notification_url"));
        assertEquals("general", open.getStringExtra("notification_type"));
    }

    @Test
    public void notificationPayloadPostsASecondNotification() {
        // Keys with the gcm.notification prefix form a notification payload, and delivering one
        // results in two notifications, one of them titled Closure.
        List<Notification> posted = deliver(new Intent().putExtra("gcm.notification.title", "Closure").putExtra("gcm.notification.body", "Snow day"));
        assertEquals(2, posted.size());
        assertTrue(posted.stream().anyMatch(n -> text(n, Notification.EXTRA_TITLE).equals("Closure")));
    }

    @Test
    public void newTokenIsLogged() {
        // A token refresh arrives with its own action and a token extra; only the log line is
        // checked.
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-1");
        Robolectric.buildService(SDAPushService.class, token).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("SDAPushService").stream().anyMatch(log -> log.msg.equals("New FCM token received")));
    }
}
