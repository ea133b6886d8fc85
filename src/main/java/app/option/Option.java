/*
 * Named, typed option with a default value and a hook that feeds it into a MessageDigest. equals
 * and hashCode use the key alone, so two options with the same key match even when their values or
 * updaters differ. keyBytes stays null until Options encodes the key, and is volatile so the
 * cached bytes are seen across threads.
 */
package app.option;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {

    public final T value;
    public final CacheKeyUpdater<T> updater;
    public final String key;
    public volatile byte[] keyBytes;

    public interface CacheKeyUpdater<T> {

        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    public Option(String key, T value, CacheKeyUpdater<T> cacheKeyUpdater) {
        // TextUtils.isEmpty treats null as empty, so both null and "" are rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        this.key = key;
        this.value = value;
        this.updater = cacheKeyUpdater;
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * Adds nothing to the digest, so options built with it leave the cache key unchanged.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    /**
     * Takes the value first and the key second, the reverse of the constructor.
     */
    public static Option of(Object value, String key) {
        return new Option<>(key, value, EMPTY_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
