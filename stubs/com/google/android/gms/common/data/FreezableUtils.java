/*
 * Stand-in for Google Play services' FreezableUtils: copies the events of a buffer into a list
 * that stays valid after the buffer is closed.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;

public class FreezableUtils {
    public static <T> ArrayList<T> freezeIterable(Iterable<T> iterable) {
        ArrayList<T> frozen = new ArrayList<>();
        for (T item : iterable) {
            frozen.add(item);
        }
        return frozen;
    }
}
