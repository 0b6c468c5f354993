/*
 * Draws a text label over a background image and keeps the two aligned, since each change to
 * position, size, text, font or alignment reruns doLayout. The layout anchors the box at x,y by
 * its top-left corner, its centre or its right edge. A 0x0 size means the box follows the text,
 * grown to the background bitmap's original size when the text is smaller.
 */
package com.ralsania.animatedwatchfaces.display;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class DateDisp {
    private TextDisp date_value;
    /**
     * When false, draw skips both the background and the text.
     */
    public boolean visible = true;
    private ImageDisp date_background;
    private int x, y, width, height;
    private boolean centered, alignRight;
    public int dateFormat = 1;

    public DateDisp() {
        date_value = new TextDisp();
        date_background = new ImageDisp();
        reset();
    }

    public void reset() {
        date_value.reset();
        date_background.reset();
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        centered = false;
        alignRight = false;
    }

    public void onDestroy() {
        reset();
        date_value = null;
        date_background = null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
        doLayout();
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
        doLayout();
    }

    public int getY() {
        return y;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
        doLayout();
    }

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
        doLayout();
    }

    /**
     * Margins go only to the background, which then draws outside the laid-out box by these
     * amounts.
     */
    public void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        date_background.setMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    public void setText(String text) {
        date_value.setText(text);
        doLayout();
    }

    public String getText() {
        return date_value.getText();
    }

    public void setTextColor(int color) {
        date_value.setTextColor(color);
    }

    public void setTypeface(Typeface tf) {
        date_value.setTypeface(tf);
        doLayout();
    }

    public void setTextSize(int size) {
        date_value.setTextSize(size);
        doLayout();
    }

    private void doLayout() {
        // The text is measured at the origin; subtracting rect.left and rect.top later moves the
        // top-left corner of its bounds onto the target point.
        date_value.setXY(0, 0);
        Rect rect = date_value.getBounds();
        int newWidth = width;
        int newHeight = height;
        // Example: text bounds of 40x12 and a 60x20 background with no set size give a 60x20 box,
        // and the next block offsets the text by (60-40)/2=10 and (20-12)/2=4 to centre it. Set
        // the background before the layout runs, because setBackgroundBitmap does not rerun the
        // layout.
        if (width == 0 && height == 0 && (rect.width() < date_background.getBitmapOriginalWidth() || rect.height() < date_background.getBitmapOriginalHeight())) {
            newWidth = Math.max(rect.width(), date_background.getBitmapOriginalWidth());
            newHeight = Math.max(rect.height(), date_background.getBitmapOriginalHeight());
        }
        // With no set size and text at least as large as the background, the background is
        // stretched to the text bounds.
        if (!centered && newWidth == 0 && newHeight == 0) {
            date_value.setXY(x - rect.left, y - rect.top);
            date_background.setXY(x, y);
            date_background.setWidthHeight(rect.width(), rect.height());
        }
        if (!centered && newWidth != 0 && newHeight != 0) {
            date_value.setXY(x - rect.left + (newWidth - rect.width()) / 2, y - rect.top
                    + (newHeight - rect.height()) / 2);
            date_background.setXY(x, y);
            date_background.setWidthHeight(newWidth, newHeight);
        }
        if (centered && newWidth == 0 && newHeight == 0) {
            // Centred example: text of 40x12 at x=100, y=50 puts the box at 80,44.
            date_value.setXY(x - rect.left - rect.width() / 2, y - rect.top - rect.height() / 2);
            date_background.setXY(x - rect.width() / 2, y - rect.height() / 2);
            date_background.setWidthHeight(rect.width(), rect.height());
        }
        if (centered && newWidth != 0 && newHeight != 0) {
            date_value.setXY(x - rect.left + (newWidth - rect.width()) / 2 - newWidth / 2, y - rect.top
                    + (newHeight - rect.height()) / 2 - newHeight / 2);
            date_background.setXY(x - newWidth / 2, y - newHeight / 2);
            date_background.setWidthHeight(newWidth, newHeight);
        }
        // Both flags can be on; the right-aligned blocks run last, so their positions win.
        if (alignRight && newWidth == 0 && newHeight == 0) {
            date_value.setXY(x - rect.left - rect.width(), y - rect.top);
            date_background.setXY(x - rect.width(), y);
            date_background.setWidthHeight(rect.width(), rect.height());
        }
        if (alignRight && newWidth != 0 && newHeight != 0) {
            // The text is pushed to the box's right edge at x, but its top stays at y without
            // vertical centring.
            date_value.setXY(x - rect.left + (newWidth - rect.width()) - newWidth, y - rect.top);
            date_background.setXY(x - newWidth, y);
            date_background.setWidthHeight(newWidth, newHeight);
        }
    }

    public void setCentered(boolean value) {
        centered = value;
        doLayout();
    }

    public void setAlignRight(boolean value) {
        alignRight = value;
        doLayout();
    }

    public void setBackgroundBitmap(Bitmap bmp) {
        date_background.setBitmap(bmp);
    }

    public void setBackgroundBitmap(final float scale, final Resources resources, final int resId) {
        // The bitmap loads at its own size; the scale argument is not passed on.
        date_background.setBitmap(1.0f, resources, resId);
    }

    public void draw(final Canvas canvas, final Paint paint) {
        if (visible) {
            date_background.drawImage(canvas, paint);
            date_value.drawText(canvas);
        }
    }
}
