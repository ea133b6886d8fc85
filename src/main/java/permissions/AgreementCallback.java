package permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cydarex.grant.AgreeTask;
import com.cydarex.grant.CancelTask;
import com.cydarex.grant.EUPRA;

/**
 * The agreement's permission result. All granted: the agreement is accepted and the screen closes.
 * One refused: the rationale asks the user to grant it in the app's settings (positive: the
 * settings open and the app closes) or to go on without it (negative).
 */
public final class AgreementCallback extends ResultCallback {

    public final Activity activity;
    public final Activity owner;
    public final String[] permissions;
    public final String rationale;
    public final String positive;
    public final String negative;

    public AgreementCallback(Activity activity, Activity owner, String[] permissions, String rationale,
                             String positive, String negative) {
        this.activity = activity;
        this.owner = owner;
        this.permissions = permissions;
        this.rationale = rationale;
        this.positive = positive;
        this.negative = negative;
    }

    @Override
    public void onGranted() {
        if (EUPRA.callback != null) {
            EUPRA.mainHandler.post(new AgreeTask());
        }
        activity.finish();
    }

    @Override
    public void onDenied(String permission) {
        new AlertDialog.Builder(owner)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    owner.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + owner.getPackageName())));
                    EUPRA.reset();
                    activity.finish();
                })
                .setNegativeButton(negative, (dialog, which) -> {
                    if (EUPRA.callback != null) {
                        EUPRA.mainHandler.post(new CancelTask());
                    }
                    activity.finish();
                })
                .show();
    }
}
