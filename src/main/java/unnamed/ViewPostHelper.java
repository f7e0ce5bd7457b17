/*
 * A thin static wrapper that routes delayed work through the view's animation-frame scheduling
 * instead of plain postDelayed.
 */
package unnamed;

import android.view.View;

public final class ViewPostHelper {
    /**
     * Posts on the view's animation timer, after the delay.
     */
    public static void postDelayed(View view, Runnable runnable, long delayMillis) {
        view.postOnAnimationDelayed(runnable, delayMillis);
    }
}
