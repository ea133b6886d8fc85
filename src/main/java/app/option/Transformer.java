/*
 * Cache Key that turns one resource into another for a context; height comes before width.
 */
package app.option;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface Transformer<T> extends Key {
    Resource transform(Context context, Resource resource, int outHeight, int outWidth);
}
