/*
 * Wraps a caller's click handler so that the bar goes away once the handler has run.
 */
package unnamed;

import android.view.View;

/**
 * A bar's action button: runs the action, then dismisses the bar.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final MessageBar bar;
    private final View.OnClickListener action;

    public ActionClickListener(MessageBar bar, View.OnClickListener action) {
        this.bar = bar;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The action runs before the dismiss, so it still sees the bar in place. The dismiss then
        // removes the view and tells BarManager the bar is gone.
        action.onClick(view);
        // 1 is the action event.
        bar.managerCallback.dismiss(1);
    }
}
