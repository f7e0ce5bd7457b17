/*
 * Checks back navigation and the exit confirmation. With WebView history, both the back key and
 * onBackPressed go back without a dialog. At the first page, onBackPressed shows an Exit App
 * dialog whose positive button finishes the activity and whose No button only dismisses it. It
 * also checks that an alert built by DialogBuilder rejects an unknown button id.
 */
package com.obvovex.parentportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DialogBuilder;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /** The back key as the WebView hands it to its key listener (Robolectric's WebView doesn't pass it on). */
    static boolean pressBack(WebView webView) throws Exception {
        // Reads View's private listener holder by reflection to reach the key listener that the
        // activity installed on the WebView. The lookups throw NoSuchFieldException if those
        // framework fields are absent.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(webView);
        Field onKey = listeners.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Returns whatever the listener returns: true means it consumed the back key, false lets
        // the key fall through to the activity.
        return ((View.OnKeyListener) onKey.get(listeners)).onKey(webView, KeyEvent.KEYCODE_BACK, event);
    }

    /**
     * Shared step for the first-page cases: it presses back with no history, checks the dialog's
     * title and message, and returns the showing dialog.
     */
    static Dialog backAtFirstPage(MainActivity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit App", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void backWithHistoryGoesBackWithoutDialog() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With history faked, the key listener consumes back and onBackPressed also goes back, so
        // goBack is counted twice and no dialog is ever created.
        shadowOf(activity.webView).setCanGoBack(true);
        assertTrue(pressBack(activity.webView));
        activity.onBackPressed();
        assertEquals(2, shadowOf(activity.webView).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void yesAtFirstPageClosesTheApp() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With no history the key listener declines the key by returning false.
        assertFalse(pressBack(activity.webView));
        Dialog dialog = backAtFirstPage(activity);
        // button1 is the positive button. Idling the main looper lets the posted dismissal and
        // finish run before the assertions.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noClosesOnlyTheDialog() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = backAtFirstPage(activity);
        // button2 is the negative button, and its label is checked before it is clicked.
        assertEquals("No", ((TextView) dialog.findViewById(android.R.id.button2)).getText().toString());
        dialog.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownButtonFails() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The standard button ids are negative constants such as BUTTON_POSITIVE (-1). Since 5
        // matches none of them, setButton must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new DialogBuilder(activity).create().alert.setButton(5, "Maybe", null));
    }
}
