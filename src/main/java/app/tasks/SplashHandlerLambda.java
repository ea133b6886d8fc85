/*
 * Posts an IndexedRunnable for the splash activity to the main thread's queue, so it runs there
 * even when invoked from another thread.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import com.cydarex.ssappstorelcher.activity.ActivitySplash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import lambdas.IndexedRunnable;

/**
 * Lambda that posts a splash screen task to the main thread.
 */
public final class SplashHandlerLambda extends Lambda implements Function0 {

    public final ActivitySplash splash;

    public SplashHandlerLambda(ActivitySplash splash) {
        super(0);
        this.splash = splash;
    }

    @Override
    public final Object invoke() {

        // A new main-looper Handler is created on each call. The runnable runs after messages
        // already queued, not inside invoke.
        new Handler(Looper.getMainLooper())
                .post(new IndexedRunnable(3, splash));

        return Unit.INSTANCE;
    }
}
