/*
 * As a key listener, it lets the back key walk the page history before the key falls through.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * A back key press goes back in the web history when it can, and is consumed; otherwise the key is left to
 * the activity.
 */
public final class BackKeyListener implements View.OnKeyListener {
    private final WebView webView;

    public BackKeyListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN acts, so the matching ACTION_UP does not go back a second page. With no
        // history the key is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
