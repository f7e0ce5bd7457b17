/*
 * Gives appcompat's generated AlertDialog styleable array a local name for attribute lookups.
 */
package unnamed;

import com.obvovex.parentportal.R;

public final class StyleableAttrs {
    /**
     * appcompat's AlertDialog attributes, read from the theme's alertDialogStyle.
     */
    public static final int[] ALERT_DIALOG = R.styleable.AlertDialog;
}
