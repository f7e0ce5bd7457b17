/*
 * Reposts itself every animation frame until the listener stops scrolling, the ramp finishes, or
 * the list cannot move further. All timing lives in the listener's shared ScrollState.
 */
package unnamed;

import android.view.animation.AnimationUtils;

/**
 * One frame of auto-scroll: starts the ramp on its first run, scrolls the list by the step that the ramp and
 * velocity give, and runs again on the next animation frame while scrolling goes on. The int names which
 * runnable this is; 0 is the only one.
 */
public final class EdgeScrollRunnable implements Runnable {
    private final AutoScrollTouchListener listener;

    public EdgeScrollRunnable(int kind, AutoScrollTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.scrolling) {
            return;
        }
        ScrollState state = listener.scrollState;
        long now = AnimationUtils.currentAnimationTimeMillis();
        // animating marks a fresh start: the ramp restarts from now, so the first frame's elapsed
        // time is zero.
        if (listener.animating) {
            listener.animating = false;
            state.startTime = now;
            state.currentTime = -1L;
            state.offset = now;
            state.scrollValue = 0.5F;
        }
        // While currentTime is -1 the run does not finish here. Once currentTime is set, any frame
        // after currentTime plus delta ends it.
        boolean finished = state.currentTime > 0L && now > state.currentTime + state.delta;
        if (finished || !listener.canScrollFurther()) {
            listener.scrolling = false;
            return;
        }
        float value = state.computeScrollValue(now);
        // Rises from 0 to 1 over the ramp's first half and falls back to 0 over its second.
        float scale = -4.0F * value * value + 4.0F * value;
        // Distance scales with the time since the last frame. Example: ramp value 0.25 gives scale
        // 0.75, and 16 ms at velocityY 2 then moves 24 pixels, with the int cast dropping any
        // fraction.
        long elapsed = now - state.offset;
        state.offset = now;
        listener.listView.scrollListBy((int) (elapsed * scale * state.velocityY));
        // Not reposted once scrolling stops, so each new start needs a fresh post.
        listener.view.postOnAnimation(this);
    }
}
