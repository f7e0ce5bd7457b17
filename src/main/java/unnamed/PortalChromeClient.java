/*
 * The platform calls this as a page loads, and each call moves the activity's bar.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obvovex.parentportal.MainActivity;

/**
 * Shows the page's load progress on the activity's progress bar.
 */
public final class PortalChromeClient extends WebChromeClient {
    private final MainActivity activity;

    public PortalChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100 and is set as is, so it fills the bar only when the bar's
        // max is 100.
        activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
