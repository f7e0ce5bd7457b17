/*
 * Holds the state for building an alert dialog: its title, message, icon and custom views, the
 * text and click message of each of three buttons, and layout resources read from the alert dialog
 * theme style. The constructor reads those layouts and turns off the window title, and setButton
 * fills in one button's text and message. Static helpers check whether a view tree can take text
 * input, show or hide scroll indicators, and choose the container for a content section.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.obvovex.parentportal.R;

import java.lang.ref.WeakReference;

public final class AlertParams {

    public final Context context;
    public boolean hasCheckedItem = false;
    public final ButtonHandler buttonHandler;
    public ListAdapter adapter;
    public View customTitleView;
    public CharSequence title;
    public String message;
    public View customView;
    public Drawable icon;
    public AlertController$RecycleListView listView;
    public Button positiveButton;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public NestedScrollView scrollView;
    public final int multiChoiceItemLayout;
    public final boolean showTitle;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    public final AppDialog dialog;
    public final ButtonClickListener onClickHandler = new ButtonClickListener(1, this);
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public final int singleChoiceItemLayout;
    public final Window window;
    public final int dialogLayout;
    public final int listItemLayout;

    /**
     * Searches depth first, scanning children from last to first, and stops at the first view that
     * reports itself as a text editor; a leaf that isn't one gives false.
     */
    public static boolean canTakeTextInput(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (canTakeTextInput(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The top indicator is visible (0) only while view can still scroll up, and the bottom one
     * only while it can scroll down; otherwise each is set to 4, invisible, so it keeps its space.
     */
    public static void updateScrollIndicators(View view, View view2, View view3) {
        int i = 0;
        if (view2 != null) {
            view2.setVisibility(view.canScrollVertically(-1) ? 0 : 4);
        }
        if (view3 != null) {
            if (!view.canScrollVertically(1)) {
                i = 4;
            }
            view3.setVisibility(i);
        }
    }

    /**
     * Prefers view as the container: when it is present, view2 is detached from its parent, and
     * when it is absent, view2 is used. A ViewStub in either role is inflated and its inflated
     * layout returned.
     */
    public static ViewGroup resolveContainer(View view, View view2) {
        if (view == null) {
            if (view2 instanceof ViewStub) {
                ViewStub viewStub = (ViewStub) view2;
                return (ViewGroup) viewStub.inflate();
            }
            return (ViewGroup) view2;
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        if (view instanceof ViewStub) {
            ViewStub viewStub2 = (ViewStub) view;
            return (ViewGroup) viewStub2.inflate();
        }
        return (ViewGroup) view;
    }

    public AlertParams(Context context, AppDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        ButtonHandler handler = new ButtonHandler();
        // A weak reference, so pending button messages don't keep the dialog from being collected.
        handler.dialogRef = new WeakReference(dialog);
        this.buttonHandler = handler;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableAttrs.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        this.dialogLayout = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.multiChoiceItemLayout = obtainStyledAttributes.getResourceId(7, 0);
        this.singleChoiceItemLayout = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // The typed array must be recycled once its values are read.
        obtainStyledAttributes.recycle();
        // Feature 1 is Window.FEATURE_NO_TITLE, so the window draws no title bar of its own.
        dialog.getDelegate().requestFeature(1);
    }

    /**
     * The which codes follow DialogInterface: -1 positive, -2 negative, -3 neutral, and any other
     * code fails. A listener is wrapped in a message from the button handler with the code as what
     * and the listener as obj; with no listener the message is null.
     */
    public final void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        Message message;
        if (onClickListener != null) {
            message = this.buttonHandler.obtainMessage(i, onClickListener);
        } else {
            message = null;
        }
        if (i == -3) {
            this.neutralButtonText = charSequence;
            this.neutralButtonMessage = message;
        } else if (i == -2) {
            this.negativeButtonText = charSequence;
            this.negativeButtonMessage = message;
        } else if (i != -1) {
            Errors.fail("Button does not exist");
        } else {
            this.positiveButtonText = charSequence;
            this.positiveButtonMessage = message;
        }
    }
}
