/*
 * Collects settings in params and copies them into a new AppDialog on each create. Changing params
 * later does not alter a dialog already made.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder {
    private final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        AlertParams alert = dialog.alert;
        alert.title = params.title;
        alert.message = params.message;
        // Only the positive and negative buttons are set from params; the neutral button gets
        // nothing here.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        return dialog;
    }
}
