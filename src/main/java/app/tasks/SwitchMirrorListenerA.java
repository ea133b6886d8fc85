package app.tasks;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Listener that sets the paired switch to the opposite state.
 *
 * @property target the paired switch to update
 */
public final class SwitchMirrorListenerA implements CompoundButton.OnCheckedChangeListener {

    public final SwitchCompat target;

    public SwitchMirrorListenerA(SwitchCompat target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the target fires its listener, which sets this switch to its current state. That
        // call is a no-op, so the loop stops.
        target.setChecked(!isChecked);
    }
}
