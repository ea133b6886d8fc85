/*
 * Dialog button handler that answers a pending WebView JavaScript dialog by cancelling its
 * JsResult, so the waiting script resumes with a negative answer.
 */
package app.tasks;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Handles cancellation action for JavaScript dialogs in WebView.
 */
public final class JsResultCancelListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsResultCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
