package com.cydarex.ssappstorelcher.activity;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.compose.ui.platform.t_2;

import app.prefs.PreferenceReader;

import com.cydarex.ssappstorelcher.R;

import java.util.concurrent.TimeUnit;

import k4.o_2;
import k4.s_2;

import l4.c0_2;
import l4.e0_2;
import l4.g0_2;
import l4.m_2;

import util.Alerts;

/**
 * Continues login once the battery optimization outcome is known.
 */
public final class LoginResultHandler implements ActivityBased.BatteryOptimizationCallback {

    public final ActivityLogin login;

    public LoginResultHandler(final ActivityLogin login_) {
        login = login_;
    }

    @Override // ActivityBased.BatteryOptimizationCallback
    public final void onBatteryOptimized() {
        final ActivityLogin login0 = login;

        // When the exemption could not be turned on, the user is told, and a t_2 task for login0
        // runs on mLogin after 1 s.
        final String string1 = login0.getString(R.string.MSG__Failed_to_turn_on_ignore_battery_optimization_permission);

        Alerts.show(login0.getHostActivity(), string1);

        final View view1 = login0.mLogin;

        view1.postDelayed(
                new t_2(
                        3,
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

        final s_2.a_2 builder = new o_2.a_2(
                timeUnit1
        );

        // Initial delay of 5 minutes.
        builder.b.g = timeUnit1.toMillis(5L);

        // Checked against Long.MAX_VALUE minus now, so that adding the delay to the current time
        // cannot overflow. Five minutes is 300,000 ms, far below that limit.
        if (!(Long.MAX_VALUE - System.currentTimeMillis() > builder.b.g)) {
            throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
        }

        // The tag matches the work name written to the log below.
        builder.c.add("SemcoMobileWorker");

        final o_2 request = (o_2) builder.a();

        final c0_2 workManager = c0_2.c(activity);
        final m_2 operation = new m_2();
        final g0_2 enqueueTask = new g0_2(request, workManager, operation);
        ((w4.b_2) workManager.d).a.execute(new e0_2(workManager, operation, enqueueTask, request));

        /**** ****/

        final xc.a_2.b_2 logger = xc.a_2.a;

        // The logged 5 and 30 are literals, not read from the request. Changing the delay above
        // means changing 5 here as well.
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

        logger.a(">| Periodic work request : name (SemcoMobileWorker), delay (" + string_1 + " minutes), interval (" + string_2 + " minutes)");

        /**** ****/

        final boolean canAuthenticate = BiometricManager.from(login0.getHostActivity()).canAuthenticate(BIOMETRIC_WEAK | DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS;

        // If a weak biometric or the device credential is available, the user goes to the lock
        // screen, otherwise straight to the app list. Both keep the original extras plus the
        // stored user id under "id".
        if (canAuthenticate) {
            final Intent intent3 = new Intent(
                    login0,
                    ActivityLockScreen.class
            );

            final Bundle extras = login0.getIntent().getExtras();

            if (extras != null) {
                intent3.putExtras(extras);
            }

            intent3.putExtra(
                    "id",
                    PreferenceReader.getUserId()
            );

            login0.startActivity(
                    intent3
            );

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
