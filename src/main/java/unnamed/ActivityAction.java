/*
 * Holds the activity so that a click fetches the page its WebView currently shows again. Every
 * instance does the same thing.
 */
package unnamed;

import android.view.View;

import com.obvovex.parentportal.MainActivity;

/**
 * The offline bar's Retry: reloads the page. The int names which action this is; 2 is the only one.
 */
public final class ActivityAction implements View.OnClickListener {
    private final MainActivity activity;

    public ActivityAction(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.reload();
    }
}
