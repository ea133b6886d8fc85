/*
 * Glide Key that maps each Option to its chosen value. For the disk cache key, each option's own
 * updater feeds its key bytes and value into the digest, in the map's index order.
 */
package app.option;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> opt = (Option<?>) values.keyAt(i);
            Object value = values.valueAt(i);

            Option.CacheKeyUpdater<Object> cacheKeyUpdater = (Option.CacheKeyUpdater<Object>) opt.updater;
            byte[] keyBytes = opt.keyBytes;
            // The key is encoded once with Key.CHARSET and cached on the option; two threads may
            // both encode it on a first call, and they get the same bytes.
            if (keyBytes == null) {
                opt.keyBytes = opt.key.getBytes(Key.CHARSET);
                keyBytes = opt.keyBytes;
            }

            cacheKeyUpdater.update(keyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // A stored entry wins even when its value is null; only an option missing from the map
        // falls back to its default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
