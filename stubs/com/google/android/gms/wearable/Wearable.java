/*
 * Stand-in for Google Play services' Wearable entry point: the API to build a client with and the
 * data layer (see DataApi).
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
}
