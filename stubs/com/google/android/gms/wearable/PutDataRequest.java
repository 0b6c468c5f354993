/*
 * Stand-in for Google Play services' PutDataRequest: a data item ready to be put.
 */
package com.google.android.gms.wearable;

public class PutDataRequest {
    final DataItem item;

    PutDataRequest(DataItem item) {
        this.item = item;
    }
}
