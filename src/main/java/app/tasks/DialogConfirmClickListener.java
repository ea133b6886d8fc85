package app.tasks;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listener for the save button in the dialog.
 *
 * @property dialog         Parent dialog instance
 * @property secureSwitch   Switch representing selected mode
 */
public final class DialogConfirmClickListener implements View.OnClickListener {

    public final NetworkSelectionDialog dialog;
    public final SwitchCompat secureSwitch;

    public DialogConfirmClickListener(NetworkSelectionDialog dialog, SwitchCompat secureSwitch) {
        this.dialog = dialog;
        this.secureSwitch = secureSwitch;
    }

    @Override
    public final void onClick(View view) {
        NetworkSelectionDialog dialog = this.dialog;

        Function1<Boolean, Unit> callback = dialog.callback;
        if (callback != null) {

            // Reports the state of the secure switch only. The other switch is not read, because
            // the mirror listeners keep it opposite.
            callback.invoke(secureSwitch.isChecked());
        }

        // Dismissal happens after the callback, and also when no callback is set.
        dialog.dismiss();
    }
}
