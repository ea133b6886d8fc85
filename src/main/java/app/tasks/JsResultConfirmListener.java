/*
 * Dialog button handler that confirms the held WebView JsResult when clicked, resolving the
 * pending JavaScript dialog as accepted.
 */
package app.tasks;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Handles confirm action for JavaScript dialogs in WebView.
 */
public final class JsResultConfirmListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsResultConfirmListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
