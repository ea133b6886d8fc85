package app.tasks;

import app.install.FileDownloadHelper;
import com.cydarex.ssappstorelcher.activity.ActivitySplash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

/**
 * Lambda that triggers a download for the first part of the given URL string.
 */
public final class SplashUrlLambda extends Lambda implements Function0 {

    public final ActivitySplash splash;
    public final String url;

    public SplashUrlLambda(ActivitySplash splash, String url) {
        super(0);
        this.splash = splash;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        String downloadUrl = url;
        // A null or empty URL starts no download, and nothing here finishes the splash.
        if (downloadUrl != null && downloadUrl.length() != 0) {
            // The URL-encoded pipe separator takes precedence; a plain "|" is used only when it is
            // absent.
            String delimiter = downloadUrl.indexOf("%7C") != -1 ? "%7C" : "\\|";

            // Only the first piece, index 0, becomes the download target.
            String targetUrl = new Regex(delimiter).split(downloadUrl, 3).get(0);

            FileDownloadHelper.download(new FileDownloadHelper(splash), targetUrl, new SplashFinishLambda(
                    splash));
        }

        return Unit.INSTANCE;
    }
}
