/*
 * Wraps the content in the snackbar layout at construction and hands BarManager a callback. show
 * adds the layout to the parent; dismiss removes it and reports back so the next bar can follow.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.ContentViewCallback;
import com.obvovex.parentportal.R;

/**
 * A snackbar-style bar: Material's snackbar layout holding the content as child 0, shown in the parent
 * through BarManager.
 */
public final class MessageBar {
    /**
     * Material's snackbar style attributes; the Material content layout is taken when the theme sets both.
     */
    public static final int[] THEME_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    /**
     * -2 indefinite, -1 short, 0 long, else milliseconds.
     */
    public int duration;
    public boolean hasAction;
    public final BarCallback managerCallback;

    public MessageBar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        // Inflated against the parent to get its layout params, but not attached, so the bar
        // appears only when show runs.
        this.view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.design_layout_snackbar, parent, false);
        // Index 0 places the content ahead of the layout's own children.
        this.view.addView(content, 0);
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // BarManager finds this bar by this object's identity, so records must be made with
        // managerCallback itself.
        this.managerCallback = new BarCallback() {
            @Override
            public void show() {
                parent.addView(view);
            }

            @Override
            public void dismiss(int event) {
                // The view is removed first, so the parent is clear before BarManager shows any
                // next bar.
                parent.removeView(view);
                // this is the anonymous callback, which matches the record's callback, not the
                // MessageBar.
                BarManager.getInstance().onDismissed(this);
            }
        };
    }
}
