/*
 * Reads through to the Menu on every call, so menu changes show once the list redraws.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A menu as the list of a MenuPopupWindow shows it, one row per item, by title.
 */
public final class MenuModel extends BaseAdapter {
    private final Menu menu;

    public MenuModel(Menu menu) {
        this.menu = menu;
    }

    @Override
    public int getCount() {
        return menu.size();
    }

    @Override
    public MenuEntry getItem(int position) {
        // Returns a new wrapper each call; compare its item, not the entry itself.
        return new MenuEntry(menu.getItem(position));
    }

    @Override
    public long getItemId(int position) {
        // Uses the MenuItem's own id, not the position.
        return menu.getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row only if it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        row.setText(menu.getItem(position).getTitle());
        return row;
    }
}
