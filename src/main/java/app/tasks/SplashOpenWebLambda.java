/*
 * Opens the app store web page in an external viewer and closes the splash activity. It picks the
 * HTTPS or HTTP server according to the saved network setting.
 */
package app.tasks;

import android.content.Intent;
import android.net.Uri;

import app.prefs.PreferenceReader;
import com.cydarex.ssappstorelcher.ServerAddress;
import com.cydarex.ssappstorelcher.activity.ActivitySplash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda that opens the web portal based on the active network setting.
 */
public final class SplashOpenWebLambda extends Lambda implements Function0 {

    public final ActivitySplash splash;

    public SplashOpenWebLambda(ActivitySplash splash) {
        super(0);
        this.splash = splash;
    }

    @Override
    public final Object invoke() {

        // A true network setting selects the HTTPS address and false the plain HTTP one. The
        // chosen URL passes through ServerAddress.of before it is parsed.
        String url = PreferenceReader.getNetworkConnection()
                ? "https://store.example/appstore.htm"
                : "http://203.0.113.10:8080/appstore.htm";

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ServerAddress.of(url)));
        // NEW_TASK starts the viewer in its own task, and finish then removes the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        splash.startActivity(intent);
        splash.finish();
        return Unit.INSTANCE;
    }
}
