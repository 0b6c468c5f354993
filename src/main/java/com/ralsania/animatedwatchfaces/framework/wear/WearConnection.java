package com.ralsania.animatedwatchfaces.framework.wear;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.ralsania.animatedwatchfaces.framework.Constants;

/**
 * Sends settings to the watch as data items: the path names the setting, the map holds its type
 * and value, as DataLayerListenerService reads them.
 */
public class WearConnection {

	private GoogleApiClient mGoogleApiClient;

	public WearConnection(Context applicationContext) {
		mGoogleApiClient = new GoogleApiClient.Builder(applicationContext)
				.addApi(Wearable.API)
				.build();
		mGoogleApiClient.connect();
	}

	public void sendData(String path, int value) {
		PutDataMapRequest request = PutDataMapRequest.create(path);
		request.getDataMap().putInt("type", Constants.MESSAGE_TYPE_INT);
		request.getDataMap().putInt("value", value);
		Wearable.DataApi.putDataItem(mGoogleApiClient, request.asPutDataRequest());
	}
}
