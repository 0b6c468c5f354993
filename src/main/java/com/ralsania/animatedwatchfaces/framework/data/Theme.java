/*
 * Holds the layout, color and drawable settings of one watch face theme as public fields and turns
 * them into screen values on request. Positions and sizes are stored on a 320-unit design grid,
 * and the getters scale them by width/320 or height/320 to the real canvas, centring the element
 * on the screen before adding the offset. A flag set through setActiveScreen decides which
 * background, hand drawables and weather icon set are returned. The color getters take the screen
 * state as an argument instead of reading that flag. A resource id of 0 counts as unset when
 * getBackgroundResource picks between round and rect drawables.
 */
package com.ralsania.animatedwatchfaces.framework.data;

import android.graphics.Color;
import android.util.Log;

import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.WatchFaceService;

public class Theme {

    public int themeID = 0;
    public int themeType = 0;

    public String animatedBackgroundResource = "";
    public int animatedBackgroundResourceLoop = -1;

    public int backgroundResourceRect = 0;
    public int backgroundResourceRound = 0;

    public int backgroundSleepRoundResource = 0;
    public int backgroundSleepRectResource = 0;

    public int dateColor = 0;
    public int dateSleepColor = 0;
    public String dateFont = "fonts/robotolight.ttf";
    public int dateFontSize = 24;
    public boolean dateDisplayMonthWord = false;
    public boolean dateDisplayMonthNumber = false;
    public boolean dateDisplayFull = false;
    /**
     * Offsets from the screen centre in 320-unit design coordinates that getDatePosition scales,
     * so a value of 16 on a 400-pixel-wide screen moves the date 20 pixels right.
     */
    public int datePositionX = 0;
    public int datePositionY = 0;
    public boolean datePositionCentered = false;
    public int dateMarginLeft = 0;
    public int dateMarginTop = 0;
    public int dateMarginRight = 0;
    public int dateMarginBottom = 0;

    public boolean hasWeather = false;
    public String weatherFont = "fonts/robotolight.ttf";
    public int weatherColor = Color.WHITE;
    public int weatherFontSize = 22;
    /**
     * Offsets on the same design grid as the date; weatherWidth and weatherHeight are the design
     * size that getWeatherPosition and getWeatherSize scale by width/320 and height/320.
     */
    public int weatherPositionX = 0;
    public int weatherPositionY = 0;
    public int weatherWidth = 0;
    public int weatherHeight = 0;
    public float weatherIconScale = 1.0f;
    public boolean weatherPositionCentered = false;
    public int weatherMarginLeft = 0;
    public int weatherMarginTop = 0;
    public int weatherMarginRight = 0;
    public int weatherMarginBottom = 0;


    public boolean hasBattery = false;
    public String batteryFont = "fonts/robotolight.ttf";
    public int batteryColor = Color.WHITE;
    public int batteryFontSize = 22;
    /**
     * Battery offsets and design size use the same 320-unit grid and the same scaling as the
     * weather fields.
     */
    public int batteryPositionX = 0;
    public int batteryPositionY = 0;
    public int batteryWidth = 0;
    public int batteryHeight = 0;
    public boolean batteryPositionCentered = false;
    public boolean batteryPositionAlignRight = false;
    public int batteryMarginLeft = 0;
    public int batteryMarginTop = 0;
    public int batteryMarginRight = 0;
    public int batteryMarginBottom = 0;

    public int hoursHandResource = 0;
    public int minutesHandResource = 0;
    public int secondsHandResource = 0;
    public int hoursHandShadowResource = 0;
    public int minutesHandShadowResource = 0;
    public int secondsHandShadowResource = 0;
    public int hoursHandSleepResource = 0;
    public int minutesHandSleepResource = 0;

    public int timeDigitalColor = 0;
    public int timeDigitalSleepColor = 0;
    public int timeDigitalPositionX = 0;
    public int timeDigitalPositionY = 0;
    public boolean timeDigitalPositionCentered = false;
    public boolean timeDigitalPositionAlignRight = false;
    public String timeDigitalFont = "fonts/robotolight.ttf";
    public int timeDigitalFontSize = 34;
    public boolean timeDigitalShadow = false;



    // Active or inactive screen
    private boolean activeScreen = true;

    /**
     * The stored flag drives getBackgroundResource, getHandResource, getHandShadowResource and
     * getWeatherIcon; the color getters ignore it and use their own parameter.
     */
    public void setActiveScreen(boolean state)
    {
        this.activeScreen = state;
    }

    public boolean getActiveScreen()
    {
        return activeScreen;
    }

    //////////////////////////////////////////////////////////////////
    // Get Background
    //////////////////////////////////////////////////////////////////
    public int getBackgroundResource(int screenType)
    {
        Log.i("eee", "GET BACKGOUND " + screenType);
        if (activeScreen)
        {
            // Round screen
            if (screenType == WatchFaceService.SCREEN_ROUND && backgroundResourceRound != 0) {
                return backgroundResourceRound;
            }
            // Rect screen
            else {
                Log.i("eee", "RETURN BACKGOUND " + backgroundResourceRect);
                return backgroundResourceRect;
            }
        }
        else if (!activeScreen)
        {
            // Round screen
            if (screenType == WatchFaceService.SCREEN_ROUND && backgroundSleepRoundResource != 0) {
                return backgroundSleepRoundResource;
            }
            // Rect screen
            else {
                Log.i("eee", "RETURN BACKGOUND SLEEP" + backgroundSleepRectResource);
                return backgroundSleepRectResource;
            }
        }
        else
        {
            // Black
            Log.i("eee", "RETURN BACKGOUND BLACK");
            return R.drawable.blank;
        }
    }

    // Time digital
    public int getTimeDigitalColor(boolean activeScreen)
    {
        // The parameter shadows the activeScreen field, so the caller's value picks the color, not
        // whatever setActiveScreen stored.
        return activeScreen ? timeDigitalColor : timeDigitalSleepColor;
    }

    public int getTimeDigitalPosition(int width, int height, int type)
    {
        // Passing 0 for the element size centres its top-left corner: width 400 with an X offset
        // of 0 gives 200.
        return getTimeDigitalPosition(width, height, 0, 0, type);
    }

    public int getTimeDigitalPosition(int width, int height, int tempWidth, int tempHeight, int type)
    {
        // type 1 asks for the x coordinate and 2 for y; any other type gives 0. Example: width
        // 400, tempWidth 100, timeDigitalPositionX 16 gives 200 - 50 + 16*400/320 = 170. The
        // offset is multiplied before dividing, so integer division loses less.
        switch (type)
        {
            case 1:
                return width / 2 - tempWidth / 2 + timeDigitalPositionX * width / 320;
            case 2:
                return height / 2 - tempHeight / 2 + timeDigitalPositionY * height / 320;
        }
        return 0;
    }

    // Date
    public int getDateColor(boolean activeScreen)
    {
        return activeScreen ? dateColor : dateSleepColor;
    }

    public int getDatePosition(int width, int height, int type)
    {
        return getDatePosition(width, height, 0, 0, type);
    }

    public int getDatePosition(int width, int height, int tempWidth, int tempHeight, int type)
    {
        // Same centring and 320-grid scaling as getTimeDigitalPosition, applied with the date
        // offsets.
        switch (type)
        {
            case 1:
                return width / 2 - tempWidth / 2 + datePositionX * width / 320;
            case 2:
                return height / 2 - tempHeight / 2 + datePositionY * height / 320;
        }
        return 0;
    }

    public int getDateMonth(int month)
    {
        // Maps a zero-based month index to its string resource: 0 gives january and 11 gives
        // december. Values outside 0..11 keep this initial january id.
        int idResource = R.string.january;

        switch (month) {
            case 0:
                idResource = R.string.january;
                break;
            case 1:
                idResource = R.string.february;
                break;
            case 2:
                idResource = R.string.march;
                break;
            case 3:
                idResource = R.string.april;
                break;
            case 4:
                idResource = R.string.may;
                break;
            case 5:
                idResource = R.string.june;
                break;
            case 6:
                idResource = R.string.july;
                break;
            case 7:
                idResource = R.string.august;
                break;
            case 8:
                idResource = R.string.september;
                break;
            case 9:
                idResource = R.string.october;
                break;
            case 10:
                idResource = R.string.november;
                break;
            case 11:
                idResource = R.string.december;
                break;
        }

        return idResource;
    }

    // Hands
    public int getHandResource(int type)
    {
        // type 0 selects the hours hand, 1 minutes and 2 seconds; any other type gives 0. While
        // inactive, the sleep drawables are returned for hours and minutes, and seconds yields 0
        // because no sleep seconds field exists.
        int drawableID = 0;
        if (type == 0) {
            drawableID = activeScreen ? hoursHandResource : hoursHandSleepResource;
        } else if (type == 1) {
            drawableID = activeScreen ? minutesHandResource : minutesHandSleepResource;
        } else if (type == 2) {
            drawableID = activeScreen ? secondsHandResource : 0;
        }

        return drawableID;
    }

    public int getHandShadowResource(int type)
    {
        // Shadows are returned only on the active screen. Every type returns 0 when the flag is
        // false, and unknown types return 0 in either state.
        int drawableID = 0;
        if (type == 0) {
            drawableID = activeScreen ? hoursHandShadowResource : 0;
        } else if (type == 1) {
            drawableID = activeScreen ? minutesHandShadowResource : 0;
        } else if (type == 2) {
            drawableID = activeScreen ? secondsHandShadowResource : 0;
        }

        return drawableID;
    }

    // Weather
    public int getWeatherPosition(int width, int height, int type)
    {
        return getWeatherPosition(width, height, 0, 0, type);
    }

    public int getWeatherPosition(int width, int height, int tempWidth, int tempHeight, int type)
    {
        // A measured size smaller than the design weatherWidth or weatherHeight is replaced by
        // that value scaled to the screen, so the overload that passes 0 centres the designed box.
        // Example: width 400, weatherWidth 80, tempWidth 0 gives tempWidth 100, and with
        // weatherPositionX 0 the x result is 200 - 50 = 150.
        if (tempWidth < weatherWidth) {
            tempWidth = weatherWidth * width / 320;
        }

        if (tempHeight < weatherHeight) {
            tempHeight = weatherHeight * height / 320;
        }

        switch (type)
        {
            case 1:
                return width/2 - tempWidth/2 + weatherPositionX*width/320;
            case 2:
                return height/2 - tempHeight/2 + weatherPositionY*height/320;
        }
        return 0;
    }

    public int getWeatherSize(int width, int height, int type)
    {
        // Positive design sizes are scaled, so a width of 80 on a 400-pixel screen becomes 100.
        // Zero or negative values come back unscaled.
        switch (type)
        {
            case 1:
                return weatherWidth > 0 ? weatherWidth * width/320 : weatherWidth;
            case 2:
                return weatherHeight > 0 ? weatherHeight * height/320 : weatherHeight;
        }
        return 0;
    }

    public int getWeatherColor(boolean activeScreen)
    {
        // Inactive screens get white whatever weatherColor holds.
        return activeScreen ? weatherColor : Color.WHITE;
    }

    // Weather types run from 1 to 9; anything else falls back to the first icon
    public int getWeatherIcon(int weatherType)
    {

        // Only an exact match on the opaque grey value picks the grey icons. A type outside 1..9
        // does not return here; it falls into the next check, which grey also passes, and ends at
        // the default below.
        if (activeScreen && weatherColor == 0xffc1c1c1)  // Grey
        {
            if ( weatherType == 1 )
                return R.drawable.weather_1_grey;
            else if ( weatherType == 2 )
                return R.drawable.weather_2_grey;
            else if ( weatherType == 3 )
                return R.drawable.weather_3_grey;
            else if ( weatherType == 4 )
                return R.drawable.weather_4_grey;
            else if ( weatherType == 5 )
                return R.drawable.weather_5_grey;
            else if ( weatherType == 6 )
                return R.drawable.weather_6_grey;
            else if ( weatherType == 7 )
                return R.drawable.weather_7_grey;
            else if ( weatherType == 8 )
                return R.drawable.weather_8_grey;
            else if ( weatherType == 9 )
                return R.drawable.weather_9_grey;
        }

        // On the active screen, any other non-white color uses the black icons. White, or any
        // color while inactive, reaches the plain set in the else branch.
        if (activeScreen && weatherColor != Color.WHITE)
        {
            if ( weatherType == 1 )
                return R.drawable.weather_1_black;
            else if ( weatherType == 2 )
                return R.drawable.weather_2_black;
            else if ( weatherType == 3 )
                return R.drawable.weather_3_black;
            else if ( weatherType == 4 )
                return R.drawable.weather_4_black;
            else if ( weatherType == 5 )
                return R.drawable.weather_5_black;
            else if ( weatherType == 6 )
                return R.drawable.weather_6_black;
            else if ( weatherType == 7 )
                return R.drawable.weather_7_black;
            else if ( weatherType == 8 )
                return R.drawable.weather_8_black;
            else if ( weatherType == 9 )
                return R.drawable.weather_9_black;
        }
        else
        {
            if ( weatherType == 1 )
                return R.drawable.weather_1;
            else if ( weatherType == 2 )
                return R.drawable.weather_2;
            else if ( weatherType == 3 )
                return R.drawable.weather_3;
            else if ( weatherType == 4 )
                return R.drawable.weather_4;
            else if ( weatherType == 5 )
                return R.drawable.weather_5;
            else if ( weatherType == 6 )
                return R.drawable.weather_6;
            else if ( weatherType == 7 )
                return R.drawable.weather_7;
            else if ( weatherType == 8 )
                return R.drawable.weather_8;
            else if ( weatherType == 9 )
                return R.drawable.weather_9;
        }

        return R.drawable.weather_1;

    }


    // Battery

    public int getBatteryPosition(int width, int height, int type) {
        return getBatteryPosition(width, height, 0, 0, type);
    }

    public int getBatteryPosition(int width, int height, int tempWidth, int tempHeight, int type) {

        // Same substitution of the scaled design size as in getWeatherPosition, here using
        // batteryWidth and batteryHeight.
        if (tempWidth < batteryWidth)
        {
            tempWidth = batteryWidth * width / 320;
        }

        if (tempHeight < batteryHeight) {
            tempHeight = batteryHeight * height / 320;
        }

        switch (type)
        {
            case 1:
                return width / 2 - tempWidth / 2 + batteryPositionX * width / 320;
            case 2:
                return height / 2 - tempHeight / 2 + batteryPositionY * height / 320;
        }
        return 0;
    }

    public int getBatterySize(int width, int height, int type)
    {
        switch (type)
        {
            case 1:
                // Scaled exactly like getWeatherSize: positive sizes by width/320 or height/320,
                // other values unchanged.
                return batteryWidth > 0 ? batteryWidth * width/320 : batteryWidth;
            case 2:
                return batteryHeight > 0 ? batteryHeight * height/320 : batteryHeight;
        }
        return 0;
    }

    public int getBatteryColor(boolean activeScreen)
    {
        // Same white override as getWeatherColor while inactive.
        return activeScreen ? batteryColor : Color.WHITE;
    }


}
