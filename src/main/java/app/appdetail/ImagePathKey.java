package app.appdetail;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Key of a screenshot in the detail page's image row: its path.
 */
public final class ImagePathKey extends kotlin.jvm.internal.Lambda<Object> implements Function1<Integer, Object> {

    public final List<String> paths;

    public ImagePathKey(List<String> paths) {
        super(1);
        this.paths = paths;
    }

    @Override
    public final Object invoke(Integer index) {
        return paths.get(index);
    }
}
