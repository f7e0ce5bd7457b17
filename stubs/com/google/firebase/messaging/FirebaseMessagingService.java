// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the push service can't be had here, so a
// message is delivered by starting the service with an intent. A com.google.firebase.MESSAGING_EVENT intent
// becomes a RemoteMessage made from its extras; a com.google.firebase.messaging.NEW_TOKEN intent hands on its
// "token" extra.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("com.google.firebase.MESSAGING_EVENT".equals(action)) {
            Bundle extras = intent.getExtras();
            // Runs on the main thread inside onStartCommand, whereas Firebase's service calls
            // onMessageReceived off the main thread.
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        }
        // A delivered message is not delivered again.
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
