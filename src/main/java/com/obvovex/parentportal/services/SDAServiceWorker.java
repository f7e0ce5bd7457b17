/*
 * Runs background work as a started service. A SYNC_DATA action hands off to a TaskRunnable on a
 * new thread, and a CLEAR_CACHE action deletes the files under the app cache directory and then
 * stops the service. It logs its lifecycle and asks the system to restart it after it is killed.
 */
package com.obvovex.parentportal.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

import unnamed.FileTree;
import unnamed.FileTreeIterator;
import unnamed.TaskRunnable;

public final class SDAServiceWorker extends Service {

    public static final int DEFAULT_STATE = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("SDAServiceWorker", "Service Worker created");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("SDAServiceWorker", "Service Worker destroyed");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        Log.d("SDAServiceWorker", "Service Worker started");
        // After a sticky restart the intent is null, which is why null is handled here.
        if (intent == null || (action = intent.getAction()) == null) {
            return START_STICKY;
        }
        switch (action) {
            case "SYNC_DATA":
                // The work runs on its own thread because onStartCommand is called on the main
                // thread.
                new Thread(new TaskRunnable(10, this)).start();
                break;
            case "CLEAR_CACHE":
                try {
                    File cacheDir = getCacheDir();
                    FileTreeIterator it = new FileTreeIterator(new FileTree(cacheDir));
                    boolean allDeleted = true;
                    while (it.hasNext()) {
                        File file = it.next();
                        // A file counts as gone if delete succeeds or it no longer exists, and
                        // once one fails the flag stays false.
                        allDeleted = (file.delete() || !file.exists()) && allDeleted;
                    }
                    Log.d("SDAServiceWorker", "App cache cleared");
                    stopSelf();
                    return START_STICKY;
                } catch (Exception e) {
                    Log.e("SDAServiceWorker", "Failed to clear cache: " + e.getMessage());
                    break;
                }
        }
        return START_STICKY;
    }
}
