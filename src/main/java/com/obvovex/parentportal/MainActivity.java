/*
 * Hosts a web portal in a WebView and wires it to native features. onCreate configures the
 * WebView, attaches the page clients, the back-key and scroll listeners, pull-to-refresh and a
 * JavaScript bridge, then picks what to load first. Launch intents and later intents both pass
 * through handleIntentUrl, which loads a notification or VIEW link only when it is https on the
 * portal's host. With no usable network, existing history is reloaded or an inline offline page is
 * shown. showOfflineSnackbar builds an indefinite message bar with a Retry action and queues it
 * through the shared bar manager.
 */
package com.obvovex.parentportal;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.ActivityAction;
import unnamed.Api29Helper;
import unnamed.BackKeyListener;
import unnamed.BarCallback;
import unnamed.BarManager;
import unnamed.BarRecord;
import unnamed.BaseActivity;
import unnamed.ContextReadyListener;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.ExitClickListener;
import unnamed.Failures;
import unnamed.MessageBar;
import unnamed.PermissionHelper;
import unnamed.PortalChromeClient;
import unnamed.PortalWebViewClient;
import unnamed.RefreshAction;
import unnamed.ScrollChangeListener;
import unnamed.StateSaver;

/**
 * The three view fields stay null until onCreate binds them from activity_main, and every method
 * below that reads them assumes that has already happened.
 */
public final class MainActivity extends BaseActivity {
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;

    public MainActivity() {
        // Hook the base activity's saved-state provider and context-ready listener
        stateController.registry.registerProvider("androidx:appcompat", new StateSaver(this, 0));
        addContextListener(new ContextReadyListener(this, 0));
    }

    /**
     * A hidden bar takes no layout space.
     */
    public static final void setProgressVisible(MainActivity activity, boolean visible) {
        // Static, so it takes the activity as an argument; it dereferences progressBar and so can
        // only run after onCreate.
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when it started a load, which tells onCreate to skip its default page. The
     * notification_url extra is checked first and wins, so an intent carrying both a portal extra
     * and a portal VIEW link loads the extra. An extra that fails the portal check does not stop
     * the data check.
     */
    public final boolean handleIntentUrl(Intent intent) {
        String action = intent.getAction();
        String dataString = intent.getDataString();
        String stringExtra = intent.getStringExtra("notification_url");
        if (stringExtra != null && stringExtra.length() > 0 && isPortalUrl(stringExtra)) {
            webView.loadUrl(stringExtra);
            return true;
        }
        // Any action other than VIEW, missing data, or a URL failing isPortalUrl leaves the
        // WebView untouched.
        if (!"android.intent.action.VIEW".equals(action) || dataString == null || !isPortalUrl(dataString)) {
            return false;
        }
        webView.loadUrl(dataString);
        return true;
    }

    /**
     * Only scheme and host are compared, both case-insensitively, so path, port and query are
     * ignored. An https URL on the portal host with any path passes, while the same host over http
     * fails. A relative string has a null scheme and host, and both comparisons then return false
     * rather than throwing.
     */
    private static boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        Uri home = Uri.parse("https://school-portal.example/sf9-automation/mobileapp/");
        return "https".equalsIgnoreCase(uri.getScheme()) && home.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Looks only at the currently active network and returns false when there is none or its
     * capabilities can't be read.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // The network claims internet access, but no connection is tested.
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Builds the bar in four steps: find a parent above the WebView, inflate the content layout
     * the theme supports, set the offline text and the Retry action, then hand the bar to the
     * shared manager.
     */
    public final void showOfflineSnackbar() {
        View view = this.webView;
        ViewGroup parentGroup = null;
        // Find the nearest CoordinatorLayout, or else the content FrameLayout
        do {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                // A FrameLayout that is not the content root is kept as a fallback, but the walk
                // goes on upward, so a CoordinatorLayout or the content frame higher up replaces
                // it.
                parentGroup = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        } while (view != null);
        if (parentGroup == null) {
            // Reached only when neither a CoordinatorLayout nor any FrameLayout lies between the
            // WebView and the root.
            Failures.illegalArgument("No suitable parent found from the given view. Please provide a valid view.");
            return;
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both theme attributes must resolve for the Material content layout; if either comes back
        // as -1, the older design layout is inflated instead.
        TypedArray attributes = context.obtainStyledAttributes(MessageBar.THEME_ATTRS);
        int firstResourceId = attributes.getResourceId(0, -1);
        int secondResourceId = attributes.getResourceId(1, -1);
        attributes.recycle();
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate((firstResourceId == -1 || secondResourceId == -1) ? R.layout.design_layout_snackbar_include : R.layout.mtrl_layout_snackbar_include, parentGroup, false);
        MessageBar messageBar = new MessageBar(context, parentGroup, contentLayout, contentLayout);
        ((SnackbarContentLayout) messageBar.view.getChildAt(0)).getMessageView().setText("You're offline. Some features may not be available.");
        // -2 is the indefinite length, so the bar stays until dismissed or replaced, and the
        // timeout block below is skipped, leaving timeout at -2.
        messageBar.duration = -2;
        ActivityAction retryAction = new ActivityAction(2, this);
        Button actionView = ((SnackbarContentLayout) messageBar.view.getChildAt(0)).getActionView();
        if (TextUtils.isEmpty("Retry")) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            messageBar.hasAction = false;
        } else {
            // hasAction feeds the accessibility timeout calculation below.
            messageBar.hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText("Retry");
            actionView.setOnClickListener(new ActionClickListener(messageBar, retryAction));
        }
        BarManager manager = BarManager.getInstance();
        int duration = messageBar.duration;
        int timeout = -2;
        // Runs only for finite durations. On API 29+ the accessibility manager may lengthen the
        // timeout; flags 3 mark icons and text, and 4 is added when there is an action. Below 29,
        // an action with touch exploration on makes the bar indefinite; otherwise the duration is
        // used unchanged.
        if (duration != -2) {
            int sdkInt = Build.VERSION.SDK_INT;
            boolean hasAction = messageBar.hasAction;
            if (sdkInt >= 29) {
                timeout = messageBar.accessibilityManager.getRecommendedTimeoutMillis(duration, (hasAction ? 4 : 0) | 3);
            } else if (hasAction && messageBar.accessibilityManager.isTouchExplorationEnabled()) {
                timeout = -2;
            } else {
                timeout = duration;
            }
        }
        BarCallback callback = messageBar.managerCallback;
        // All record changes happen under the manager's lock. If this bar is already current, only
        // its timeout changes, and the record's pending messages are removed first so the old
        // timeout cannot fire before the new one is scheduled.
        synchronized (manager.lock) {
            if (manager.isCurrent(callback)) {
                BarRecord current = manager.currentRecord;
                current.duration = timeout;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeout(manager.currentRecord);
            } else {
                // Otherwise this bar becomes the next record, reusing a pending record whose
                // callback is this same object. If cancelRecord on the current bar returns true,
                // the method returns with the record still queued; if not, the current slot is
                // cleared and the next record is shown at once.
                BarRecord next = manager.nextRecord;
                boolean isNext;
                if (next == null || next.callback.get() != callback) {
                    isNext = false;
                } else {
                    isNext = true;
                }
                if (isNext) {
                    manager.nextRecord.duration = timeout;
                } else {
                    manager.nextRecord = new BarRecord(timeout, callback);
                }
                BarRecord current = manager.currentRecord;
                if (current != null && manager.cancelRecord(current, 4)) {
                    return;
                }
                manager.currentRecord = null;
                manager.showNextRecord();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through the WebView's history. Only when no earlier page exists does it
        // ask to exit, with Yes handled by ExitClickListener and No given no listener.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = builder.params;
        params.title = "Exit App";
        params.message = "Are you sure you want to exit?";
        ExitClickListener exitListener = new ExitClickListener(this);
        params.positiveText = "Yes";
        params.positiveListener = exitListener;
        params.negativeText = "No";
        params.negativeListener = null;
        builder.create().show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view fields must be bound here, because every step below uses them.
        setContentView(R.layout.activity_main);
        this.webView = findViewById(R.id.webView);
        this.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        this.progressBar = findViewById(R.id.progressBar);
        WebView webView = this.webView;
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the AndroidNative bridge registered below to be callable from
        // the page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        // An https page loads no http parts.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With multiple windows off, links that target a new window load in this WebView instead
        // of opening another.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.configure(webView);
        }
        webView.setWebViewClient(new PortalWebViewClient(this));
        webView.setWebChromeClient(new PortalChromeClient(this));
        webView.setOnKeyListener(new BackKeyListener(webView));
        // Makes SDANativeInterface's @JavascriptInterface methods callable from page scripts as
        // window.AndroidNative.
        webView.addJavascriptInterface(new SDANativeInterface(this), "AndroidNative");
        swipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.primary_dark, R.color.accent);
        swipeRefreshLayout.setOnRefreshListener(new RefreshAction(4, this));
        webView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this));
        // From API 33, posting notifications needs a runtime grant. It is requested only when
        // checkPermission does not return 0, the granted value, and request code 100 tags the
        // result.
        if (Build.VERSION.SDK_INT >= 33) {
            ArrayList arrayList = new ArrayList();
            if (PermissionHelper.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                arrayList.add("android.permission.POST_NOTIFICATIONS");
            }
            if (!arrayList.isEmpty()) {
                PermissionHelper.requestPermissions(this, (String[]) arrayList.toArray(new String[0]), 100);
            }
        }
        // Startup load order: a qualifying intent URL, else the home page when the network looks
        // usable, else a reload of existing history, else the inline offline page.
        if (handleIntentUrl(getIntent())) {
            return;
        }
        if (isNetworkAvailable()) {
            webView.loadUrl("https://school-portal.example/sf9-automation/mobileapp/");
            return;
        }
        // canGoBackOrForward(0) is true only when the WebView already has a current history entry
        // to reload.
        if (webView.canGoBackOrForward(0)) {
            webView.reload();
            return;
        }
        // The inline page has no base URL, and its Retry button navigates straight to the portal
        // home page.
        webView.loadDataWithBaseURL(null, "<!DOCTYPE html>\n<html>\n<head>\n    <meta charset=\"UTF-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n    <title>Offline - Parent Portal</title>\n    <style>\n        body {\n            font-family: 'Segoe UI', sans-serif;\n            display: flex;\n            align-items: center;\n            justify-content: center;\n            height: 100vh;\n            margin: 0;\n            background: #1a5276;\n            color: white;\n            text-align: center;\n        }\n        .container { padding: 20px; }\n        .icon { font-size: 64px; margin-bottom: 20px; }\n        .title { font-size: 24px; font-weight: bold; margin-bottom: 10px; }\n        .message { font-size: 16px; opacity: 0.8; margin-bottom: 20px; }\n        .retry-btn {\n            padding: 12px 30px;\n            background: #ffd700;\n            color: #1a5276;\n            border: none;\n            border-radius: 8px;\n            font-size: 16px;\n            font-weight: bold;\n            cursor: pointer;\n        }\n    </style>\n</head>\n<body>\n    <div class=\"container\">\n        <div class=\"icon\">\ud83d\udce1</div>\n        <div class=\"title\">No Internet Connection</div>\n        <div class=\"message\">\n            You're currently offline. Please check your internet connection and try again.\n        </div>\n        <button class=\"retry-btn\" onclick=\"window.location.href='https://school-portal.example/sf9-automation/mobileapp/'\">\n            Retry\n        </button>\n    </div>\n</body>\n</html>", "text/html", "UTF-8", null);
    }

    @Override
    public final void onDestroy() {
        // Child views are removed and the WebView destroyed before the base class finishes; the
        // WebView must not be used after destroy().
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is skipped. The return value is ignored here, so a later intent with no
        // portal URL leaves the current page as it is.
        if (intent != null) {
            handleIntentUrl(intent);
        }
    }
}
