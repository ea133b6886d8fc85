package app.option;

import app.engine.Resource;

public interface Transformer<T> extends Key {
    /**
     * The height argument comes before the width, and implementations are also Keys.
     */
    Resource transform(com.bumptech.glide.g_2 context, Resource resource, int outHeight, int outWidth);
}
