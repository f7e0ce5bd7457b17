/*
 * Builds a JavaScript call from the delivered token and the stored user id and runs it in the
 * activity's WebView, discarding the script's result.
 */
package unnamed;

import org.json.JSONObject;

import com.obvovex.parentportal.MainActivity;

/**
 * Hands the push token and the user's id to the page, as onPushTokenReceived(token, userId) when the page
 * defines it.
 */
public final class TokenSuccessHandler implements PendingTask.SuccessListener {
    private final MainActivity activity;
    private final String userId;

    public TokenSuccessHandler(MainActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object token) {
        // JSONObject.quote wraps each value in double quotes and escapes inner quotes and
        // backslashes, so a"b becomes "a\"b" and stays one string literal. A null token becomes
        // the text null through String.valueOf.
        String script = "if (typeof window.onPushTokenReceived === 'function') { window.onPushTokenReceived("
                + JSONObject.quote(String.valueOf(token)) + ", " + JSONObject.quote(userId) + "); }";
        activity.webView.evaluateJavascript(script, null);
    }
}
