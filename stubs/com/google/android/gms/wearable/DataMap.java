/*
 * Stand-in for Google Play services' DataMap: the keyed values of a data item.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;

/**
 * Only ints can be stored here, so getString always gives null, unlike the library's DataMap.
 */
public class DataMap {
    private final HashMap<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    DataMap copy() {
        DataMap copy = new DataMap();
        copy.values.putAll(values);
        return copy;
    }
}
