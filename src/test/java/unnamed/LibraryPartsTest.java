/*
 * Robolectric tests for list, menu and encoding helpers, each on an Activity from
 * Robolectric.setupActivity. Two tests press near an edge of a 100-row ScrollableList that carries
 * an AutoScrollTouchListener, then advance the paused main looper and check whether the list
 * scrolled. One checks that mouse hover on a shown MenuPopupWindow's list reaches its
 * HoverCallback, and one pins the byte order of Base64Constants.STANDARD_ALPHABET.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Fixes the view at exactly 400 by 400 pixels at the origin, so y values such as 5 and 395 lie
     * 5 pixels inside its top and bottom edges.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    static ScrollableList dragAt(float y) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScrollableList list = new ScrollableList(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(100, "Notice")));
        activity.setContentView(list);
        layOut(list);
        AutoScrollTouchListener listener = new AutoScrollTouchListener(list);
        listener.enabled = true;
        list.setOnTouchListener(listener);
        // Only a press is sent, with no move or release, so any change seen after idling follows
        // from the press being held at this point.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, y, 0));
        // Moves the paused main looper's clock on by 600 ms, running every posted task that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return list;
    }

    @Test
    public void dragNearBottomEdgeScrollsDown() {
        // A hundred rows cannot fit in 400 pixels, so a first visible position above 0 means the
        // list moved down.
        assertTrue(dragAt(395).getFirstVisiblePosition() > 0);
    }

    @Test
    public void dragNearTopAtStartScrollsNothing() {
        ScrollableList list = dragAt(5);
        assertEquals(0, list.getFirstVisiblePosition());
        // Position alone could stay 0 after a partial scroll, so the first row's top offset is
        // checked to be 0 as well.
        assertEquals(0, list.getChildAt(0).getTop());
    }

    static MotionEvent hover(int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
        event.setSource(InputDevice.SOURCE_MOUSE);
        return event;
    }

    @Test
    public void hoverOverMenuItemReachesCallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        Menu menu = new PopupMenu(activity, anchor).getMenu();
        MenuItem grades = menu.add("Grades");
        menu.add("Notices");
        List<Object> heard = new ArrayList<>();
        MenuPopupWindow popup = new MenuPopupWindow(activity, null, 0, 0);
        popup.callback = new HoverCallback() {
            @Override
            public void handleItemHover(MenuModel model, MenuItem item) {
                heard.add(item);
            }

            @Override
            public void handleEntryHover(MenuModel model, MenuEntry entry) {
                // Both callbacks record a MenuItem, so the assertion holds whichever one the list
                // calls.
                heard.add(entry.item);
            }
        };
        popup.show(anchor, new MenuModel(menu));
        MenuListView list = (MenuListView) popup.getContentView();
        layOut(list);
        list.onHoverEvent(hover(MotionEvent.ACTION_HOVER_ENTER, 5));
        list.onHoverEvent(hover(MotionEvent.ACTION_HOVER_EXIT, 5));
        // Enter and exit at y 5 both fall on the first row, Grades, so it is heard once per event.
        assertEquals(List.of(grades, grades), heard);
    }

    @Test
    public void standardAlphabetHoldsTheSixtyFourSymbolsInOrder() {
        byte[] expected = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(expected, Base64Constants.STANDARD_ALPHABET);
    }
}
