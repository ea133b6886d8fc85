package app.tasks;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Listener that mirrors one switch’s state inversely to another.
 *
 * @property target the paired switch to update
 */
public final class SwitchMirrorListenerB implements CompoundButton.OnCheckedChangeListener {

    public final SwitchCompat target;

    public SwitchMirrorListenerB(SwitchCompat target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The target's listener sets this switch to the value it already has, so the mutual
        // updates end after one round.
        target.setChecked(!isChecked);
    }
}
