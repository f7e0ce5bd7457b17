/*
 * Runs on every view-tree scroll change and sets the refresh layout's enabled flag from the
 * WebView's vertical offset, so any nonzero scrollY turns pulling off.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.obvovex.parentportal.MainActivity;

/**
 * Enables the pull to refresh only while the page is scrolled to its top.
 */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    private final MainActivity activity;

    public ScrollChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        activity.swipeRefreshLayout.setEnabled(activity.webView.getScrollY() == 0);
    }
}
