/*
 * Subclasses supply the list view. show builds a fresh one on each call, fills it from the
 * adapter, and places the popup below the anchor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A popup window showing a list, made by createListView, under an anchor view.
 */
public abstract class ListPopup extends PopupWindow {
    private final Context context;

    public ListPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * hijackFocus is true when the popup is not modal, so the list takes focus from the anchor.
     */
    public abstract ScrollableList createListView(Context context, boolean hijackFocus);

    public void show(View anchor, ListAdapter adapter) {
        // Passes the opposite of isFocusable, so setFocusable must be called before show to change
        // what the list receives.
        ScrollableList list = createListView(context, !isFocusable());
        list.setAdapter(adapter);
        setContentView(list);
        // Content must be set before this; the popup sits below the anchor's bottom-left corner.
        showAsDropDown(anchor);
    }
}
