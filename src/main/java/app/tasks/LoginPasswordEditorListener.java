/*
 * Runs the activity's login from the keyboard editor action on the bound text field.
 */
package app.tasks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cydarex.ssappstorelcher.activity.ActivityLogin;

/** Triggers login on the Done editor action. */
public final class LoginPasswordEditorListener implements TextView.OnEditorActionListener {

    public final ActivityLogin activity;

    public LoginPasswordEditorListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ActivityLogin activity = this.activity;

        // Only action ID 6 triggers login. Returning false in every case leaves the event
        // unconsumed, so the default editor handling still runs.
        if (actionId == 6) {

            activity.login();
        }

        return false;
    }
}
