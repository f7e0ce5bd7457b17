/*
 * Keeps one view for the holder's life; the class is open to subclassing.
 */
package unnamed;

import android.view.View;

/**
 * Holds one list item's view.
 */
public class ItemHolder {
    public final View itemView;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
