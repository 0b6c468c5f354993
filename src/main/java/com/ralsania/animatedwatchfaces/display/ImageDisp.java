/*
 * Draws one image, either a plain bitmap or a nine-patch drawable, at a position with an optional
 * size, margins and rotation. setBitmap decides which kind is held and records the bitmap's size.
 * drawImage then builds a matrix that scales the bitmap to the size plus margins, rotates it and
 * moves it to x,y minus the margins; for a nine-patch it sets the bounds to that margin-extended
 * box instead. A width and height of 0 mean the bitmap's natural size.
 */
package com.ralsania.animatedwatchfaces.display;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public class ImageDisp {
    private Bitmap bmp;
    /**
     * At most one of bmp and npbmp is non-null, because each setBitmap clears the other.
     */
    private NinePatchDrawable npbmp;
    private Matrix matrix;
    private int x, y, width, height, marginLeft, marginTop, marginRight, marginBottom;
    private float rotation;
    /**
     * Reused across draws for the nine-patch bounds.
     */
    private Rect bounds;
    private int bmpOriginalWidth, bmpOriginalHeight;

    public ImageDisp() {
        reset();
    }

    public void reset() {
        bmp = null;
        npbmp = null;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        rotation = 0;
        marginLeft = 0;
        marginTop = 0;
        marginRight = 0;
        marginBottom = 0;
        bmpOriginalWidth = 0;
        bmpOriginalHeight = 0;
    }

    public void onDestroy() {
        reset();
        matrix = null;
        bounds = null;
    }

    public void setBitmap(final float scale, final Resources resources, final int resId) {
        bmp = null;
        npbmp = null;
        if (resId != 0) {
            Drawable d = resources.getDrawable(resId);
            Bitmap bitmap;
            try {
                bitmap = ((BitmapDrawable) d).getBitmap();
            } catch (ClassCastException e) {
                bmp = null;
                npbmp = (NinePatchDrawable) resources.getDrawable(resId);
                return;
            }
            if (scale != 1.0f) {
                // Example: a 200x100 bitmap at scale 0.75 becomes 150x75, with the int cast
                // truncating any fraction.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                        (int) (bitmap.getHeight() * scale), true);
            }
            bmp = bitmap;
            // The recorded original size is the scaled size.
            bmpOriginalWidth = bmp.getWidth();
            bmpOriginalHeight = bmp.getHeight();
        }
    }

    public void setBounds(int x, int y, int width, int height) {
        if (x != -1 && y != -1) {
            setXY(x, y);
        }
        if (width != -1 && height != -1) {
            setWidthHeight(width, height);
        }
    }

    public void setMargins(int mLeft, int mTop, int mRight, int mBottom) {
        marginLeft = mLeft;
        marginTop = mTop;
        marginRight = mRight;
        marginBottom = mBottom;
    }

    /**
     * rect is the content area and drawImage extends it outward by the margins. For example, rect
     * 10,20-110,60 gives x=10, y=20, width 100, height 40, drawn at 5,15 110x50 with margins of 5.
     */
    public void setBounds(Rect rect) {
        if (rect != null) {
            x = rect.left;
            y = rect.top;
            width = rect.width();
            height = rect.height();
        }
    }

    public void setBitmap(Bitmap bmp) {
        this.bmp = bmp;
        npbmp = null;
        // A null bitmap clears the image and zeroes the recorded size.
        if (bmp != null) {
            bmpOriginalWidth = bmp.getWidth();
        } else {
            bmpOriginalWidth = 0;
        }
        if (bmp != null) {
            bmpOriginalHeight = bmp.getHeight();
        } else {
            bmpOriginalHeight = 0;
        }
    }

    public Bitmap getBitmap() {
        return bmp;
    }

    public void setRotation(float r) {
        this.rotation = r;
    }

    public float getRotation() {
        return rotation;
    }

    public int getWidth() {
        if (width != 0) {
            return width;
        }
        return bmp == null ? 0 : bmp.getWidth();
    }

    public int getHeight() {
        if (height != 0) {
            return height;
        }
        return bmp == null ? 0 : bmp.getHeight();
    }

    public int getBitmapOriginalWidth() {
        return bmpOriginalWidth;
    }

    public int getBitmapOriginalHeight() {
        return bmpOriginalHeight;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void drawImage(final Canvas canvas, final Paint paint) {
        if (bmp != null) {
            if (matrix == null) {
                matrix = new Matrix();
            } else {
                matrix.reset();
            }

            // Example: width 100, height 40, margins of 5 and a 50x25 bitmap give scales of 110/50
            // = 2.2 and 50/25 = 2.
            if (width != 0 || height != 0) {
                float scaleX = (width + marginLeft + marginRight) * 1.0f / getBitmap().getWidth();
                float scaleY = (height + marginTop + marginBottom) * 1.0f / getBitmap().getHeight();
                // A zero scale happens when only one dimension is set, for example height 0 with
                // no margins; a scale of 1 keeps that axis at its natural size.
                if (scaleX == 0) {
                    scaleX = 1;
                }
                if (scaleY == 0) {
                    scaleY = 1;
                }
                matrix.postScale(scaleX, scaleY);
            }
            if (rotation != 0) {
                // The pivot is half the unscaled bitmap size and rotation follows scaling, so an
                // unscaled bitmap spins about its centre.
                matrix.postRotate(rotation, bmp.getWidth() / 2, bmp.getHeight() / 2);
            }
            if (x != 0 || y != 0 || marginLeft != 0 || marginTop != 0) {
                // Shifting by the margins places the content area at x,y, with the margins drawn
                // outside it.
                matrix.postTranslate(x - marginLeft, y - marginTop);
            }

            canvas.drawBitmap(bmp, matrix, paint);
        } else if (npbmp != null) {
            // With no position or size set, the nine-patch keeps whatever bounds it already had.
            if (x != 0 || y != 0 || width != 0 || height != 0) {
                if (bounds == null) {
                    bounds = new Rect(x - marginLeft, y - marginTop, x + width + marginRight, y
                            + height + marginBottom);
                } else {
                    bounds.set(x - marginLeft, y - marginTop, x + width + marginRight, y + height
                            + marginBottom);
                }
                npbmp.setBounds(bounds);
            }
            npbmp.draw(canvas);
        }
    }
}
