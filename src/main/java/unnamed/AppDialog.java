/*
 * Builds the dialog's views in onCreate from the AlertParams held in alert. The content is set
 * first, then the views are looked up and stored back into alert, and the title and buttons are
 * shown or hidden by their text. alert must be filled in before onCreate runs, which happens when
 * the dialog is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvovex.parentportal.R;

/**
 * An alert dialog laid out from AlertParams.dialogLayout, showing its title, message and buttons.
 */
public final class AppDialog extends Dialog {
    public final AlertParams alert;

    public AppDialog(Context context) {
        super(context);
        // getWindow already works in the constructor, so AlertParams gets the window along with
        // the context and the dialog.
        alert = new AlertParams(getContext(), this, getWindow());
    }

    /**
     * The window, whose features (such as no title) are set before the content.
     */
    public Window getDelegate() {
        return getWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until a layout is set.
        setContentView(alert.dialogLayout);
        alert.titleView = findViewById(R.id.alertTitle);
        alert.messageView = findViewById(android.R.id.message);
        alert.scrollView = findViewById(R.id.scrollView);
        // All three buttons are stored in alert, so a listener that compares the clicked view, as
        // ButtonClickListener does, can tell them apart.
        alert.positiveButton = bindButton(android.R.id.button1, alert.positiveButtonText);
        alert.negativeButton = bindButton(android.R.id.button2, alert.negativeButtonText);
        alert.neutralButton = bindButton(android.R.id.button3, alert.neutralButtonText);
        // Example: showTitle true with title "" gives hasTitle false, which hides topPanel and
        // shows the no-title spacer in its place.
        boolean hasTitle = alert.showTitle && !TextUtils.isEmpty(alert.title);
        alert.titleView.setText(alert.title);
        findViewById(R.id.topPanel).setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        findViewById(R.id.textSpacerNoTitle).setVisibility(hasTitle ? View.GONE : View.VISIBLE);
        alert.messageView.setText(alert.message);
        // Runs after the message is set, so the indicators match the scroll view's content.
        AlertParams.updateScrollIndicators(alert.scrollView, findViewById(R.id.scrollIndicatorUp), findViewById(R.id.scrollIndicatorDown));
    }

    private Button bindButton(int id, CharSequence text) {
        Button button = findViewById(id);
        button.setOnClickListener(alert.onClickHandler);
        button.setText(text);
        // Null or empty text hides the button; a dialog with only positive text therefore shows
        // one button.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return button;
    }
}
