package app.tasks;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Checked listener for the app lock toggle switch.
 *
 * @property dialog Parent dialog instance
 */
public final class PasswordToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsDialog dialog;

    public PasswordToggleCheckedListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsDialog dialog = this.dialog;

        Function1<Boolean, Unit> callback = dialog.onAppLockChanged;
        if (callback != null) {

            // This listener also fires when the state changes through setChecked. With a null
            // callback, toggling only closes the dialog.
            callback.invoke(isChecked);
        }
        dialog.dismiss();
    }
}
