/*
 * Closes the settings dialog on click and then runs its logout callback, if one is set.
 */
package app.tasks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click listener for logout action.
 *
 * @property dialog Parent dialog instance
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final SettingsDialog dialog;

    public DialogDismissClickListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SettingsDialog dialog = this.dialog;

        // Dismissal comes before the callback, so the dialog is already closing when logout work
        // starts. With a null callback the click only closes the dialog.
        dialog.dismiss();

        Function0<Unit> callback = dialog.onLogout;
        if (callback != null) {

            callback.invoke();
        }
    }
}
