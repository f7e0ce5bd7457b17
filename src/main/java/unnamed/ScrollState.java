/*
 * Holds the timing fields of one auto-scroll and turns them into a single ramp value for a given
 * time. It also holds the velocities that a caller keeps beside that ramp. Before startTime the
 * ramp is 0. Until a stop is recorded it climbs toward 0.5, and after a stop it climbs again from
 * where it stood.
 */
package unnamed;

/**
 * The auto-scroll ramp: the speed rises over accelerationDuration from startTime, and once stopped (at
 * currentTime) falls over delta, which is at most maxDuration. Times are animation-clock milliseconds.
 */
public final class ScrollState {
    public long startTime;
    /**
     * When the scroll was asked to stop; -1 while it runs.
     */
    public long currentTime;
    /**
     * When the last scroll step was taken.
     */
    public long offset;
    public int accelerationDuration;
    public int maxDuration;
    public int delta;
    /**
     * The ramp's value when the scroll was asked to stop.
     */
    public float scrollValue;
    public float velocityX;
    public float velocityY;

    /**
     * The ramp at the given time: 0 to 0.5 while speeding up, then 0.5 to 1 while slowing down after a stop.
     */
    public float computeScrollValue(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        // Example: startTime 0, accelerationDuration 500, now 250 gives 0.5 * clamp(0.5) = 0.25.
        // Once now passes accelerationDuration the clamp holds the value at 0.5.
        if (currentTime < 0L || now < currentTime) {
            return 0.5F * AutoScrollTouchListener.clamp((float) (now - startTime) / accelerationDuration, 0.0F, 1.0F);
        }
        // Example: scrollValue 0.4, delta 200, now = currentTime + 100 gives 0.6 + 0.4 * 0.5 =
        // 0.8. At now = currentTime the value starts at 1 - scrollValue.
        return (1.0F - scrollValue) + scrollValue * AutoScrollTouchListener.clamp((float) (now - currentTime) / delta, 0.0F, 1.0F);
    }
}
