/*
 * Records the left and top position of a holder's item view within its parent.
 */
package unnamed;

import android.view.View;

public final class ViewBounds {
    public int left;
    public int top;

    public void capture(ItemHolder view) {
        View view2 = view.itemView;
        this.left = view2.getLeft();
        this.top = view2.getTop();
        view2.getRight();
        view2.getBottom();
    }
}
