/*
 * Starts the activity's login flow when the bound view is clicked. The clicked view is not used,
 * so the same listener works for any view it is attached to.
 */
package app.tasks;

import android.view.View;

import com.cydarex.ssappstorelcher.activity.ActivityLogin;

/** Handles click on the login button. */
public final class LoginClickListener implements View.OnClickListener {

    public final ActivityLogin activity;

    public LoginClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLogin activity = this.activity;

        activity.login();
    }
}
