/*
 * Composes a weather badge from an icon, a text value and a background image, laid out side by
 * side. Setters that change the text, its font or size, the icon, the position, the box size or
 * centering all rerun doLayout. doLayout measures the text, sizes the content block and positions
 * the three parts. Margins and the background bitmap only take effect at the next layout. draw
 * paints background, icon, then text, so later parts cover earlier ones, and it paints nothing
 * when visible is false.
 */
package com.ralsania.animatedwatchfaces.display;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

public class WeatherDisp {
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean centered;
	
	public boolean visible = true;
	
	private ImageDisp weather_icon			=	new ImageDisp();
    private TextDisp weather_value			=	new TextDisp();
    private ImageDisp weather_background	=	new ImageDisp();
    
    public WeatherDisp() {
    	reset();
    }
    
    public void reset() {
		weather_icon.reset();
	    weather_value.reset();
	    weather_background.reset();
	    
    	x 		= 	0;
    	y 		= 	0;
    	width 	= 	0;
    	height 	= 	0;
    	centered = false;
    }
    
    public void onDestroy() {
    	reset();
		weather_icon 			= null;
	    weather_value 			= null;
	    weather_background 		= null;
    }
    
    public int getWidth() {
    	return this.width;
    }
    
    public int getHeight() {
    	return this.height;
    }
    
    public void setX(int x) {
    	this.x = x;
    	doLayout();
    }
    
    public int getX() {
    	return this.x;
    }
    
    public void setY(int y) {
    	this.y = y;
    	doLayout();
    }
    
    public int getY() {
    	return this.y;
    }
    
    public void setXY(int x, int y) {
    	this.x = x;
    	this.y = y;
    	doLayout();
    }
    
    public void setWidthHeight(int width, int height) {
    	this.width = width;
    	this.height = height;
    	Log.i("WEATHER", "SET W H "+width+ "  "+height);
    	doLayout();
    }
    
    public void setMargins(int left, int top, int right, int bottom) {
    	weather_background.setMargins(left, top, right, bottom);
    }
    
    public void setText(String text) {
    	weather_value.setText(text);
    	doLayout();
    }
    
    public void setTextColor(int color) {
    	weather_value.setTextColor(color);
    }
    
    public void setTypeface(Typeface tf) {
    	weather_value.setTypeface(tf);
    	doLayout();
    }
    
    public void setTextSize(int size) {
    	weather_value.setTextSize(size);
    	doLayout();
    }
    
    private void doLayout() {
    	// Moving the text to the origin first keeps newly measured bounds relative to it, so only
    	// the text's size and ink offset feed the layout.
    	weather_value.setXY(0,0);
    	Rect bounds = weather_value.getBounds();
    	
    	int spacer = 1;
    	// The content block is the text width plus the icon width plus a 1 px spacer, and it is as
    	// tall as the taller of the two.
    	int total_width = bounds.width()+weather_icon.getWidth()+spacer;
    	int total_height = Math.max(bounds.height(), weather_icon.getHeight());
    	int width = this.width;
    	int height = this.height;
    	// With no box size set, a background bitmap larger than the content in either direction
    	// grows the local width and height to the larger value in each dimension. Once both are
    	// nonzero, the sized branch below runs instead of the unsized one.
    	if (width==0 && height==0 && (total_width<weather_background.getBitmapOriginalWidth() || total_height<weather_background.getBitmapOriginalHeight())) {
    		width =  Math.max(total_width, weather_background.getBitmapOriginalWidth());
    		height = Math.max(total_height, weather_background.getBitmapOriginalHeight());
    	}
    	// Exactly one branch runs when width and height are both zero or both nonzero. If only one
    	// of them is zero, no branch runs and the parts keep their earlier positions.
    	if (!centered && width==0 && height==0) {
    		weather_icon.setXY(x, y);
    		// Subtracting bounds.left and bounds.top starts the text's ink right after the icon
    		// and level with its top, and half the height difference then centers it vertically.
    		// Example: a 40x40 icon and text bounds of left 1, top -20, size 30x20, at x 10 and y
    		// 10, put the text at 50, 40.
    		weather_value.setXY(x-bounds.left+weather_icon.getWidth()+spacer, y-bounds.top+(weather_icon.getHeight()-bounds.height())/2);
    		weather_background.setXY(x, y);
    		weather_background.setWidthHeight(total_width, total_height);
    	}
    	if (!centered && width!=0 && height!=0) {
    		// The box keeps x and y as its top-left corner and centers the content block inside it
    		// by half the spare width and height.
    		weather_icon.setXY(x+(width-total_width)/2, y+(height-total_height)/2);
    		weather_value.setXY(x-bounds.left+weather_icon.getWidth()+spacer+(width-total_width)/2, y-bounds.top+(weather_icon.getHeight()-bounds.height())/2+(height-total_height)/2);
    		weather_background.setXY(x, y);
    		weather_background.setWidthHeight(width, height);
    	}
    	if (centered && width==0 && height==0) {
    		// Centered mode treats x and y as the middle of the block, shifting every part up and
    		// left by half its size.
    		weather_icon.setXY(x-total_width/2, y-total_height/2);
    		weather_value.setXY(x-bounds.left+weather_icon.getWidth()+spacer-total_width/2, y-bounds.top+(weather_icon.getHeight()-bounds.height())/2-total_height/2);
    		weather_background.setXY(x-total_width/2, y-total_height/2);
    		weather_background.setWidthHeight(total_width, total_height);
    	}
    	if (centered && width!=0 && height!=0) {
    		weather_icon.setXY(x+(width-total_width)/2-width/2, y+(height-total_height)/2-height/2);
    		weather_value.setXY(x-bounds.left+weather_icon.getWidth()+spacer+(width-total_width)/2-width/2, y-bounds.top+(weather_icon.getHeight()-bounds.height())/2+(height-total_height)/2-height/2);
    		weather_background.setXY(x-width/2, y-height/2);
    		weather_background.setWidthHeight(width, height);
    	}
    }
    
    public void setCentered(boolean centered) {
    	this.centered = centered;
    	doLayout();
    }
    
    public void setBitmap(Bitmap bmp) {
    	weather_icon.setBitmap(bmp);
    	doLayout();
    }
    
    public void setBitmap(float scale, Resources res, int resId) {
    	weather_icon.setBitmap(scale, res, resId);
    	doLayout();
    }
    
    public void setBackgroundBitmap(Bitmap bmp) {
    	weather_background.setBitmap(bmp);
    }
    
    public void setBackgroundBitmap(float scale, Resources res, int resId) {
    	weather_background.setBitmap(scale, res, resId);
    }
    
    public void draw(Canvas canvas, Paint  paint) {
    	if (visible) {
	    	weather_background.drawImage(canvas, paint);
	    	weather_icon.drawImage(canvas, paint);
	    	weather_value.drawText(canvas);
    	}
    }
}
