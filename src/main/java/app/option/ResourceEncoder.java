package app.option;

import java.io.File;

/**
 * Writes data of T to a file for the disk cache (Glide's Encoder, taking this package's Options).
 */
public interface ResourceEncoder<T> {
    boolean encode(T data, File file, Options options);
}
