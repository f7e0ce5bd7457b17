/*
 * As a BaseActivity.ContextListener it runs at the start of onCreate. It defers the WebView
 * restore until after onCreate by posting it to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obvovex.parentportal.MainActivity;

/**
 * Takes the state that StateSaver gave before re-creation back from the registry, and hands it to the WebView
 * once onCreate has found it. The int names which listener this is; 0 is the only one.
 */
public final class ContextReadyListener implements BaseActivity.ContextListener {
    private final MainActivity activity;

    public ContextReadyListener(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Consuming removes the entry, so the state is restored only once. On a fresh start there
        // is no Bundle and nothing is posted.
        Bundle state = activity.stateController.registry.consumeRestoredStateForKey("androidx:appcompat");
        if (state != null) {
            // Posted, so it runs after onCreate's own body has set up the WebView.
            new Handler(Looper.getMainLooper()).post(() -> activity.webView.restoreState(state));
        }
    }
}
