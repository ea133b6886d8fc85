/*
 * One-argument callback that ignores its argument and finishes the splash activity.
 * SplashUrlLambda hands it to the file download helper as the step that runs when the download
 * completes.
 */
package app.tasks;

import com.cydarex.ssappstorelcher.activity.ActivitySplash;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that closes the splash screen activity.
 */
public final class SplashFinishLambda extends Lambda implements Function1 {

    public final ActivitySplash splash;

    public SplashFinishLambda(ActivitySplash splash) {
        super(1);
        this.splash = splash;
    }

    @Override
    public final Object invoke(Object update) {
        splash.finish();
        return Unit.INSTANCE;
    }
}
