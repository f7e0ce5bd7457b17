/*
 * Runs on the main looper, so listeners and dismiss happen on the UI thread whichever thread sent
 * the message.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delivers a dialog's button messages: -1, -2 and -3 call that button's listener with the dialog and the
 * button's id; 1 dismisses the dialog.
 */
public final class ButtonHandler extends Handler {
    /**
     * Held weakly, so a dropped dialog is not kept alive. Once it has been collected, listeners
     * receive null as the dialog.
     */
    public WeakReference<DialogInterface> dialogRef;

    public ButtonHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what is treated as a button id, and obj must then be a
        // DialogInterface.OnClickListener or the cast throws.
        if (msg.what == 1) {
            ((DialogInterface) msg.obj).dismiss();
        } else {
            ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
        }
    }
}
