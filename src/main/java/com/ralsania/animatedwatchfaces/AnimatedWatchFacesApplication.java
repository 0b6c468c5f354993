/*
 * Builds the app-wide singletons once, at process start and before any activity opens. Each
 * newInstance call only creates its object if none exists yet.
 */
package com.ralsania.animatedwatchfaces;

import android.app.Application;

import com.ralsania.animatedwatchfaces.framework.managers.LocationManager;
import com.ralsania.animatedwatchfaces.framework.managers.PeriodicUpdateManager;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.logManager;
import com.ralsania.animatedwatchfaces.framework.managers.pageManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;
import com.ralsania.animatedwatchfaces.framework.weather.WeatherFetch;

/**
 * Creates the phone app's managers once, when the app starts, so that every screen finds them
 * whichever opens first.
 */
public class AnimatedWatchFacesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        logManager.newInstance(this);
        preferenceManager.newInstance(this);
        pageManager.newInstance(this);
        LocationManager.newInstance(this);
        WeatherFetch.newInstance(this);
        PeriodicUpdateManager.newInstance(this);
        // dataManager's constructor reads its settings through preferenceManager.getInstance(), so
        // it must stay after preferenceManager is created or it would get a null manager.
        dataManager.newInstance(this);
    }
}
