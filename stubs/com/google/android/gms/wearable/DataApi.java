/*
 * Stand-in for Google Play services' data layer. There is no paired device here: putting a data
 * item hands it, as a DataEventBuffer, to each service of this package that declares the
 * BIND_LISTENER action in the manifest, as the real layer delivers to every node's listener.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;

public class DataApi {

    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        if (!client.isConnected()) {
            return;
        }
        Context context = client.getContext();
        Intent intent = new Intent(WearableListenerService.BIND_LISTENER_INTENT_ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            WearableListenerService listener;
            try {
                listener = (WearableListenerService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start " + info.serviceInfo.name, e);
            }
            listener.deliver(context, new DataEventBuffer(Collections.singletonList(new DataEvent(request.item))));
        }
    }
}
