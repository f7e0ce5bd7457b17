/*
 * Drives MainActivity under Robolectric to check startup, navigation and page feedback. It covers:
 * which URL or built-in page loads depending on connectivity, that the page survives recreation,
 * and which incoming links are accepted. It also covers how progress and refresh follow WebView
 * callbacks, that pull-to-refresh tracks scroll position, how outside links go to other apps, how
 * the portal domain is matched, and when the notification permission is requested. Each test
 * builds a fresh activity, and tests that need the network call setOnline before setup.
 */
package com.obvovex.parentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import unnamed.DomainUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The portal home page. Tests append paths to it to make URLs that are on the portal.
     */
    static final String HOME = "https://school-portal.example/sf9-automation/mobileapp/";

    /** Robolectric's default network has no internet capability, so the app starts offline unless this runs. */
    static void setOnline() {
        // Replaces the capabilities of whatever network is currently active, so connectivity
        // checks that query the active network see internet.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @Test
    public void onlineStartLoadsPortalHome() {
        setOnline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // An online start loads exactly HOME through loadUrl.
        assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());
        // Mixed content is never allowed, so an https page cannot load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void offlineStartShowsBuiltInPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Offline, nothing is loaded by URL; the built-in page arrives through loadDataWithBaseURL
        // instead.
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("No Internet Connection"));
        // Retry on the built-in page goes to the portal, not back to the built-in page.
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("onclick=\"window.location.href='" + HOME + "'\""));
    }

    @Test
    public void recreatedActivityGetsItsPageBack() {
        // setup runs create, start and resume. The pushed history entry represents a page the user
        // moved to.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get().webView).pushEntryToHistory(HOME + "grades");
        // recreate saves and restores instance state, and idling lets the restore finish, so the
        // new activity's WebView must report the pushed URL.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME + "grades", controller.get().webView.getUrl());
    }

    /** A page's request for a link, as the WebView hands it to shouldOverrideUrlLoading. */
    static WebResourceRequest request(String url) {
        // The proxy answers getUrl with the parsed URL and every other method with false, so only
        // getUrl and boolean-returning methods can be called on it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : Boolean.FALSE);
    }

    @Test
    public void linksGivenToTheAppLoadOnlyOnThePortal() {
        setOnline();
        // The intent carries both a VIEW link ending in a and a notification_url extra ending in
        // b. Because b is expected to load, the extra takes precedence over the intent data.
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse(HOME + "a")).putExtra("notification_url", HOME + "b");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        WebView webView = controller.get().webView;
        assertEquals(HOME + "b", shadowOf(webView).getLastLoadedUrl());
        // Neither an http link to the portal host nor an https link to another host loads, so the
        // last loaded URL stays b.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://school-portal.example/x")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/x")));
        assertEquals(HOME + "b", shadowOf(webView).getLastLoadedUrl());
        // An https link under the portal loads.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(HOME + "c")));
        assertEquals(HOME + "c", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadingFeedbackFollowsThePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The callbacks are invoked directly on the clients the activity registered, as the
        // WebView would call them during a load, so the offline start does not matter here.
        client.onPageStarted(webView, HOME, null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        // Refreshing is switched on by hand so the test can see onPageFinished switch it off.
        activity.swipeRefreshLayout.setRefreshing(true);
        client.onPageFinished(webView, HOME);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        // onPageFinished also evaluates a script in the page that mentions android-native-app.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("android-native-app"));
        client.onPageStarted(webView, HOME, null);
        // A load error after a start must hide the progress bar too. The activity's handler must
        // cope with a null error object, because one is passed here.
        client.onReceivedError(webView, request(HOME), null);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void pullRefreshesOnlyAtTheTop() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Reads the listener that the activity set on the layout from the private mListener field,
        // then calls it as a pull would. Exactly one reload must result.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // The platform dispatches scroll changes when it draws; the test dispatches them itself.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        // Scrolling 120 pixels down disables pulling, and scrolling back to 0 enables it again.
        activity.webView.scrollTo(0, 120);
        dispatch.invoke(activity.webView.getViewTreeObserver());
        assertFalse(activity.swipeRefreshLayout.isEnabled());
        activity.webView.scrollTo(0, 0);
        dispatch.invoke(activity.webView.getViewTreeObserver());
        assertTrue(activity.swipeRefreshLayout.isEnabled());
    }

    @Test
    public void outsideLinksGoToAnotherApp() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        shadowOf(activity).clearNextStartedActivities();
        // Returning false lets the WebView load portal URLs itself, and no other app is started.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request(HOME + "grades")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Off-portal https links are claimed (true) and opened with a VIEW intent carrying the
        // same URI.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://maps.example/school")));
        assertEquals(Uri.parse("https://maps.example/school"), shadowOf(activity).getNextStartedActivity().getData());
        // Non-web schemes such as tel are also sent out as ACTION_VIEW with the link as the data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:5551234")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
        // From here Robolectric resolves started activities, and with no app for sms the start
        // fails. The link is still claimed, and a toast reports the failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("sms:5551234")));
        assertEquals("Cannot open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void portalDomainMatchesOnlyItsOwnHosts() {
        // Matches the bare domain and its www subdomain, but not a host that merely ends with the
        // same characters, so the match respects the dot boundary.
        assertTrue(DomainUtils.matchesDomain(HOME, "school-portal.example"));
        assertTrue(DomainUtils.matchesDomain("https://www.school-portal.example/", "school-portal.example"));
        assertFalse(DomainUtils.matchesDomain("https://evilschool-portal.example/", "school-portal.example"));
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenMissing() {
        // The first start requests POST_NOTIFICATIONS with request code 100, because the
        // permission is not yet granted.
        ShadowActivity.PermissionsRequest request = shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // After the grant, a fresh activity requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }
}
