/*
 * MenuListView reports the entry being left before the item being entered.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Hears which menu item the pointer comes onto (onItemHover) and which one it leaves (onEntryHover).
 */
public interface MenuHoverListener {
    void onItemHover(MenuModel menu, MenuItem item);

    void onEntryHover(MenuModel menu, MenuEntry entry);
}
