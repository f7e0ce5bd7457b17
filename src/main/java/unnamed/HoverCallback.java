/*
 * Both methods pass the MenuModel, so one callback can serve several menus.
 */
package unnamed;

import android.view.MenuItem;

/**
 * What a MenuPopupWindow tells of the pointer coming onto a menu item and leaving one.
 */
public interface HoverCallback {
    void handleItemHover(MenuModel menu, MenuItem item);

    void handleEntryHover(MenuModel menu, MenuEntry entry);
}
