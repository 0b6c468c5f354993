package com.ralsania.animatedwatchfaces;

import com.ralsania.animatedwatchfaces.framework.managers.LocationManager;
import com.ralsania.animatedwatchfaces.framework.managers.PeriodicUpdateManager;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.managers.logManager;
import com.ralsania.animatedwatchfaces.framework.managers.pageManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;
import com.ralsania.animatedwatchfaces.framework.weather.WeatherFetch;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric keeps static fields from one test to the next, so each test starts the app anew:
 * the managers of an earlier test's app are dropped and this test's app creates its own.
 */
public class TestApp {
    public static void restart() {
        Class<?>[] singletons = {logManager.class, preferenceManager.class, pageManager.class, dataManager.class,
                LocationManager.class, WeatherFetch.class, PeriodicUpdateManager.class};
        for (Class<?> singleton : singletons) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                    ReflectionHelpers.setStaticField(singleton, field.getName(), null);
                }
            }
        }
        ReflectionHelpers.setStaticField(com.android.vending.billing.InAppBilling.class, "paid", false);
        ((AnimatedWatchFacesApplication) RuntimeEnvironment.getApplication()).onCreate();
    }
}
