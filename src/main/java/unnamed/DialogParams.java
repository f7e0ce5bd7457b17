/*
 * Public fields that the caller sets directly. All start null, so any part left unset stays empty.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * What a DialogBuilder puts in its dialog. A null listener leaves that button only dismissing the dialog.
 */
public final class DialogParams {
    public CharSequence title;
    public String message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
