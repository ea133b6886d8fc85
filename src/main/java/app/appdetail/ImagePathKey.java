package app.appdetail;

import java.util.List;

/**
 * Key of a screenshot in the detail page's image row: its path.
 */
public final class ImagePathKey extends kb.k_2<Object> implements jb.l_2<Integer, Object> {

    public final List<String> paths;

    public ImagePathKey(List<String> paths) {
        super(1);
        this.paths = paths;
    }

    @Override
    public final Object V(Integer index) {
        return paths.get(index);
    }
}
