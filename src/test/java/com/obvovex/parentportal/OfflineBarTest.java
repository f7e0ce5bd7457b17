/*
 * Checks the snackbar that a failed page load shows while offline: its message and Retry action,
 * that Retry reloads the page and removes the bar, that no bar appears online, and that a second
 * failure replaces the bar instead of stacking another. Bars are found by scanning the activity's
 * content view. Load failures are simulated by calling onReceivedError on the registered
 * WebViewClient.
 */
package com.obvovex.parentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineBarTest {

    /**
     * Collects each direct child of the content view whose first child is a SnackbarContentLayout,
     * which is how a shown snackbar sits there. A bar attached anywhere else is not counted.
     */
    static List<SnackbarContentLayout> shownBars(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<SnackbarContentLayout> bars = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ViewGroup && ((ViewGroup) content.getChildAt(i)).getChildAt(0) instanceof SnackbarContentLayout) {
                bars.add((SnackbarContentLayout) ((ViewGroup) content.getChildAt(i)).getChildAt(0));
            }
        }
        return bars;
    }

    static void failLoad(MainActivity activity) {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Passes a null error; only the request, which points at HOME, carries data.
        client.onReceivedError(activity.webView, MainActivityTest.request(MainActivityTest.HOME), null);
    }

    @Test
    public void loadErrorOfflineShowsBarWhoseRetryReloads() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        failLoad(activity);
        List<SnackbarContentLayout> bars = shownBars(activity);
        assertEquals(1, bars.size());
        assertEquals("You're offline. Some features may not be available.", bars.get(0).getMessageView().getText().toString());
        assertEquals("Retry", bars.get(0).getActionView().getText().toString());
        // Clicking Retry must call reload once and remove the bar from the content view at once,
        // with no looper idling.
        bars.get(0).getActionView().performClick();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertTrue(shownBars(activity).isEmpty());
    }

    @Test
    public void loadErrorOnlineShowsNoBar() {
        MainActivityTest.setOnline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        failLoad(activity);
        assertTrue(shownBars(activity).isEmpty());
    }

    @Test
    public void secondBarReplacesTheFirst() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        failLoad(activity);
        SnackbarContentLayout first = shownBars(activity).get(0);
        failLoad(activity);
        List<SnackbarContentLayout> bars = shownBars(activity);
        assertEquals(1, bars.size());
        // This is an identity comparison. A single bar remains and it is a new view, so the first
        // bar was removed rather than reused.
        assertTrue(bars.get(0) != first);
    }
}
