/*
 * Exercises the JavaScript bridge that MainActivity registers on its WebView. The tests call its
 * methods directly on a Robolectric-built activity and check the visible effects: finishing,
 * version text, connectivity, share intents, toasts and scripts evaluated back into the page.
 * Calls that touch the UI are made from a separate thread, then the main looper is idled so that
 * posted work runs before the assertions.
 */
package com.obvovex.parentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /** The object that the page reaches as window.AndroidNative. */
    static SDANativeInterface bridge(MainActivity activity) {
        // Fetches the object that Robolectric's shadow recorded under the name AndroidNative. The
        // cast fails if a different type is registered under that name.
        return (SDANativeInterface) shadowOf(activity.webView).getJavascriptInterface("AndroidNative");
    }

    @Test
    public void closeAppFinishesTheActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        bridge(activity).closeApp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appVersionComesFromTheManifest() {
        // The expected text is the version name followed by the version code in parentheses, so
        // name 1.0 and code 1 give 1.0 (1).
        assertEquals("1.0 (1)", bridge(Robolectric.setupActivity(MainActivity.class)).getAppVersion());
    }

    @Test
    public void isOnlineReportsTheNetwork() {
        SDANativeInterface bridge = bridge(Robolectric.setupActivity(MainActivity.class));
        // The same bridge object first reports false and then true once the network gains
        // internet, so connectivity is read on every call rather than cached.
        assertFalse(bridge.isOnline());
        MainActivityTest.setOnline();
        assertTrue(bridge.isOnline());
    }

    @Test
    public void shareContentOpensAChooser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Discards activities started during setup, so the next started activity is the share
        // chooser.
        shadowOf(activity).clearNextStartedActivities();
        bridge(activity).shareContent("Report card", "Term 2 grades are out");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Report card", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Term 2 grades are out", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showToastShowsTheMessage() throws Exception {
        SDANativeInterface bridge = bridge(Robolectric.setupActivity(MainActivity.class));
        // The toast is requested from a non-main thread, as a real page call would be. The join
        // and then the idle let whatever the bridge posts to the main looper run before the check.
        Thread page = new Thread(() -> bridge.showToast("Saved"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerUserHandsThePageTheTokenAndUser() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] scripts = new String[2];
        // Registers twice with the same user so that the two scripts handed to the page can be
        // compared.
        for (int i = 0; i < 2; i++) {
            // Bridge calls arrive on a WebView background thread.
            Thread page = new Thread(() -> bridge(activity).registerUser("parent-42"));
            page.start();
            page.join();
            shadowOf(Looper.getMainLooper()).idle();
            scripts[i] = shadowOf(activity.webView).getLastEvaluatedJavascript();
        }
        // The token must be 36 characters of lowercase hex digits and dashes, the shape of a UUID
        // string, quoted and followed by the quoted user id.
        assertTrue(scripts[0], scripts[0].matches("(?s).*onPushTokenReceived\\(\"[0-9a-f-]{36}\", \"parent-42\"\\).*"));
        // The second registration must produce the identical script, so the same token comes back
        // on every call.
        assertEquals(scripts[0], scripts[1]);
    }
}
