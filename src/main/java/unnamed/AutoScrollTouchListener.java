/*
 * Scrolls a list automatically while a finger is held near one of its edges. onTouch turns each
 * down or move position into a per-axis speed through computeScrollDelta and computeEdgeFactor,
 * and stores it in the shared ScrollState. When the list can still move that way, it starts an
 * EdgeScrollRunnable, delayed by the tap timeout on the first touch-down, and the flags animating,
 * scrolling and scrollStopped track that run. Up or cancel goes to updateScrollState, which
 * records the stop time in the same ScrollState.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

/**
 * 当手指拖动View靠近View的边缘时，滚动View
 */
public final class AutoScrollTouchListener implements View.OnTouchListener {
    /**
     * Read once when the class loads and copied into delayMillis, so a scroll started by a fresh
     * touch-down waits the system tap timeout first.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public final AccelerateInterpolator interpolator;
    public final ScrollableList listView;
    /**
     * Each of these per-axis arrays uses index 0 for horizontal and index 1 for vertical values,
     * as computeScrollDelta indexes them by its axis argument.
     */
    public final float[] acceleration;
    public final float[] edgeMax;
    public final float[] edgeRatio;
    public final float[] maxVelocity;
    public final float[] minVelocity;
    public final int delayMillis;
    public final ScrollState scrollState;
    public final ScrollableList view;
    public final int edgeMode;
    /**
     * animating and scrolling are both set when a run starts, and updateScrollState clears
     * scrolling only while animating is still set.
     */
    public boolean animating;
    public boolean enabled;
    public EdgeScrollRunnable activeRunnable;
    public boolean scrolling;
    public boolean scrollStopped;
    public boolean touchDown;

    public AutoScrollTouchListener(ScrollableList list) {
        ScrollState state = new ScrollState();
        state.startTime = Long.MIN_VALUE;
        state.currentTime = -1L;
        state.offset = 0L;
        this.scrollState = state;
        this.interpolator = new AccelerateInterpolator();
        this.edgeRatio = new float[]{0.0F, 0.0F};
        this.edgeMax = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.acceleration = new float[]{0.0F, 0.0F};
        this.minVelocity = new float[]{0.0F, 0.0F};
        this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.listView = list;
        float density = Resources.getSystem().getDisplayMetrics().density;
        float velocity = (float)((int)(1575.0F * density + 0.5F)) / 1000.0F;
        this.maxVelocity[0] = velocity;
        this.maxVelocity[1] = velocity;
        velocity = (float)((int)(density * 315.0F + 0.5F)) / 1000.0F;
        this.minVelocity[0] = velocity;
        this.minVelocity[1] = velocity;
        // Mode 1 lets computeEdgeFactor return full strength for a finger that has moved past the
        // leading edge, but only while a scroll is already running.
        this.edgeMode = 1;
        this.edgeMax[0] = Float.MAX_VALUE;
        this.edgeMax[1] = Float.MAX_VALUE;
        this.edgeRatio[0] = 0.2F;
        this.edgeRatio[1] = 0.2F;
        this.acceleration[0] = 0.001F;
        this.acceleration[1] = 0.001F;
        this.delayMillis = TAP_TIMEOUT;
        this.scrollState.accelerationDuration = 500;
        this.scrollState.maxDuration = 500;
        this.view = list;
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        } else {
            return value < min ? min : value;
        }
    }

    /**
     * Returns how deep the position sits inside an edge band of width edgeSize, from 0 at the
     * band's inner border to 1 at the edge; a zero band or an unknown mode gives 0.
     */
    public final float computeEdgeFactor(float position, float edgeSize) {
        if (edgeSize != 0.0F) {
            switch (this.edgeMode) {
                case 0:
                case 1:
                    if (position < edgeSize) {
                        // With a 200 px band, position 50 gives 1 - 50/200 = 0.75; a negative
                        // position gives 1 in mode 1 while scrolling, else 0.
                        return position >= 0.0F ? 1.0F - position / edgeSize : (this.scrolling && this.edgeMode == 1 ? 1.0F : 0.0F);
                    }
                    break;
                case 2:
                    if (position < 0.0F) {
                        return position / -edgeSize;
                    }

                    return 0.0F;
                default:
                    return 0.0F;
            }
        }

        return 0.0F;
    }

    /**
     * Worked case: size 1000, ratio 0.2 gives a 200 px band; position 50 gives a leading factor of
     * 0.75 and a trailing factor of 0, so value is -0.75. The interpolator squares this to
     * -0.5625. With targetSize 1000, the acceleration is 1 px/ms, and the result is clamped to the
     * 0.63 minimum, returning -0.63, a scroll toward the start.
     */
    public final float computeScrollDelta(int axis, float position, float size, float targetSize) {
        float value = this.edgeRatio[axis];
        float edgeSize = clamp(value * size, 0.0F, this.edgeMax[axis]);
        float leadingFactor = this.computeEdgeFactor(position, edgeSize);
        // The trailing factor measures distance from the far edge, so near the bottom or right
        // edge the difference comes out positive.
        float trailingFactor = this.computeEdgeFactor(size - position, edgeSize);
        value = trailingFactor - leadingFactor;
        if (value < 0.0F) {
            value = clamp(-this.interpolator.getInterpolation(-value), -1.0F, 1.0F);
        } else if (value > 0.0F) {
            value = clamp(this.interpolator.getInterpolation(value), -1.0F, 1.0F);
        } else {
            value = 0.0F;
        }

        if (value == 0.0F) {
            return 0.0F;
        } else {
            // Acceleration scales with the list's own size, so larger lists reach higher speeds
            // before the min/max clamp.
            float scaledAcceleration = this.acceleration[axis] * targetSize;
            float minSpeed = this.minVelocity[axis];
            float maxSpeed = this.maxVelocity[axis];
            return value > 0.0F ? clamp(value * scaledAcceleration, minSpeed, maxSpeed) : -clamp(-value * scaledAcceleration, minSpeed, maxSpeed);
        }
    }

    public final boolean canScrollFurther() {
        ScrollState state = this.scrollState;
        // A zero velocity gives 0/0 = NaN, and (int) NaN is 0, so the method returns false with no
        // vertical movement.
        float direction = state.velocityY / Math.abs(state.velocityY);
        boolean result = false;
        if ((int) direction != 0) {
            ScrollableList list = this.view;
            int count = list.getCount();
            if (count != 0) {
                int childCount = list.getChildCount();
                int firstVisible = list.getFirstVisiblePosition();
                if ((int) direction > 0) {
                    // Downward scrolling is possible while items lie past the last visible child,
                    // or while that child's bottom is below the list's height.
                    result = firstVisible + childCount < count || list.getChildAt(childCount - 1).getBottom() > list.getHeight();
                } else if ((int) direction < 0) {
                    result = firstVisible > 0 || list.getChildAt(0).getTop() < 0;
                }
            }
        }

        return result;
    }

    /**
     * Only when no run is animating does this record the stop moment: it clamps the time since
     * startTime into 0..maxDuration, then lets ScrollState compute its value at that time.
     */
    public final void updateScrollState() {
        if (this.animating) {
            this.scrolling = false;
        } else {
            long now = AnimationUtils.currentAnimationTimeMillis();
            ScrollState state = this.scrollState;
            int elapsed = (int)(now - state.startTime);
            int clampedElapsed;
            if (elapsed > state.maxDuration) {
                clampedElapsed = state.maxDuration;
            } else if (elapsed < 0) {
                clampedElapsed = 0;
            } else {
                clampedElapsed = elapsed;
            }

            state.delta = clampedElapsed;
            state.scrollValue = state.computeScrollValue(now);
            state.currentTime = now;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.enabled) {
            int action = motionEvent.getActionMasked();
            switch(action) {
                // Touch-down falls through into the move branch, so the first contact also
                // computes speeds and may start scrolling.
                case 0:
                    this.touchDown = true;
                    this.scrollStopped = false;
                case 2:
                    float deltaX = this.computeScrollDelta(0, motionEvent.getX(), view.getWidth(), this.listView.getWidth());
                    float deltaY = this.computeScrollDelta(1, motionEvent.getY(), view.getHeight(), this.listView.getHeight());
                    ScrollState state = this.scrollState;
                    state.velocityX = deltaX;
                    state.velocityY = deltaY;
                    // A run starts only when none is active and the list can still move in the
                    // vertical direction; one runnable is created lazily and reused.
                    if (!this.scrolling && this.canScrollFurther()) {
                        if (this.activeRunnable == null) {
                            this.activeRunnable = new EdgeScrollRunnable(0, this);
                        }

                        this.scrolling = true;
                        this.animating = true;
                        int delay;
                        // The delay applies once per touch-down; after scrollStopped is set, later
                        // starts in the same gesture run at once.
                        if (!this.scrollStopped && (delay = this.delayMillis) > 0) {
                            ScrollableList target = this.listView;
                            EdgeScrollRunnable runnable = this.activeRunnable;
                            ViewPostHelper.postDelayed(target, runnable, delay);
                        } else {
                            this.activeRunnable.run();
                        }

                        this.scrollStopped = true;
                    }
                    break;
                case 1:
                case 3:
                    this.updateScrollState();
                    break;
                default:
                    break;
            }
        }

        // The event is never consumed, so the list still gets its normal touch handling.
        return false;
    }
}
