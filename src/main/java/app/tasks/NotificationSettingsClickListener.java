/*
 * Opens the system screen for notification-listener access when a dialog button is clicked,
 * launching it from the login activity.
 */
package app.tasks;

import android.content.DialogInterface;
import android.content.Intent;

import com.cydarex.ssappstorelcher.activity.ActivityLogin;

/** Opens system notification-listener settings on click. */
public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {

    public final ActivityLogin activity;

    public NotificationSettingsClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityLogin activity = this.activity;

        // The dialog and button index are ignored, and each click starts a new settings activity
        // on top of the login activity.
        activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
}
