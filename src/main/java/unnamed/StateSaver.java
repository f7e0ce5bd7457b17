/*
 * Writes the WebView's back/forward state into a fresh Bundle each time the host asks, so every
 * call returns a new snapshot. The kind argument is ignored.
 */
package unnamed;

import android.os.Bundle;

import com.obvovex.parentportal.MainActivity;

/**
 * Saves the WebView's state, so a re-created screen keeps its page. The int names which saver this is; 0 is
 * the only one.
 */
public final class StateSaver implements BaseActivity.StateProvider {
    private final MainActivity activity;

    public StateSaver(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        Bundle state = new Bundle();
        activity.webView.saveState(state);
        return state;
    }
}
