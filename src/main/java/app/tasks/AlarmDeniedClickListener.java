package app.tasks;

import android.content.DialogInterface;

import com.cydarex.ssappstorelcher.R;
import com.cydarex.ssappstorelcher.activity.ActivityLogin;
import app.prefs.AppPreferences;
import util.JsonUtils;

/** Stores that the alarm dialog is not to be shown and shows the permission-denied message on click. */
public final class AlarmDeniedClickListener implements DialogInterface.OnClickListener {

    public final ActivityLogin activity;

    public AlarmDeniedClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityLogin activity = this.activity;

        // The key spelling must match wherever this preference is read. The value comes first and
        // the key second.
        AppPreferences.put(Boolean.FALSE, "show_dialog_alaram_opt");

        String msg = activity.getString(R.string.MSG__alarm_permission_denied);

        // Shown after the preference is saved, whichever button index was passed.
        JsonUtils.showMessage(activity, msg);
    }
}
