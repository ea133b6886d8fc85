/*
 * Receives the outcome of the login screen's battery optimization exemption request. On refusal it
 * shows a message and closes the login screen after 1 s through FinishTimerTask. On success it
 * schedules JobWorker as unique periodic work, logs the schedule, then opens ActivityLockScreen
 * when a weak biometric or device credential is available and ActivityAppList otherwise, each
 * carrying the login's extras and the stored user id.
 */
package com.cydarex.ssappstorelcher.activity;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.prefs.PreferenceReader;
import app.tasks.FinishTimerTask;

import com.cydarex.ssappstorelcher.R;
import com.cydarex.ssappstorelcher.worker.JobWorker;

import java.util.concurrent.TimeUnit;

import util.JsonUtils;

public final class LoginResultHandler implements ActivityBased.BatteryOptimizationCallback {

    public final ActivityLogin login;

    public LoginResultHandler(final ActivityLogin login_) {
        login = login_;
    }

    @Override // ActivityBased.BatteryOptimizationCallback
    public final void onBatteryOptimized() {
        final ActivityLogin login0 = login;

        // When the exemption could not be turned on, the user is told, and the login screen closes
        // after 1 s.
        final String string1 = login0.getString(R.string.MSG__Failed_to_turn_on_ignore_battery_optimization_permission);

        JsonUtils.showMessage(login0.getHostActivity(), string1);

        final View view1 = login0.mLogin;

        // Posted on the login view's message queue, so the close runs on the main thread.
        view1.postDelayed(
                new FinishTimerTask(
                        login0
                ),

                // millis
                1000L
        );
    }

    @Override // ActivityBased.BatteryOptimizationCallback
    public final void onBatteryOptimizationIgnored() {
        final ActivityLogin login0 = login;

        final AppCompatActivity activity = login0.getHostActivity();

        /**** Worker ****/

        final TimeUnit timeUnit1 = TimeUnit.MINUTES;

        // Repeats every 30 minutes, above the 15-minute floor WorkManager sets for periodic work.
        final PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                JobWorker.class, 30L, timeUnit1
        );

        // Initial delay of 5 minutes.
        builder.setInitialDelay(5L, timeUnit1);

        builder.addTag("SemcoMobileWorker");

        // With UPDATE, a later login while work is already queued under the name updates that work
        // instead of adding another, so one schedule runs.
        final PeriodicWorkRequest request = builder.build();

        // One unique periodic work under that name; logout cancels it by the name.
        WorkManager.getInstance(activity).enqueueUniquePeriodicWork("SemcoMobileWorker", ExistingPeriodicWorkPolicy.UPDATE, request);

        /**** ****/

        final String string_1 = String.format(
                "%,d",
                new Object[]{
                        5L
                }
        );

        final String string_2 = String.format(
                "%,d",
                new Object[]{
                        30L
                }
        );

        // Both numbers go through "%,d", which adds grouping separators of the default locale only
        // from 1,000 up, so the log reads delay (5 minutes), interval (30 minutes).
        xc.Logger2.log(">| Periodic work request : name (SemcoMobileWorker), delay (" + string_1 + " minutes), interval (" + string_2 + " minutes)");

        /**** ****/

        final boolean canAuthenticate = BiometricManager.from(login0.getHostActivity()).canAuthenticate(BIOMETRIC_WEAK | DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS;

        // Same mask as ActivityLockScreen checks, so the lock screen is only opened when it will
        // raise a prompt.
        if (canAuthenticate) {
            final Intent intent3 = new Intent(
                    login0,
                    ActivityLockScreen.class
            );

            final Bundle extras = login0.getIntent().getExtras();

            if (extras != null) {
                intent3.putExtras(extras);
            }

            // Written after the extras are copied, so the stored user id replaces any "id" the
            // login was started with.
            intent3.putExtra(
                    "id",
                    PreferenceReader.getUserId()
            );

            login0.startActivity(
                    intent3
            );

            // Login finishes on both paths, so back does not return to it.
            login0.finish();
        } else {
            final Intent intent4 = new Intent(
                    login0,
                    ActivityAppList.class
            );

            final Bundle extras = login0.getIntent().getExtras();

            if (extras != null) {
                intent4.putExtras(extras);
            }

            intent4.putExtra(
                    "id",
                    PreferenceReader.getUserId()
            );

            login0.startActivity(
                    intent4
            );

            login0.finish();
        }
    }
}
