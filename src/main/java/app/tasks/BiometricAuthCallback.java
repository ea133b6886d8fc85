/*
 * Handles the lock screen's biometric result. On success it opens the app list with the lock
 * screen's launch extras and closes the lock screen. Any error other than one ignored code shows
 * the error message and finishes the task's activities.
 */
package app.tasks;

import android.content.Intent;
import android.os.Bundle;

import androidx.biometric.BiometricPrompt;

import com.cydarex.ssappstorelcher.activity.ActivityAppList;
import com.cydarex.ssappstorelcher.activity.ActivityLockScreen;
import helpers.BiometricCallback;
import util.JsonUtils;

/**
 * Biometric authentication callback for ActivityLockScreen.
 * <p>
 * Handles success and error events during biometric login.
 *
 * @property activity The host ActivityLockScreen instance
 */
public final class BiometricAuthCallback implements BiometricCallback {

    public final ActivityLockScreen activity;

    public BiometricAuthCallback(ActivityLockScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BiometricPrompt.AuthenticationResult result) {
        ActivityLockScreen activity = this.activity;

        Intent intent = new Intent(activity, ActivityAppList.class);

        // Extras are copied only when the launching intent carries any, so data passed to the lock
        // screen reaches the app list.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }

        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onError(int errorCode, String errString) {
        // Code 14 is ignored and leaves the lock screen open.
        if (errorCode != 14) {

            ActivityLockScreen activity = this.activity;

            JsonUtils.showMessage(activity.getHostActivity(), errString);
            activity.finishAffinity();
        }
    }
}
