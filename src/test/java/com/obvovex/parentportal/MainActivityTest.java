package com.obvovex.parentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String HOME = "https://school-portal.example/sf9-automation/mobileapp/";

    /** Robolectric's default network has no internet capability, so the app starts offline unless this runs. */
    static void setOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @Test
    public void onlineStartLoadsPortalHome() {
        setOnline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void offlineStartShowsBuiltInPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("No Internet Connection"));
    }

    @Test
    public void recreatedActivityGetsItsPageBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get().webView).pushEntryToHistory(HOME + "grades");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME + "grades", controller.get().webView.getUrl());
    }
}
