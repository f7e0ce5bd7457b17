/*
 * Finishes the activity whichever dialog or button triggered it, because dialog and which are
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit dialog's "Yes": closes the app.
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
