/*
 * Dialog button handler that answers a pending WebView JavaScript dialog by confirming its
 * JsResult, letting the script that waits on the dialog continue.
 */
package app.tasks;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Handles confirm action for JavaScript dialogs in WebView.
 */
public final class JsResultConfirmClickListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsResultConfirmClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
