package com.cydarex.ssappstorelcher.activity;

import android.os.Handler;
import android.os.Looper;

import app.prefs.PreferenceReader;
import app.tasks.CheckInRequest;

import kotlinx.coroutines.s0_2;

import t3.k_2;

/**
 * Continues the splash once the battery optimization outcome is known.
 */
public final class SplashResultHandler implements ActivityBased.BatteryOptimizationCallback {

    public final ActivitySplash splash;

    public SplashResultHandler(final ActivitySplash splash_) {
        splash = splash_;
    }

    @Override // ActivityBased.BatteryOptimizationCallback
    public final void onBatteryOptimized() {
        // When the exemption was not granted, k_2 runs with the splash on the main thread after 1
        // s.
        new Handler(
                Looper.getMainLooper()
        ).postDelayed(new k_2(2, splash), 1000L);
    }

    @Override // ActivityBased.BatteryOptimizationCallback
    public final void onBatteryOptimizationIgnored() {
        // Check-in needs both a non-empty stored user id and PreferenceReader.getFlag(). Lacking
        // either sends the user to login.
        final boolean hasUserId = PreferenceReader.getUserId().length() > 0;

        final ActivitySplash splash0 = splash;

        if (hasUserId && PreferenceReader.getFlag()) {
            int state = ActivitySplash.DEFAULT_FLAGS;

            xc.a_2.a.a(">| Request check in");

            final kotlinx.coroutines.scheduling.c_2 scheduler = s0_2.a;

            // Check in on a coroutine scope of the main dispatcher.
            androidx.appcompat.widget.l_2.i(
                    kb.e_2.a(kotlinx.coroutines.internal.l_2.a),
                    null,
                    0,
                    new CheckInRequest(
                            splash0,
                            null
                    ),
                    3
            );
        } else {
            ActivitySplash.launchLogin(splash0);
        }
    }
}
