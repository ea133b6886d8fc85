/*
 * Receives the outcome of the splash screen's battery optimization exemption request. A refusal
 * asks again after 1 s with this same handler as the callback, so each further refusal schedules
 * another request. Once the exemption holds, a user with a stored non-empty id and a set
 * preference flag is checked in with CheckInRequest on a main-dispatcher coroutine; anyone else
 * goes to the login screen through ActivitySplash.launchLogin.
 */
package com.cydarex.ssappstorelcher.activity;

import android.os.Handler;
import android.os.Looper;

import app.prefs.PreferenceReader;
import app.tasks.CheckInRequest;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SplashResultHandler implements ActivityBased.BatteryOptimizationCallback {

    public final ActivitySplash splash;

    public SplashResultHandler(final ActivitySplash splash_) {
        splash = splash_;
    }

    @Override // ActivityBased.BatteryOptimizationCallback
    public final void onBatteryOptimized() {
        // When the exemption was not granted, it is asked for again on the main thread after 1 s.
        new Handler(
                Looper.getMainLooper()
        ).postDelayed(() -> splash.requestBatteryOptimizationExemption(this), 1000L);
    }

    @Override // ActivityBased.BatteryOptimizationCallback
    public final void onBatteryOptimizationIgnored() {
        final boolean hasUserId = PreferenceReader.getUserId().length() > 0;

        final ActivitySplash splash0 = splash;

        // An empty stored id sends the user to login whatever the flag says.
        if (hasUserId && PreferenceReader.getFlag()) {
            int state = ActivitySplash.DEFAULT_FLAGS;

            // The scope is created here and not kept, so nothing in this handler cancels the
            // check-in if the splash goes away.
            xc.Logger2.log(">| Request check in");

            // Check in on a coroutine scope of the main dispatcher.
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new CheckInRequest(
                            splash0,
                            null
                    )
            );
        } else {
            ActivitySplash.launchLogin(splash0);
        }
    }
}
