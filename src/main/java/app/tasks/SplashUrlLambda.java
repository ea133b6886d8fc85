package app.tasks;

import app.install.FileDownloadHelper;
import com.cydarex.ssappstorelcher.activity.ActivitySplash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
            // The URL-encoded pipe separator takes precedence; "%|" is used only when it is
            // absent.
            String delimiter = sb.m_2.I(downloadUrl, "%7C", 0, false, 6) != -1 ? "%7C" : "%|";

            // Only the first piece, index 0, becomes the download target.
            String targetUrl = (String) new sb.c_2(delimiter).a(3, downloadUrl).get(0);

            FileDownloadHelper.download(new FileDownloadHelper(splash), targetUrl, new SplashFinishLambda(
                    splash));
        }

        return Unit.INSTANCE;
    }
}
