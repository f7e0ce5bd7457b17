package com.obvovex.parentportal.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvovex.parentportal.MainActivity;
import com.obvovex.parentportal.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AudioAttributesHelper;
import unnamed.ChannelConfig;
import unnamed.ChannelFactory;
import unnamed.ExpandedTextStyle;
import unnamed.NotificationBuilder;

/**
 * Turns incoming FCM messages into system notifications that open MainActivity when tapped.
 */
public final class SDAPushService extends FirebaseMessagingService {
    private static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger((int) System.currentTimeMillis());

    public final void showNotification(String str, String str2, String str3, String str4) {
        Intent intent = new Intent(this, (Class<?>) MainActivity.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is brought forward with
        // the activities above it cleared, rather than a new copy being stacked.
        intent.addFlags(67108864);
        // An empty url means there is no link, so the extra is left out and the activity reads
        // null rather than "".
        if (str4.length() > 0) {
            intent.putExtra("notification_url", str4);
        }
        intent.putExtra("notification_type", str3);
        // Ids count up from the start time cut to an int, so each notification gets its own slot
        // instead of replacing the last one, even when two are posted in the same millisecond.
        // The id is also the request code, so each notification keeps its own pending intent.
        int id = NOTIFICATION_IDS.getAndIncrement();
        // 1140850688 is FLAG_ONE_SHOT | FLAG_IMMUTABLE. Mutability must be stated from API 31 on.
        PendingIntent activity = PendingIntent.getActivity(this, id, intent, 1140850688);
        // 2 is RingtoneManager.TYPE_NOTIFICATION, the user's default notification sound.
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationBuilder builder = new NotificationBuilder(this, "sda_parent_portal");
        Notification notification = builder.notification;
        notification.icon = R.mipmap.ic_launcher;
        builder.contentTitle = NotificationBuilder.limitText(str);
        builder.contentText = NotificationBuilder.limitText(str2);
        builder.setAutoCancel(true);
        notification.sound = defaultUri;
        // -1 is the default stream, so the audio attributes below decide the routing.
        notification.audioStreamType = -1;
        // Content type 4 is sonification and usage 5 is notification.
        notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5));
        // 1 is high priority. It applies only below API 26; from then on the channel's importance
        // rules.
        builder.priority = 1;
        builder.contentIntent = activity;
        ExpandedTextStyle style = new ExpandedTextStyle();
        style.text = NotificationBuilder.limitText(str2);
        builder.setStyle(style);
        Object systemService = getSystemService("notification");
        ((NotificationManager) systemService).notify(id, builder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and posting to a channel requires it to be
        // created first.
        if (Build.VERSION.SDK_INT >= 26) {
            ChannelFactory.prepare();
            NotificationChannel channel = ChannelFactory.create();
            ChannelConfig.applyDescription(channel);
            ChannelConfig.applyLights(channel);
            ChannelConfig.applyVibration(channel);
            ChannelConfig.applyBadge(channel);
            Object systemService = getSystemService("notification");
            ((NotificationManager) systemService).createNotificationChannel(channel);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("SDAPushService", "Message received from: " + remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();
        // Each missing data key falls back to a default, so showNotification never receives null.
        String str = data.get("title");
        if (str == null) {
            str = "Family Notices";
        }
        String str2 = data.get("body");
        if (str2 == null) {
            str2 = "You have a new notification";
        }
        String str3 = data.get("type");
        if (str3 == null) {
            str3 = "general";
        }
        String str4 = data.get("url");
        if (str4 == null) {
            str4 = "";
        }
        // Every message yields this data-driven notification, even one with no data keys.
        showNotification(str, str2, str3, str4);
        // A message that also carries a notification payload yields a second notification.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            String title = notification.getTitle();
            if (title == null) {
                title = "Family Notices";
            }
            String body = notification.getBody();
            if (body == null) {
                body = "You have a new notification";
            }
            showNotification(title, body, "general", "");
        }
    }

    @Override
    public final void onNewToken(String str) {
        // The token is only logged here.
        super.onNewToken(str);
        Log.d("SDAPushService", "New FCM token received");
    }
}
