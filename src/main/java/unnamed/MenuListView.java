/*
 * Turns raw hover events into enter and leave calls by tracking the last entry under the pointer.
 * It does this only while its adapter is a MenuModel.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AdapterView;

/**
 * A menu's list that reports to its hover listener the item under the pointer: the one it comes onto, and
 * the one it leaves.
 */
public final class MenuListView extends ScrollableList {
    private MenuHoverListener hoverListener;
    private MenuEntry hovered;

    public MenuListView(Context context, boolean hijackFocus) {
        super(context);
    }

    public void setHoverListener(MenuHoverListener listener) {
        this.hoverListener = listener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (hoverListener != null && getAdapter() instanceof MenuModel) {
            MenuModel menu = (MenuModel) getAdapter();
            MenuEntry entry = null;
            // On hover exit the entry stays null, so leaving the list reports the last entry as
            // left.
            if (event.getActionMasked() != MotionEvent.ACTION_HOVER_EXIT) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != AdapterView.INVALID_POSITION) {
                    entry = menu.getItem(position);
                }
            }
            // Items are compared rather than entries, because getItem makes a new MenuEntry each
            // call. Moving within one row reports nothing.
            if ((hovered == null ? null : hovered.item) != (entry == null ? null : entry.item)) {
                // Example: moving from row 2 to row 3 calls onEntryHover for row 2, then
                // onItemHover for row 3.
                if (hovered != null) {
                    hoverListener.onEntryHover(menu, hovered);
                }
                hovered = entry;
                if (entry != null) {
                    hoverListener.onItemHover(menu, entry.item);
                }
            }
        }
        // Still passed on, so the usual hover handling and its return value are kept.
        return super.onHoverEvent(event);
    }
}
