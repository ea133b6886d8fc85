package app.appdetail;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cydarex.ssappstorelcher.model.AppInfo;

import app.prefs.PreferenceReader;

import image.Images;

import kotlin.jvm.functions.Function4;

import java.util.List;

import kotlin.Unit;

/**
 * One screenshot of the detail page's image row: the image at the index of the path list, loaded from the app
 * service ({base}/resource/upload/image/application/{appId}/{path}), 150 by 266 with a 10 dp gap after it.
 */
public final class ImageItemContent extends kotlin.jvm.internal.Lambda<Unit> implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {

    public final List<String> paths;
    public final AppInfo app;

    public ImageItemContent(List<String> paths, AppInfo app) {
        super(4);
        this.paths = paths;
        this.app = app;
    }

    @Override
    public final Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        String imageUrl = (PreferenceReader.getNetworkConnection() ? "https://store.example/appservice"
                : "http://203.0.113.10:8080/appservice") + "/resource/upload/image/application/" + app.appId + "/"
                + paths.get(index);
        Modifier modifier = ComposeSupport.size(ComposeSupport.padding(Modifier.Companion, 0, 0, 10, 0), 150, 266);
        Images.RemoteImage(imageUrl, null, ComposeSupport.roundedCorners(8), false, 0F, null, null, modifier, null,
                composer, 0, 378);
        return Unit.INSTANCE;
    }
}
