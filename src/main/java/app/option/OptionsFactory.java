package app.option;

import app.engine.Resource;

/**
 * Besides encoding resources of T, this picks an EncodeStrategy from the given options.
 */
public interface OptionsFactory<T> extends ResourceEncoder<Resource<T>> {
    EncodeStrategy create(Options options);
}
