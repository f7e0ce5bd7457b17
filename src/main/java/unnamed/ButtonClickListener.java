/*
 * Maps the clicked view to its button's Message by identity with the views stored in AlertParams
 * and sends a copy. It then always asks buttonHandler to dismiss.
 */
package unnamed;

import android.os.Message;
import android.view.View;

/**
 * A dialog button's click: sends that button's message, if it has one, then dismisses the dialog. The int
 * names which listener this is; 1 is the only one.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final AlertParams alert;

    public ButtonClickListener(int kind, AlertParams alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View view) {
        // Stays null when the view is none of the three buttons or the button has no message; the
        // dialog is still dismissed.
        Message message = null;
        if (view == alert.positiveButton) {
            message = alert.positiveButtonMessage;
        } else if (view == alert.negativeButton) {
            message = alert.negativeButtonMessage;
        } else if (view == alert.neutralButton) {
            message = alert.neutralButtonMessage;
        }
        if (message != null) {
            // A copy, so the button's own message can be sent again on the next click.
            Message.obtain(message).sendToTarget();
        }
        // what 1 with the dialog as obj is the dismiss case that ButtonHandler handles.
        alert.buttonHandler.obtainMessage(1, alert.dialog).sendToTarget();
    }
}
