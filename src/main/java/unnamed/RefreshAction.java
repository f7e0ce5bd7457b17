/*
 * Reloads the activity's WebView whenever the SwipeRefreshLayout reports a pull. The kind argument
 * is accepted but never stored or read.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvovex.parentportal.MainActivity;

/**
 * Pull to refresh: reloads the page. The int names which action this is; 4 is the only one.
 */
public final class RefreshAction implements SwipeRefreshLayout.OnRefreshListener {
    private final MainActivity activity;

    public RefreshAction(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
