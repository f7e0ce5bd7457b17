// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the push service and its server can't be had here.
// getToken() hands out this installation's push token, made once at random and kept for the process.
package com.google.firebase.messaging;

import java.util.UUID;

import unnamed.PendingTask;
import unnamed.PendingTaskImpl;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * Random per process, while Firebase's token comes from its servers and persists across
     * restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public PendingTask getToken() {
        PendingTaskImpl task = new PendingTaskImpl();
        task.setResult(token);
        return task;
    }
}
