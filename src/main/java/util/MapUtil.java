package util;

import app.data.HeaderMap;

public final class MapUtil {
    private MapUtil() {
    }

    /** The value of key in map; "" for a missing map, a missing key or a null value. */
    public static String getString(HeaderMap map, String key) {
        String value = map == null ? null : map.entries.get(key);
        return value == null ? "" : value;
    }
}
