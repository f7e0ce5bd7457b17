/*
 * Exposes native actions to page JavaScript through @JavascriptInterface methods: closing the
 * activity, reporting the app version and network state, registering a user for push messages,
 * sharing text and showing a toast. WebView calls these methods on a background thread, so
 * registerUser and showToast post their work with runOnUiThread.
 */
package com.obvovex.parentportal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import unnamed.MainExecutors;
import unnamed.MainThreadExecutor;
import unnamed.PendingTask;
import unnamed.PendingTaskImpl;
import unnamed.SuccessListenerEntry;
import unnamed.TokenSuccessHandler;

public final class SDANativeInterface {
   private final Activity activity;

   public SDANativeInterface(Activity activity) {
      this.activity = activity;
   }

   @JavascriptInterface
   public final void closeApp() {
      this.activity.finish();
   }

   @JavascriptInterface
   public final String getAppVersion() {
      // Formats the version as versionName (versionCode), for example 1.2 (12). Any exception,
      // such as the package lookup failing, yields Unknown instead.
      String version;
      try {
         PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
         StringBuilder builder = new StringBuilder();
         builder.append(packageInfo.versionName);
         builder.append(" (");
         builder.append(packageInfo.versionCode);
         builder.append(')');
         version = builder.toString();
      } catch (Exception e) {
         version = "Unknown";
      }

      return version;
   }

   @JavascriptInterface
   public final boolean isOnline() {
      // Returns false on null capabilities or on any exception. 12 is NET_CAPABILITY_INTERNET, the
      // same test MainActivity.isNetworkAvailable makes with the named constant.
      boolean online = false;

      boolean result;
      try {
         Object systemService = this.activity.getSystemService("connectivity");
         ConnectivityManager manager = (ConnectivityManager) systemService;
         NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
         if (networkCapabilities == null) {
            return false;
         }

         result = online;
         if (networkCapabilities.hasCapability(12)) {
            result = true;
         }
      } catch (Exception e) {
         result = online;
      }

      return result;
   }

   @JavascriptInterface
   public final void registerUser(String userId) {
      // Does nothing unless the host is a MainActivity. On the UI thread it asks Firebase
      // Messaging for the token and adds a success listener on the main-thread executor, so
      // TokenSuccessHandler receives the token together with the activity and the given userId.
      Activity activity = this.activity;
      if (activity instanceof MainActivity) {
         activity.runOnUiThread(new Runnable() {
            public final void run() {
               MainActivity mainActivity = (MainActivity) SDANativeInterface.this.activity;
               PendingTask token = FirebaseMessaging.getInstance().getToken();
               TokenSuccessHandler handler = new TokenSuccessHandler(mainActivity, userId);
               PendingTaskImpl task = (PendingTaskImpl) token;
               MainThreadExecutor executor = MainExecutors.MAIN_THREAD;
               SuccessListenerEntry entry = new SuccessListenerEntry(executor, handler);
               task.listeners.add(entry);
               task.flushIfComplete();
            }
         });
      }
   }

   @JavascriptInterface
   public final void shareContent(String title, String content) {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.setType("text/plain");
      intent.putExtra("android.intent.extra.SUBJECT", title);
      intent.putExtra("android.intent.extra.TEXT", content);
      // The chooser asks for a target each time; title becomes the subject and content the message
      // body.
      this.activity.startActivity(Intent.createChooser(intent, "Share via"));
   }

   @JavascriptInterface
   public final void showToast(String message) {
      this.activity.runOnUiThread(new Runnable() {
         public final void run() {
            // Duration 0 is Toast.LENGTH_SHORT; the toast is built on the UI thread because this
            // bridge method is called from a background thread.
            Toast.makeText(SDANativeInterface.this.activity, message, 0).show();
         }
      });
   }
}
