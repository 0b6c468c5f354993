/*
 * Draws one string on a Canvas at a stored position, using its own Paint for color, typeface,
 * size, alignment and shadow. The color, typeface and size setters create the Paint on first use
 * with anti-aliasing on. The alignment and shadow setters create a plain Paint if none exists yet,
 * and drawText needs one of these setters to have run first. getBounds measures the text with that
 * Paint, offsets it by the current x and y, and caches the result until the text, size or typeface
 * changes.
 */
package com.ralsania.animatedwatchfaces.display;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;

public class TextDisp {
    private String text;
    private int  	color;
    private Typeface typeface;
    private int  	textSize;
    private int  	x;
    private int  	y;
    private boolean centered;
    private boolean alignRight;
    private Paint  	paint;
    public  boolean shadow 		= 	false;
    private Rect 	bounds;
    private String  boundedText = 	"";
    
    public TextDisp() {
    	bounds = null;
    	reset();
    }
    
    /**
     * Restores the stored fields only; the Paint keeps the color, size, typeface, alignment and
     * shadow that earlier setters gave it.
     */
    public void reset() {
    	text 		= 	"";
    	color 		= 	0xff111111;
    	typeface 	= null;
    	textSize 	= 	15;
    	x 			= 	0;
    	y 			= 	0;
    	centered	=	false;
    	alignRight	=	false;
    }
    
    public void onDestroy() {
    	reset();
    	paint		=	null;
    	boundedText = 	null;
    	bounds 		= 	null;
    }
    
    public void setText(String text) {
    	this.text = text;
    }
    public String getText() {
    	return this.text;
    }

    public void setTextColor(int color) {
    	this.color =  color;
    	createPaint();
	    paint.setColor(color);
    }
    public int getTextColor() {
    	return this.color;
    }
    public void setTypeface(Typeface tf) {
    	typeface =  tf;
    	// Clearing boundedText makes the next getBounds measure again, because a non-null text
    	// never equals null.
    	boundedText = null;
    	createPaint();
    	if (tf!=null) {
    		paint.setTypeface(tf);
    	}
    }
    public Typeface  getTypeface() {
    	return this.typeface;
    }
    public void setTextSize(int size) {
    	textSize =  size;
    	boundedText = null;
    	createPaint();
    	paint.setTextSize(size);
    }
    public int getTextSize() {
    	return this.textSize;
    }
    public void setX(int x) {
    	this.x =  x;
    }
    public int getX() {
    	return this.x;
    }
    public void setY(int y) {
    	this.y =  y;
    }
    public int getY() {
    	return this.y;
    }
    public void setXY(int x, int y) {
    	this.x =  x;
    	this.y =  y;
    }
    public void setCentered(boolean centered) {
    	this.centered	=	centered;
    	if (paint==null) {
    		paint				=	new Paint();
    	}
    	
    	if (centered) {
    		paint.setTextAlign(Align.CENTER);
    	} else {
    		paint.setTextAlign(Align.LEFT);
    	}
    }
    
    /**
     * Passing false leaves the paint's alignment unchanged. drawText also checks the flag, so if a
     * later setCentered call resets the paint, right alignment still comes out by shifting x.
     */
    public void setAlignRight(boolean alignRight) {
    	this.alignRight	=	alignRight;
    	if (paint==null) {
    		paint				=	new Paint();
    	}
    	
    	if (alignRight) {
    		paint.setTextAlign(Align.RIGHT);
    	}
    }
    
    public void setShadow(boolean shadow) {
    	this.shadow	=	shadow;
    	if (paint==null) {
    		paint				=	new Paint();
    	}
    	
    	// Draws a shadow of radius 8, offset 2 px right and down; passing false leaves any earlier
    	// shadow layer in place.
    	if (shadow)
            paint.setShadowLayer(8.0f, 2.0f, 2.0f , Color.BLACK);
    }
    
    private void createPaint() {
    	if (paint==null) {
    		paint			=	new Paint();
    	}
    	paint.setAntiAlias(true);
    	paint.setFilterBitmap(true);
    }
    
    public void drawText(Canvas canvas) {
    	// A paint aligned right already ends the text at x; setCentered may have set it back.
    	if (alignRight && !paint.getTextAlign().equals(Align.RIGHT)) {
    		canvas.drawText(text, x-getBounds().width(), y, paint);
    	} else {
    		canvas.drawText(text, x, y, paint);
    	}
    }
    
    public Rect getBounds() {
		// Bounds are cached and only recomputed when the text, its size or its typeface changes
		if (!text.equals(boundedText) || bounds==null) {
	    		if (bounds==null) {
	    			bounds 		= 	new Rect();
	    		}
	    		
			    createPaint();	
			    paint.getTextBounds(text, 0, text.length(), bounds);
			
			    boundedText = text;
			    // Example: raw bounds of left 2, top -30, right 42 and bottom 0 with x 100 and y
			    // 50 give 102, 20, 142, 50. With CENTER alignment, width 40 and height 30 give
			    // shifts of 20 and 15, for a result of 82, 5, 122, 35.
			    int bounds_top = y+bounds.top;
			    int bounds_left = x+bounds.left;
			    int bounds_right = x+bounds.right;
			    int bounds_bottom = y+bounds.bottom;
			    if (paint.getTextAlign().equals(Align.CENTER)) {
				    bounds_top = bounds_top - bounds.height()/2;
				    bounds_left = bounds_left - bounds.width()/2;
				    bounds_right = bounds_right - bounds.width()/2;
				    bounds_bottom = bounds_bottom - bounds.height()/2;
			    }
			    bounds.set(bounds_left, bounds_top, bounds_right, bounds_bottom);
		}
		return bounds;
    }
}
