package app.tasks;

import android.view.View;

import com.cydarex.ssappstorelcher.activity.ActivitySplash;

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
        // Made visible before SplashStartCoroutine is created, so the bar shows while that work is
        // pending.
        splash.progressBar.setVisibility(View.VISIBLE);

        androidx.appcompat.widget.l_2.i(kb.e_2.a(kotlinx.coroutines.internal.l_2.a), null, 0,
                new SplashStartCoroutine(splash, null), 3);
    }
}
