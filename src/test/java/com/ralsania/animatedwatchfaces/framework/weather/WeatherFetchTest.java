/*
 * Runs the phone's weather path end to end. A local HTTP server answers forecasts from a CSV file,
 * and the phone's network location is set through the location service shadow. WeatherFetch is
 * pointed at the server, and the result is read from the watch face in WatchHost. Readings arrive
 * asynchronously, so the tests wait for the watch text with PhoneHost.waitFor rather than a fixed
 * idle. They cover refresh and unit switching, the location error, the periodic refresh, and the
 * icon and encoding helpers.
 */
package com.ralsania.animatedwatchfaces.framework.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import com.ralsania.animatedwatchfaces.PhoneHost;
import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.WatchHost;
import com.ralsania.animatedwatchfaces.display.fragment.settingFragment;
import com.ralsania.animatedwatchfaces.framework.managers.LocationManager;
import com.ralsania.animatedwatchfaces.framework.managers.PeriodicUpdateManager;
import com.ralsania.animatedwatchfaces.framework.managers.preferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import servers.WeatherServer;

/**
 * The weather: fetched by the phone from the weather service's stand-in at the phone's location,
 * shown on the watch face.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class WeatherFetchTest {
    private HttpServer server;
    private WatchHost watch;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; the file supplies the readings the server returns.
        server = WeatherServer.start("stubs/servers/observations.csv", 0);
        watch = new WatchHost(80, 100);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private PhoneHost startPhone() {
        // The second argument points WeatherFetch at this server's forecast path.
        return new PhoneHost(1, () -> WeatherFetch.getInstance().url = "http://localhost:" + server.getAddress().getPort() + "/v1/forecast");
    }

    private static void locate(double latitude, double longitude) {
        Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A current timestamp and an enabled provider make this the last known network location.
        location.setTime(System.currentTimeMillis());
        android.location.LocationManager service = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(service).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(service).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, location);
    }

    private void waitForWeather(String shown) {
        // Waits for the text, then asserts, so a timeout fails with the value actually shown.
        PhoneHost.waitFor(() -> shown.equals(watch.weather()));
        assertEquals(shown, watch.weather());
    }

    @Test
    public void refreshSendsTheReadingAndTheUnitSwitchConvertsIt() throws InterruptedException {
        locate(35.7, 139.7);
        PhoneHost phone = startPhone();
        // the pack page's first showing fetches a reading
        waitForWeather("18°");
        settingFragment settings = phone.page(3);
        locate(40.7, -74.0);
        settings.getView().findViewById(R.id.weather_refresh).performClick();
        waitForWeather("-3°");
        // Changing the location and refreshing sends a new reading together with its icon.
        assertEquals(7, (int) watch.field("weatherIconNb"));

        // Switching the unit converts the shown value on the watch within a short idle, with no
        // new fetch, and stores the unit.
        settings.getView().findViewById(R.id.weather_fahrenheit).performClick();
        PhoneHost.idle(Duration.ofMillis(100));
        assertEquals("26°", watch.weather());
        assertEquals(WeatherFetch.WEATHER_UNIT_IMPERIAL, preferenceManager.getInstance().getIntPreference("weatherUnit", 0));

        // the next reading is asked in the chosen unit
        locate(48.85, 2.35);
        settings.getView().findViewById(R.id.weather_refresh).performClick();
        waitForWeather("54°");
        settings.getView().findViewById(R.id.weather_celcius).performClick();
        PhoneHost.idle(Duration.ofMillis(100));
        assertEquals("12°", watch.weather());
        assertEquals(3, (int) watch.field("weatherIconNb"));

        // switched while a reading is on its way: the reading is sent in the new unit
        locate(40.7, -74.0);
        settings.getView().findViewById(R.id.weather_refresh).performClick();
        // Sleeps up to ten seconds while the main looper is idle, so the switch below comes once
        // the refresh has work pending but before its reading is handled.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        settings.getView().findViewById(R.id.weather_fahrenheit).performClick();
        waitForWeather("26°");
    }

    @Test
    public void withoutLocationTheSettingsShowTheError() {
        PhoneHost phone = startPhone();
        settingFragment settings = phone.page(3);
        settings.getView().findViewById(R.id.weather_refresh).performClick();
        // With no location set, the refresh ends in a location error; switching away and back
        // makes the page show it.
        PhoneHost.waitFor(() -> LocationManager.getInstance().location_error);
        phone.page(2);
        phone.page(3);
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.weather_location_error).getVisibility());
        assertEquals("9°", watch.weather());

        locate(35.7, 139.7);
        settings.getView().findViewById(R.id.weather_refresh).performClick();
        waitForWeather("18°");
        phone.page(2);
        phone.page(3);
        assertEquals(View.INVISIBLE, settings.getView().findViewById(R.id.weather_location_error).getVisibility());
    }

    @Test
    public void periodicRefreshFetchesAgainOncePeriodHasPassed() throws Exception {
        locate(48.85, 2.35);
        startPhone();
        // the pack page's first showing fetched the reading
        waitForWeather("12°");
        assertTrue(WeatherFetch.getInstance().getLastReadingTime() > 0);

        locate(-33.87, 151.2);
        // Within the period no new fetch is made, so after a short wait the old reading stays.
        PeriodicUpdateManager.getInstance().updateNowIfNeeded();
        Thread.sleep(300);
        PhoneHost.idle(Duration.ofMillis(10));
        assertEquals("12°", watch.weather());

        // the watch sleeps meanwhile, so that half an hour of its frames is not drawn
        watch.engine.onAmbientModeChanged(true);
        // Idling one full period lets the periodic refresh fetch again at the new location.
        PhoneHost.idle(Duration.ofMillis(PeriodicUpdateManager.PERIOD));
        waitForWeather("25°");
        assertEquals(9, (int) watch.field("weatherIconNb"));
    }

    @Test
    public void conditionsMapToTheWatchIcons() {
        // Condition codes in ascending order, each paired with the icon it must map to; codes
        // between the listed pairs are not checked.
        int[][] codes = {{0, 1}, {1, 1}, {2, 2}, {3, 3}, {45, 4}, {48, 4}, {51, 5}, {57, 5}, {61, 6}, {67, 6},
                {71, 7}, {77, 7}, {80, 8}, {86, 8}, {95, 9}, {99, 9}};
        for (int[] code : codes) {
            assertEquals("code " + code[0], code[1], WeatherFetch.getIcon(code[0]));
        }
    }

    @Test
    public void negativeTemperaturesAreSignedAsTheWatchDecodesThem() {
        // The value is the temperature times 1000, plus the middle argument times 100, plus the
        // icon, with the temperature's sign on the whole: -3, 1, 6 gives -(3000 + 100 + 6) =
        // -3106.
        assertEquals(-3106, WeatherFetch.encode(-3, 1, 6));
        assertEquals(-12209, WeatherFetch.encode(-12, 2, 9));
        assertEquals(25101, WeatherFetch.encode(25, 1, 1));
        assertEquals(201, WeatherFetch.encode(0, 2, 1));
        // Even -1 must come out negative so the watch reads the sign.
        assertFalse(WeatherFetch.encode(-1, 1, 1) > 0);
    }
}
