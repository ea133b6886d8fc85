/*
 * Switches the login activity's employee-number field between masked and plain text as its
 * checkbox changes, while keeping the cursor where it was.
 */
package app.tasks;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cydarex.ssappstorelcher.activity.ActivityLogin;

/** Toggles the employee number field's text visibility on checkbox change. */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityLogin activity;

    public PasswordVisibilityListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ActivityLogin activity = this.activity;

        EditText input = activity.mEmpNo;

        // Changing the transformation method moves the cursor, so its start position is saved
        // first and restored afterwards.
        int cursorPosition = input.getSelectionStart();

        // Checked shows the characters as typed; unchecked masks them again.
        input.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        input.setSelection(cursorPosition);
    }
}
