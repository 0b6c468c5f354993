/*
 * Stand-in for Google Play services' WearableListenerService: the data layer (DataApi) hands it
 * data events; the host reports peers connecting and disconnecting.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    public static final String BIND_LISTENER_INTENT_ACTION = "com.google.android.gms.wearable.BIND_LISTENER";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }

    void deliver(Context context, DataEventBuffer dataEvents) {
        attachBaseContext(context);
        onDataChanged(dataEvents);
    }
}
