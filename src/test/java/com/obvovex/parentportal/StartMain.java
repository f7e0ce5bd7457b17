/*
 * Runs as a single Robolectric test so the activity can be launched from the build with properties
 * chosen on the command line. It sets connectivity, builds the start intent, takes the activity
 * through setup and prints one line saying what was loaded.
 */
package com.obvovex.parentportal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start (README): starts MainActivity under Robolectric, as Android would, and prints what the screen
 * shows. -Dlink=URL starts it with a VIEW intent for that link; -Doffline=true starts it with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() {
        // Boolean.getBoolean is true only when the property equals true, ignoring case, so an
        // absent or other value keeps the network online.
        if (!Boolean.getBoolean("offline")) {
            MainActivityTest.setOnline();
        }
        String link = System.getProperty("link");
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf(activity.webView);
        ShadowWebView.LoadDataWithBaseURL page = webView.getLastLoadDataWithBaseURL();
        // The offline page is recognised by its heading text. Otherwise the last loadUrl target is
        // printed, and that can be null.
        System.out.println(page != null && page.data.contains("No Internet Connection")
                ? "MainActivity shows the offline page: No Internet Connection"
                : "MainActivity loads " + webView.getLastLoadedUrl());
    }
}
