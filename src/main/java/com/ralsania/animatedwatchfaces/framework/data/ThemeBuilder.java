/*
 * Builds the watch face's theme catalogue as plain Theme objects and returns them, with no input
 * and no shared state. build() returns a fresh list of 24 preset themes, IDs 1 to 24 in list
 * order. Each odd ID is a digital theme (themeType 1) and the next even ID is its analog twin
 * (themeType 2) on the same animated background folder. The three other static methods each return
 * one new Theme with themeID 0 that sets only fonts, font sizes, positions and feature flags, and
 * no colours or drawables. No catalogue entry uses ID 0, and nothing here merges those layout
 * themes with the catalogue.
 */
package com.ralsania.animatedwatchfaces.framework.data;

import com.ralsania.animatedwatchfaces.R;

import java.util.ArrayList;

/**
 * Every method is static and keeps no fields, so the class holds no state and each call builds new
 * objects.
 */
public class ThemeBuilder {
    
    /**
     * Does nothing; callers use the static factory methods without creating an instance.
     */
    public ThemeBuilder(){
        
    }
    /**
     * Fills the list one brace block per theme, and each block adds its theme before the next
     * starts, so list index equals themeID minus one (index 0 holds ID 1, index 23 holds ID 24). A
     * new ArrayList and new Theme objects are made on every call, so a caller that changes a
     * returned theme does not change what later calls return. Fields a block does not assign keep
     * whatever default Theme gives them.
     */
    public static ArrayList<Theme> build(){
        // Starts empty and only grows through the add at the end of each block; the method never
        // removes or reorders entries.
        ArrayList<Theme> themes = new ArrayList<>();
        
        {
            // Each brace block limits the scope of the local theme, so every block can reuse the
            // same name without a clash.
            Theme theme = new Theme();
            theme.themeID = 1;
            theme.themeType = 1;
            // Digital themes use the plain background1 drawable and set no sleep background,
            // unlike their analog twins.
            theme.backgroundResourceRect = R.drawable.background1;
            // A folder-style path string, not a drawable ID; the two themes of a pair use the same
            // path, so they show the same animation with a different clock style.
            theme.animatedBackgroundResource = "flower/theme1";
            // Colours are ARGB ints with an ff alpha byte, so they are fully opaque; the digital
            // time uses white and the date, weather and battery text share the gray c1c1c1.
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            // Digital themes set their own sleep colours for the time and the date; weather and
            // battery get no sleep colour here.
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            // Analog twin of ID 1: it drops the digital time colours and instead sets a normal and
            // a sleep background plus hand and hand-shadow drawables.
            Theme theme = new Theme();
            theme.themeID = 2;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            // Only analog themes set backgroundSleepRectResource; every analog entry in this list
            // uses background1_analog_sleep.
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            // Same animation path as ID 1, which makes IDs 1 and 2 a digital/analog pair.
            theme.animatedBackgroundResource = "flower/theme1";
            // Every analog theme in the list uses the same theme1 hand drawables, so the pairs
            // differ only in background and animation path.
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            // Shadow drawables are set for all three hands, including seconds.
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            // The sleep hands reuse the normal hour and minute drawables, and no seconds sleep
            // drawable is assigned.
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            // Analog themes keep the same gray text colours as the digital ones but set no
            // timeDigitalColor, because the time is drawn by the hands.
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }

        {
            // Second flower pair (IDs 3 and 4): the same fields as IDs 1 and 2, with only the
            // animation path changed to flower/theme2.
            Theme theme = new Theme();
            theme.themeID = 3;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background1;
            theme.animatedBackgroundResource = "flower/theme2";
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 4;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "flower/theme2";
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }

        {
            // Third flower pair (IDs 5 and 6) on flower/theme3; the field layout repeats the first
            // pair.
            Theme theme = new Theme();
            theme.themeID = 5;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background1;
            theme.animatedBackgroundResource = "flower/theme3";
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 6;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "flower/theme3";
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            // Last flower pair (IDs 7 and 8) on flower/theme4. None of the flower themes sets
            // animatedBackgroundResourceLoop.
            Theme theme = new Theme();
            theme.themeID = 7;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background1;
            theme.animatedBackgroundResource = "flower/theme4";
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 8;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "flower/theme4";
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        //nature
        {
            // Nature pairs (IDs 9 to 16) keep the flower field layout and point the animation at
            // the nature folder.
            Theme theme = new Theme();
            theme.themeID = 9;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background1;
            theme.animatedBackgroundResource = "nature/theme1";
            // animatedBackgroundResourceLoop is set to 0 here and in the nature theme2 and theme3
            // pairs; the flower entries and IDs 15 and 16 leave it unassigned.
            theme.animatedBackgroundResourceLoop = 0;
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            // Analog twin of ID 9; it sets the same loop value as its digital partner, so the pair
            // stays consistent.
            theme.themeID = 10;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "nature/theme1";
            theme.animatedBackgroundResourceLoop = 0;
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }

        {
            // Second nature pair (IDs 11 and 12) on nature/theme2, again with the loop set to 0 on
            // both entries.
            Theme theme = new Theme();
            theme.themeID = 11;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background1;
            theme.animatedBackgroundResource = "nature/theme2";
            theme.animatedBackgroundResourceLoop = 0;
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 12;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "nature/theme2";
            theme.animatedBackgroundResourceLoop = 0;
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            // Third nature pair (IDs 13 and 14) on nature/theme3; the digital half follows the
            // same colour and background pattern as ID 9.
            theme.themeID = 13;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background1;
            theme.animatedBackgroundResource = "nature/theme3";
            theme.animatedBackgroundResourceLoop = 0;
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 14;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "nature/theme3";
            theme.animatedBackgroundResourceLoop = 0;
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }

        {
            Theme theme = new Theme();
            // IDs 15 and 16 use nature/theme4 and are the only nature entries that do not assign
            // animatedBackgroundResourceLoop.
            theme.themeID = 15;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background1;
            theme.animatedBackgroundResource = "nature/theme4";
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 16;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background1_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "nature/theme4";
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }


        //summer
        {
            // Summer pairs (IDs 17 to 24) switch the backgrounds to the background2 drawables, and
            // all of them set the loop to 0.
            Theme theme = new Theme();
            theme.themeID = 17;
            theme.themeType = 1;
            // Summer digital themes use background2 where the flower and nature digital themes use
            // background1.
            theme.backgroundResourceRect = R.drawable.background2;
            theme.animatedBackgroundResource = "summer/theme1";
            theme.animatedBackgroundResourceLoop = 0;
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 18;
            theme.themeType = 2;
            // The awake analog background switches to background2_analog for summer themes.
            theme.backgroundResourceRect = R.drawable.background2_analog;
            // The sleep background is still background1_analog_sleep, the same drawable the flower
            // and nature analog themes use.
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "summer/theme1";
            theme.animatedBackgroundResourceLoop = 0;
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }

        {
            Theme theme = new Theme();
            // Second summer pair (IDs 19 and 20) on summer/theme2, with the same background2 and
            // loop settings as IDs 17 and 18.
            theme.themeID = 19;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background2;
            theme.animatedBackgroundResource = "summer/theme2";
            theme.animatedBackgroundResourceLoop = 0;
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 20;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background2_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "summer/theme2";
            theme.animatedBackgroundResourceLoop = 0;
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            // Third summer pair (IDs 21 and 22) on summer/theme3; only the animation path changes
            // from the pair before.
            theme.themeID = 21;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background2;
            theme.animatedBackgroundResource = "summer/theme3";
            theme.animatedBackgroundResourceLoop = 0;
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 22;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background2_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "summer/theme3";
            theme.animatedBackgroundResourceLoop = 0;
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }

        {
            Theme theme = new Theme();
            // Final pair (IDs 23 and 24) on summer/theme4, which closes the catalogue at 24
            // entries.
            theme.themeID = 23;
            theme.themeType = 1;
            theme.backgroundResourceRect = R.drawable.background2;
            theme.animatedBackgroundResource = "summer/theme4";
            theme.animatedBackgroundResourceLoop = 0;
            theme.timeDigitalColor = 0xffffffff;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.timeDigitalSleepColor = 0xffffffff;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        {
            Theme theme = new Theme();
            theme.themeID = 24;
            theme.themeType = 2;
            theme.backgroundResourceRect = R.drawable.background2_analog;
            theme.backgroundSleepRectResource = R.drawable.background1_analog_sleep;
            theme.animatedBackgroundResource = "summer/theme4";
            theme.animatedBackgroundResourceLoop = 0;
            theme.hoursHandResource = R.drawable.theme1_hours;
            theme.minutesHandResource = R.drawable.theme1_minutes;
            theme.secondsHandResource = R.drawable.theme1_seconds;
            theme.hoursHandShadowResource = R.drawable.theme1_hours_shadow;
            theme.minutesHandShadowResource = R.drawable.theme1_minutes_shadow;
            theme.secondsHandShadowResource = R.drawable.theme1_seconds_shadow;
            theme.hoursHandSleepResource = R.drawable.theme1_hours;
            theme.minutesHandSleepResource = R.drawable.theme1_minutes;
            theme.dateColor = 0xffc1c1c1;
            theme.weatherColor = 0xffc1c1c1;
            theme.batteryColor = 0xffc1c1c1;
            theme.dateSleepColor = 0xffffffff;
            themes.add(theme);
        }
        // Returns the 24 themes in ID order: 8 flower, 8 nature and 8 summer, each group
        // alternating digital and analog.
        return themes;
    }

    
    /**
     * Returns a digital layout theme (type 1, ID 0) with fonts, sizes and positions but no colours
     * or drawables. Unlike the round variant, the time is not centered, the date sits at an
     * off-center offset and the battery text is right-aligned.
     */
    public static Theme buildSquareDigital(){
        Theme theme = new Theme();
        theme.themeID = 0;
        theme.themeType = 1;
        // With centering off, the time uses its own coordinates; only the Y value 135 is assigned,
        // so the X value keeps the Theme default.
        theme.timeDigitalPositionCentered = false; 
        theme.timeDigitalPositionY = 135;
        theme.timeDigitalShadow = true;
        // Date, weather and battery all load the same roboto.ttf asset path at size 26.
        theme.dateFont = "fonts/roboto.ttf";
        theme.dateFontSize = 26;
        // Signed offsets; here both date coordinates are -140 and datePositionCentered is false,
        // so the date is not centered.
        theme.datePositionX = -140;
        theme.datePositionY = -140;
        theme.datePositionCentered = false;
        // dateDisplayFull is true in all three layout builders.
        theme.dateDisplayFull = true;
        // Weather and battery are switched on here, with their own font, size and position each.
        theme.hasWeather = true;
        theme.weatherFont = "fonts/roboto.ttf";
        theme.weatherFontSize = 26;
        // Weather icon scale is 1.0 in all three layout builders.
        theme.weatherIconScale = 1.f;
        theme.weatherPositionX = -145;
        theme.weatherPositionY = 110;
        theme.weatherPositionCentered = false;
        theme.hasBattery = true;
        theme.batteryFont = "fonts/roboto.ttf";
        theme.batteryFontSize = 26;
        theme.batteryPositionX = 140;
        theme.batteryPositionY = 130;
        theme.batteryPositionCentered = false;
        // Only the square layout sets batteryPositionAlignRight; the round and analog builders
        // leave it unassigned.
        theme.batteryPositionAlignRight = true;
        return theme;
    }

    /**
     * Round digital layout (type 1, ID 0): the time and date are centered, and the weather and
     * battery offsets are closer in than in the square layout.
     */
    public static Theme buildRoundDigital(){
        Theme theme = new Theme();
        theme.themeID = 0;
        theme.themeType = 1;
        // Centered time with the same Y of 135 as the square layout.
        theme.timeDigitalPositionCentered = true;
        theme.timeDigitalPositionY = 135;
        theme.timeDigitalShadow = true;
        theme.dateFont = "fonts/roboto.ttf";
        theme.dateFontSize = 26;
        // With datePositionCentered true, X is 0 and only the Y offset of -125 places the date.
        theme.datePositionX = 0;
        theme.datePositionY = -125;
        theme.datePositionCentered = true;
        theme.dateDisplayFull = true;
        theme.hasWeather = true;
        theme.weatherFont = "fonts/roboto.ttf";
        theme.weatherFontSize = 26;
        theme.weatherIconScale = 1.f;
        // Weather at (-85, 95) and battery at (25, 111), both uncentered; the battery sits 16
        // below the weather in Y.
        theme.weatherPositionX = -85;
        theme.weatherPositionY = 95;
        theme.weatherPositionCentered = false;
        theme.hasBattery = true;
        theme.batteryFont = "fonts/roboto.ttf";
        theme.batteryFontSize = 26;
        theme.batteryPositionX = 25;
        theme.batteryPositionY = 111;
        // No right-alignment flag is set for the battery in this layout.
        theme.batteryPositionCentered = false;
        return theme;
    }
    
    /**
     * Analog layout (type 2, ID 0): it sets no digital time fields, because the time is shown by
     * hands, and it keeps the centered date plus uncentered weather and battery.
     */
    public static Theme buildAnalog(){
        Theme theme = new Theme();
        theme.themeID = 0;
        // Type 2 matches the analog entries of build(), and the type 1 of the two digital layouts
        // matches the digital ones.
        theme.themeType = 2;
        theme.dateFont = "fonts/roboto.ttf";
        theme.dateFontSize = 26;
        theme.datePositionX = 0;
        // The date is centered at Y -105, nearer the middle than the round digital layout's -125.
        theme.datePositionY = -105;
        theme.datePositionCentered = true;
        theme.dateDisplayFull = true;
        theme.hasWeather = true;
        theme.weatherFont = "fonts/roboto.ttf";
        theme.weatherFontSize = 26;
        theme.weatherIconScale = 1.f;
        // Weather at (-75, 75) and battery at (25, 91), which keeps the same 16 Y gap as the round
        // layout.
        theme.weatherPositionX = -75;
        theme.weatherPositionY = 75;
        theme.weatherPositionCentered = false;
        theme.hasBattery = true;
        theme.batteryFont = "fonts/roboto.ttf";
        theme.batteryFontSize = 26;
        theme.batteryPositionX = 25;
        theme.batteryPositionY = 91;
        // Battery is uncentered with no alignment flag, the same as in the round layout.
        theme.batteryPositionCentered = false;        
        return theme;
    }
}
