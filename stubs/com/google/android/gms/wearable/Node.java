/*
 * Stand-in for Google Play services' Node: a device of the wearable network (a peer that the host
 * reports as connected or disconnected).
 */
package com.google.android.gms.wearable;

public interface Node {
}
