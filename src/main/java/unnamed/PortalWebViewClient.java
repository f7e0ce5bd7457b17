/*
 * Connects a WebView to the hosting activity's progress indicator and pull-to-refresh layout. Page
 * start shows the progress indicator. Page finish and load errors hide it and stop the refresh
 * spinner, and an error also shows an offline notice when the network is down. After each page
 * finishes, a script is injected into it. URL loads are routed so that contact-style schemes and
 * links to other domains open through an external view intent, while the portal's own pages stay
 * in the WebView.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvovex.parentportal.MainActivity;

/**
 * WebView客户端
 */
public final class PortalWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public PortalWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        MainActivity mainActivity = this.activity;
        MainActivity.setProgressVisible(mainActivity, false);
        SwipeRefreshLayout refreshLayout = mainActivity.swipeRefreshLayout;
        if (refreshLayout == null) {
            LateinitChecks.throwUninitialized("swipeRefreshLayout");
            throw null;
        } else {
            refreshLayout.setRefreshing(false);
            WebView webView = mainActivity.webView;
            if (webView == null) {
                LateinitChecks.throwUninitialized("webView");
                throw null;
            } else {
                // The script hides the page's install banner, tags the body with a native-app
                // class, and on a 'back_pressed' message goes back in history or calls
                // AndroidNative.closeApp when there is no history left.
                webView.evaluateJavascript("// Hide install banner on Android (since it's already a native app)\nif (document.getElementById('install-banner')) {\n    document.getElementById('install-banner').style.display = 'none';\n}\n\n// Add native app class to body\ndocument.body.classList.add('android-native-app');\n\n// Listen for native messages\nwindow.addEventListener('message', function(event) {\n    if (event.data === 'back_pressed') {\n        if (window.history.length > 1) {\n            window.history.back();\n        } else {\n            window.AndroidNative.closeApp();\n        }\n    }\n});\n\nconsole.log('Android Native App initialized');", null);
                super.onPageFinished(view, url);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        MainActivity mainActivity = this.activity;
        MainActivity.setProgressVisible(mainActivity, true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        MainActivity mainActivity = this.activity;
        MainActivity.setProgressVisible(mainActivity, false);
        SwipeRefreshLayout refreshLayout = mainActivity.swipeRefreshLayout;
        if (refreshLayout == null) {
            LateinitChecks.throwUninitialized("swipeRefreshLayout");
            throw null;
        } else {
            refreshLayout.setRefreshing(false);
            // The offline notice appears only when the activity reports no network; other load
            // errors just stop the progress indicators.
            if (!mainActivity.isNetworkAvailable()) {
                mainActivity.showOfflineSnackbar();
            }

            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri;
        String url;
        if (request != null) {
            uri = request.getUrl();
            if (uri != null) {
                url = uri.toString();
                if (url != null) {
                    Context context = this.activity;
                    // URLs starting with tel:, mailto:, whatsapp: or sms: skip the domain check
                    // and go straight to the else branch below.
                    if (!StringUtils.startsWith(url, "tel:", false) && !StringUtils.startsWith(url, "mailto:", false) && !StringUtils.startsWith(url, "whatsapp:", false) && !StringUtils.startsWith(url, "sms:", false)) {
                        // Links outside the portal's own domain open in an external app
                        if (!DomainUtils.matchesDomain(url, "school-portal.example")) {
                            try {
                                // Returning true tells the WebView not to load the URL itself; a
                                // failure to start the activity still returns true, after a short
                                // toast.
                                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                return true;
                            } catch (Exception e) {
                                Toast.makeText(context, "Cannot open browser", 0).show();
                                return true;
                            }
                        }
                    } else {
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            return true;
                        } catch (Exception e) {
                            Toast.makeText(context, "Cannot open this link", 0).show();
                            return true;
                        }
                    }
                }
            }
        }

        // A null request, URI or URL string, or any link on the portal domain, returns false, so
        // the WebView loads it normally.
        return false;
    }
}
