package com.obvovex.parentportal.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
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

    public final void showNotification(String title, String body, String type, String url) {
        Intent intent = new Intent(this, MainActivity.class);
        // An existing MainActivity is brought forward with the activities above it cleared, rather
        // than a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // An empty url means there is no link, so the extra is left out and the activity reads
        // null rather than "".
        if (url.length() > 0) {
            intent.putExtra("notification_url", url);
        }
        intent.putExtra("notification_type", type);
        // Ids count up from the start time cut to an int, so each notification gets its own slot
        // instead of replacing the last one, even when two are posted in the same millisecond.
        // The id is also the request code, so each notification keeps its own pending intent.
        int id = NOTIFICATION_IDS.getAndIncrement();
        // Mutability must be stated from API 31 on.
        PendingIntent activity = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The user's default notification sound.
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationBuilder builder = new NotificationBuilder(this, "sda_parent_portal");
        Notification notification = builder.notification;
        notification.icon = R.mipmap.ic_launcher;
        builder.contentTitle = NotificationBuilder.limitText(title);
        builder.contentText = NotificationBuilder.limitText(body);
        builder.setAutoCancel(true);
        notification.sound = defaultUri;
        // The default stream, so the audio attributes below decide the routing.
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));
        // High priority applies only below API 26; from then on the channel's importance rules.
        builder.priority = Notification.PRIORITY_HIGH;
        builder.contentIntent = activity;
        ExpandedTextStyle style = new ExpandedTextStyle();
        style.text = NotificationBuilder.limitText(body);
        builder.setStyle(style);
        ((NotificationManager) getSystemService("notification")).notify(id, builder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and posting to a channel requires it to be
        // created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelFactory.prepare();
            NotificationChannel channel = ChannelFactory.create();
            ChannelConfig.applyDescription(channel);
            ChannelConfig.applyLights(channel);
            ChannelConfig.applyVibration(channel);
            ChannelConfig.applyBadge(channel);
            ((NotificationManager) getSystemService("notification")).createNotificationChannel(channel);
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("SDAPushService", "Message received from: " + remoteMessage.getFrom());
        Map<String, String> data = remoteMessage.getData();
        // Each missing data key falls back to a default, so showNotification never receives null.
        String dataTitle = data.get("title");
        if (dataTitle == null) {
            dataTitle = "Family Notices";
        }
        String dataBody = data.get("body");
        if (dataBody == null) {
            dataBody = "You have a new notification";
        }
        String type = data.get("type");
        if (type == null) {
            type = "general";
        }
        String url = data.get("url");
        if (url == null) {
            url = "";
        }
        // Every message yields this data-driven notification, even one with no data keys.
        showNotification(dataTitle, dataBody, type, url);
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
    public final void onNewToken(String token) {
        // The token is only logged here.
        super.onNewToken(token);
        Log.d("SDAPushService", "New FCM token received");
    }
}
