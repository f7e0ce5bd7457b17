/*
 * setForceDark exists only from API 29, so this must be called only on API 29 and up. No other
 * WebView setting is changed.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class Api29Helper {
    /**
     * Turns force-dark off, so the portal keeps its own colours.
     */
    public static void configure(WebView webView) {
        webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
