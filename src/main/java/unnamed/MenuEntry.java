/*
 * MenuModel.getItem makes a new entry on every call, so entries are told apart by their item.
 */
package unnamed;

import android.view.MenuItem;

/**
 * One item of a MenuModel.
 */
public final class MenuEntry {
    public final MenuItem item;

    public MenuEntry(MenuItem item) {
        this.item = item;
    }
}
