/*
 * Shows the splash progress bar and then starts SplashStartCoroutine on the main dispatcher, so
 * the bar is visible before the coroutine's work begins.
 */
package app.tasks;

import android.view.View;

import com.cydarex.ssappstorelcher.activity.ActivitySplash;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Runnable responsible for showing progress bar and launching the splash screen coroutine.
 */
public final class SplashProgressRunnable implements Runnable {

    public final ActivitySplash splash;

    public SplashProgressRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        splash.progressBar.setVisibility(View.VISIBLE);

        // Each run builds a new main-thread scope and launches a fresh coroutine, passing no
        // completion to its constructor.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SplashStartCoroutine(splash, null));
    }
}
