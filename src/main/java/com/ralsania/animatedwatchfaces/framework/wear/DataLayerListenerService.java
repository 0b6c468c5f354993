/*
 * Receives settings pushed over the Wearable data layer and stores them for the watch face.
 * onDataChanged copies and closes the event buffer and connects a GoogleApiClient with a blocking
 * 30-second wait. For each data item it reads the "type" int and passes the item's path and
 * "value" to onReceiveInt or onReceiveString. onReceiveInt maps each known path to a key in one
 * private SharedPreferences file and, for most paths, broadcasts an action intent so listeners can
 * reread it. The peer connect and disconnect callbacks read the stored useDimmedMode int and
 * vibrate when it is 1; disconnect then also broadcasts a disconnected action.
 */
package com.ralsania.animatedwatchfaces.framework.wear;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.ralsania.animatedwatchfaces.Constants;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataLayerListenerService extends WearableListenerService {

    private static final String TAG = "DataLayerListenerService";


    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.i(TAG, "onDataChanged: " + dataEvents);
        // The buffer is valid only until it is closed, so the events are frozen into a list first
        // and the buffer is closed right after, before the blocking connect.
        final List<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);

        dataEvents.close();

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                                                  .addApi(Wearable.API)
                                                  .build();

        // This blocks the callback's thread for up to 30 seconds. WearableListenerService delivers
        // onDataChanged off the main thread, so the wait does not stall the UI.
        ConnectionResult connectionResult =
                googleApiClient.blockingConnect(30, TimeUnit.SECONDS);

        // When no connection is made within the timeout, the method returns and no event of the
        // batch is applied.
        if (!connectionResult.isSuccess()) {
            Log.e(TAG, "Failed to connect to GoogleApiClient.");
            return;
        }
        else
        {
            for (DataEvent event : events) {

                Uri uri = event.getDataItem().getUri();
                String path = uri.getPath();

                DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());

                Log.i(TAG, "MESSAGE RECU ! Key = " + path);

                // The sender tags each item with a type int in its data map, and the value is then
                // read with the getter matching that type.
                int messageType = dataMapItem.getDataMap().getInt("type");

                // Events of any other type are ignored.
                if (messageType == Constants.MESSAGE_TYPE_INT)
                {
                    onReceiveInt(path, dataMapItem.getDataMap().getInt("value"));
                }
                else if (messageType == Constants.MESSAGE_TYPE_STRING)
                {
                    onReceiveString(path, dataMapItem.getDataMap().getString("value"));
                }

            }
            // Each batch connects its own client, so it is released once the batch is handled.
            googleApiClient.disconnect();
        }
    }

    private void onReceiveInt(String messagePath, int messageValue)
    {
        // Each path has its own if, and the paths are distinct strings, so at most one branch runs
        // per message. The literal comes first, so a null path simply fails every test.
        if ("/theme".equals(messagePath))
        {
            Log.i(TAG, "THEME_RECEIVED_PATH " + messageValue);
            // commit writes synchronously, so the preference is stored before the broadcast goes
            // out and receivers reading the same prefs file see the new value.
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putInt("theme", messageValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.theme.changed"));
        }
        // Time and date format share one broadcast action, so a listener cannot tell from the
        // action alone which of the two keys changed.
        if ("/time_format".equals(messagePath))
        {
            Log.i(TAG, "TIME_FORMAT_RECEIVED_PATH " + messageValue);
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putInt("timeFormat", messageValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.format.changed"));
        }
        if ("/date_format".equals(messagePath))
        {
            Log.i(TAG, "DATE_FORMAT_RECEIVED_PATH " + messageValue);
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putInt("dateFormat", messageValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.format.changed"));
        }
        // The value is stored under useDimmedMode, the key that onPeerConnected and
        // onPeerDisconnected read to decide whether to vibrate. No broadcast is sent for this
        // path.
        if ("/toastDisconnection".equals(messagePath))
        {
            Log.i(TAG, "TOAST_DISCONNECTION_RECEIVED_PATH " + messageValue);
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putInt("useDimmedMode", messageValue).commit();
        }
        if ("/weather".equals(messagePath))
        {
            Log.i(TAG, "WEATHER_RECEIVED_PATH " + messageValue);
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putInt("toastDisconnection", messageValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.weather.changed"));
        }
        if ("/smoothSeconds".equals(messagePath))
        {
            Log.i(TAG, "SMOOTH_SECONDS_RECEIVED_PATH " + messageValue);
            boolean newValue = false;
            // Only a value of exactly 1 becomes true; 0, 2 or any other number stores false. The
            // boolean paths below use the same mapping.
            if (messageValue == 1)  newValue = true;
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putBoolean("smoothSeconds", newValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.smoothseconds.changed"));
        }
        if ("/bigCards".equals(messagePath))
        {
            Log.i(TAG, "BIG_CARDS_RECEIVED_PATH " + messageValue);
            boolean newValue = false;
            if (messageValue == 1)  newValue = true;
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putBoolean("bigCards", newValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.bigcards.changed"));
        }

        if ("/showSeconds".equals(messagePath))
        {
            Log.i(TAG, "SHOW_SECONDS_RECEIVED_PATH " + messageValue);
            boolean newValue = false;
            if (messageValue == 1)  newValue = true;
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putBoolean("showSeconds", newValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.showSeconds.changed"));
        }
        if ("/showBattery".equals(messagePath))
        {
            Log.i(TAG, "SHOW_BATTERY_RECEIVED_PATH " + messageValue);
            boolean newValue = false;
            if (messageValue == 1)  newValue = true;
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putBoolean("showBattery", newValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.showBattery.changed"));
        }
        if ("/showWeather".equals(messagePath))
        {
            Log.i(TAG, "SHOW_WEATHER_RECEIVED_PATH " + messageValue);
            boolean newValue = false;
            if (messageValue == 1)  newValue = true;
            getBaseContext().getSharedPreferences(
                    "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).edit().putBoolean("showWeather", newValue).commit();
            getBaseContext().sendBroadcast(new Intent("com.ralsania.animatedwatchfaces.action.showWeather.changed"));
        }
    }

    private void onReceiveString(String messagePath, String messageValue)
    {

    }

    @Override
    public void onPeerConnected(Node node) {
        Log.i(TAG, "onPeerConnected: " + node);
        // A missing key defaults to 1, so vibration stays on until a 0 arrives on
        // /toastDisconnection.
        int toastDisconnect = getBaseContext().getSharedPreferences(
                "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("useDimmedMode", 1);
        if ( toastDisconnect == 1 )
        {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on durations in milliseconds, starting with off, and
            // -1 means no repeat. {0,100,100,100,100} therefore gives two 100 ms pulses separated
            // by 100 ms.
            final long[] pattern = {0, 100, 100, 100, 100};
            v.vibrate(pattern, -1);
        }
    }

    @Override
    public void onPeerDisconnected(Node node) {
        Log.i(TAG, "onPeerDisconnected: " + node);
        int toastDisconnect = getBaseContext().getSharedPreferences(
                "com.ralsania.animatedwatchfaces.wear.prefs", Context.MODE_PRIVATE).getInt("useDimmedMode", 1);
        if ( toastDisconnect == 1 ) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Nine entries give four 100 ms pulses, twice as many as the connect pattern.
            final long[] pattern = {0, 100, 100, 100, 100, 100, 100, 100, 100};
            v.vibrate(pattern, -1);
            // The disconnected broadcast sits inside the same check, so it is sent only when the
            // stored setting is 1.
            Intent intent = new Intent("com.ralsania.animatedwatchfaces.action.wearable.disconnected");
            getBaseContext().sendBroadcast(intent);
        }
    }
}
