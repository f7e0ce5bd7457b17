/*
 * A list popup for menus whose list view reports hovers back to it, and it forwards each item or
 * entry hover to an optional callback.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends ListPopup implements MenuHoverListener {
    public static final Method SET_TOUCH_MODAL;
    public HoverCallback callback;

    static {
        // Looked up by reflection only up to API 28; on newer versions, or if the lookup fails,
        // the field is null.
        Method method = null;
        try {
            method = Build.VERSION.SDK_INT <= 28 ? PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE) : null;
        } catch (NoSuchMethodException unused) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
        SET_TOUCH_MODAL = method;
    }

    @Override
    public final ScrollableList createListView(Context context, boolean hijackFocus) {
        // Passing this as the hover listener is what routes hovers from the list to onItemHover
        // and onEntryHover.
        MenuListView listView = new MenuListView(context, hijackFocus);
        listView.setHoverListener(this);
        return listView;
    }

    @Override
    public final void onItemHover(MenuModel menu, MenuItem menuItem) {
        // Read into a local once, so the null check and the call see the same callback; with none
        // set, hovers are dropped.
        HoverCallback listener = this.callback;
        if (listener != null) {
            listener.handleItemHover(menu, menuItem);
        }
    }

    @Override
    public final void onEntryHover(MenuModel menu, MenuEntry entry) {
        HoverCallback listener = this.callback;
        if (listener != null) {
            listener.handleEntryHover(menu, entry);
        }
    }

    public MenuPopupWindow(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
    }
}
