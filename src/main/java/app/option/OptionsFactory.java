/*
 * Resource encoder that also picks an EncodeStrategy for a given set of options.
 */
package app.option;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface OptionsFactory<T> extends ResourceEncoder<Resource<T>> {
    EncodeStrategy create(Options options);
}
