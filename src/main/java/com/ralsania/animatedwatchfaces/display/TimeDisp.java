/*
 * Lays out a clock as three text pieces placed from right to left: the hour, ":mm" and ":ss".
 * configure must run first; it styles the pieces, picks font sizes from the seconds flag and the
 * width, and places them. setShowSeconds redoes sizes and positions only when the flag actually
 * flips. setTime fills in the digits and moves the hour so its measured width ends 5 px before the
 * minutes. draw paints the hour and minutes, and paints the seconds only when they are shown.
 */
package com.ralsania.animatedwatchfaces.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.Log;

public class TimeDisp {
    private int 	  bigHourTextSize 		= 90;
    private int 	  hourTextSize 			= 70;
    private int 	  secondsTextSize 		= 40;
    private int 		borderMarginWithSeconds = 20;
    private int 		borderMarginCenter 	= 55;
    private int 		borderMarginRight 	= 10;
    private int 		bigMinuteTextWidth 	= 117;
    private int 		minuteTextWidth 		= 90;
    private int 		secondsTextWidth 		= 55;
    private int 		width 					= 320;
    private boolean 	positionCentered 	= false;
    public  int 	  timeFormat 				= 1;
    private boolean showSeconds 			= false;
    
    private TextDisp	hour 	= new TextDisp();
    private TextDisp 	minute 	= new TextDisp();
    private TextDisp 	seconds = new TextDisp();

    public void onDestroy() {
    	hour.onDestroy();
    	minute.onDestroy();
    	seconds.onDestroy();
    	hour 	= null;
    	minute	= null;
    	seconds	= null;
    }

    public void setShowSeconds(boolean show_seconds) {
    	if (showSeconds!=show_seconds) {
	    	showSeconds = show_seconds;
    		setTextSize();
    		setTextX();
    	}
    }
    
    public boolean getShowSeconds() {
    	return showSeconds;
    }
    
    public void reset() {
        hour.reset();
        minute.reset();
        seconds.reset();
    }
    
    public 	void configure(Context c, int _width, int y, boolean positionCentered) {
    	hour.setShadow(true);
    	minute.setShadow(true);
    	seconds.setShadow(true);
    	
    	hour.setTextColor(0xffffffff);
    	minute.setTextColor(0xffffffff);
    	seconds.setTextColor(0xffffffff);
    	
    	hour.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/robotolight.ttf"));
    	minute.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/robotolight.ttf"));
    	seconds.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/robotolight.ttf"));
    	
    	width 				= 	_width;
    	this.positionCentered = positionCentered;

    	// Sizes are set before setTextX because the hour's x depends on its measured width at the
    	// final size.
    	setTextSize();
    	hour.setY(y);
    	minute.setY(y);
    	seconds.setY(y);

    	setTextX();
	}

    /**
     * Hours and minutes share one size: 70 with seconds and 90 without. Below a width of 320, that
     * size and the seconds size of 40 each drop by 3.
     */
    private void setTextSize() {
    	int final_hourTextSize 		= hourTextSize;
    	int final_secondsTextSize 	= secondsTextSize;
    	
    	if (!showSeconds) {
        	final_hourTextSize 		= bigHourTextSize;
    	}
    	if (width<320) {
    		final_hourTextSize 		= final_hourTextSize-3;
    		final_secondsTextSize 	= final_secondsTextSize-3;
    	}
    	
    	hour.setTextSize(final_hourTextSize);
    	minute.setTextSize(final_hourTextSize);
    	seconds.setTextSize(final_secondsTextSize);
    }

    /**
     * Positions run leftward from the right edge. With width 320 and seconds shown, the seconds
     * sit at 320-20-55 = 245 and the minutes at 245-90 = 155. Without seconds, the minutes sit at
     * 320-10-117 = 193, or at 320-55-117 = 148 when centered.
     */
    private void setTextX() {
		if (showSeconds) {
			seconds.setX(width - borderMarginWithSeconds - secondsTextWidth);
			minute.setX(seconds.getX() - minuteTextWidth);
		} else {
			if (positionCentered) {
				minute.setX(width - borderMarginCenter - bigMinuteTextWidth);
			} else {
				minute.setX(width - borderMarginRight - bigMinuteTextWidth);
			}
		}
		setHourX();
    }
    
    /**
     * Example: with the minutes at 155 and the hour text measuring 60 wide, the hour goes to
     * 155-60-5 = 90.
     */
    private void setHourX() {
    	int hourWidth = hour.getBounds().width();
		hour.setX(minute.getX() - hourWidth - 5);
    }

    public void setTextColor(int color) {
		hour.setTextColor(color);
        minute.setTextColor(color);
        seconds.setTextColor(color);
    }

    public void setTime(int _hour, int _minute, int _seconds, boolean active_screen) {
        Log.e("eee", "setTime "+_hour+" "+_minute+" "+_seconds+" ");
		hour.setText("" + _hour);
		// Minutes and seconds are zero-padded to two digits, so 7 becomes ":07".
		if (_minute < 10) {
			minute.setText(":0" + _minute);
		} else {
			minute.setText(":" + _minute);
		}
		if (active_screen) {
			if (_seconds < 10) {
				seconds.setText(":0" + _seconds);
			} else {
				seconds.setText(":" + _seconds);
			}
		} else {
			seconds.setText("");
		}
        Log.e("eee", "setTime "+hour.getText()+minute.getText()+seconds.getText());
		// The hour is measured again after its text changes, because a one-digit hour is narrower
		// than a two-digit one.
		setHourX();
    }

    public void draw(Canvas canvas) {
	hour.drawText(canvas);
	minute.drawText(canvas);
	if (showSeconds) {
	    seconds.drawText(canvas);
	}
        Log.e("eee", "draw "+hour.getX()+"  "+hour.getY()+" "+hour.getText());
    }
    
}
