package app.appdetail;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.cydarex.ssappstorelcher.model.AppInfo;

import image.Images;

import kotlin.jvm.functions.Function4;

import java.util.List;

import kotlin.Unit;

/**
 * One screenshot of the detail page's image row: the image at the index of the path list (the app service's URL
 * of it), 150 by 266 with a 10 dp gap after it.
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
        String imageUrl = paths.get(index);
        Modifier modifier = ComposeSupport.size(ComposeSupport.padding(Modifier.Companion, 0, 0, 10, 0), 150, 266);
        Images.RemoteImage(imageUrl, null, ComposeSupport.roundedCorners(8), false, 0F, null, null, modifier, null,
                composer, 0, 378);
        return Unit.INSTANCE;
    }
}
