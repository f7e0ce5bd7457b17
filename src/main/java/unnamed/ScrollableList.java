/*
 * Subclasses ListView with only the single-Context constructor, which hands the context straight
 * to ListView.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView that AutoScrollTouchListener can scroll.
 */
public class ScrollableList extends ListView {
    public ScrollableList(Context context) {
        super(context);
    }
}
