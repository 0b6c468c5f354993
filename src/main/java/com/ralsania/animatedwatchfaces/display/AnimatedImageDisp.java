/*
 * Plays a numbered JPEG sequence from the app's assets, advancing one frame per drawImage call.
 * setBitmap starts a background thread that reads frames until one is missing and then swaps the
 * new list in, unless a newer request replaced the name meanwhile; the loading flag keeps
 * drawImage idle until then. drawImage scales each frame to the set bounds when they differ from
 * the first frame's size, then loops back to loopFrame or holds the last frame and sets endVideo.
 * hideBitmap pauses drawing, and showBitmap rewinds and restarts the optional fade-in.
 */
package com.ralsania.animatedwatchfaces.display;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AnimatedImageDisp {
    private ArrayList<Bitmap> framesList;
    /**
     * Index of the frame that drawImage draws next; showBitmap and each completed load reset it to
     * 0.
     */
    private int frameNumber = 0;
    private Matrix matrix;
    private int x, y, width, height;
    private float mScale, rotation;
    private int bmpOriginalWidth, bmpOriginalHeight;
    /**
     * While this is true, drawImage draws nothing and does not advance frames.
     */
    private boolean hided = false;
    /**
     * Name from the most recent setBitmap request; loadSequence compares against it so that only
     * the latest load is kept.
     */
    private String sequence;

    public AnimatedImageDisp() {
        reset();
    }

    public void reset() {
        if (framesList != null) {
            framesList.clear();
        } else {
            framesList = new ArrayList<Bitmap>();
        }
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        mScale = 1;
        rotation = 0;
        bmpOriginalWidth = 0;
        bmpOriginalHeight = 0;
    }

    public void onDestroy() {
        reset();
        framesList = null;
    }

    public void setBitmap(final float scale, final Resources resources, final String name) {
        sequence = name;
        // A null or empty name clears the frames at once instead of starting a load.
        if (name != null && name.length() >= 1) {
            // Set before the thread starts so drawImage stops drawing the old frames straight
            // away.
            loading = true;
            mScale = scale;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    loadSequence(resources, name);
                }
            };
            thread.start();

        } else {
            framesList.clear();
            loading = false;
        }
    }

    /**
     * Counts the first ten drawn frames for the fade-in: alpha runs 0, 25, 50 … 225, and after
     * that the paint is left at 255.
     */
    private int alphaAnimation = 0;
    public boolean useAlphaAnimation = false;
    /**
     * -1 means no loop, so the sequence stops on its last frame.
     */
    public int loopFrame = -1;
    /**
     * Volatile because the loader thread clears it while the drawing thread reads it.
     */
    public volatile boolean loading = false;
    public boolean endVideo = false;

    public void setLoop(int frameToLoop) {
        loopFrame = frameToLoop;
    }

    private void loadSequence(final Resources resources, final String name) {
        final AssetManager assetManager = resources.getAssets();
        String number = "";
        int fileNumber = 1;
        InputStream inputStream = null;
        // Frames load into a list of their own, which replaces the shown one once complete.
        ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
        try {
            // Frames are numbered from 1 and padded to three digits, so the name "intro" opens
            // intro_001.jpg, intro_012.jpg and so on up to intro_104.jpg; at most 104 frames load.
            while (fileNumber < 105) {
                if (fileNumber < 10) {
                    number = "_00" + fileNumber;
                } else if (fileNumber < 100) {
                    number = "_0" + fileNumber;
                } else if (fileNumber < 1000) {
                    number = "_" + fileNumber;
                }

                String filename = name + number + ".jpg";
                inputStream = assetManager.open(filename);
                // decodeStream can return null for an unreadable file; getWidth, getHeight and
                // drawImage check for null frames.
                frames.add(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
                fileNumber++;
            }
        } catch (IOException e) {
            // The first missing frame ends the sequence
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        // A later setBitmap asked for another sequence while this one loaded, so its frames are
        // dropped and that call's loading counts.
        if (!name.equals(sequence)) {
            return;
        }
        framesList = frames;
        frameNumber = 0;
        bmpOriginalWidth = 0;
        bmpOriginalHeight = 0;
        // The first frame sets the reference size that drawImage compares with the target width
        // and height.
        if (framesList.size() != 0) {

            Bitmap bitmap = framesList.get(frameNumber);
            if (bitmap != null) {
                bmpOriginalWidth = bitmap.getWidth();
                bmpOriginalHeight = bitmap.getHeight();
            }
            // A hidden sequence (ambient mode) stays hidden; showBitmap restarts it when shown.
            if (!hided) {
                showBitmap();
            }
        } else {
            hideBitmap();
        }
        loading = false;

    }

    public void hideBitmap() {
        hided = true;
    }

    public void showBitmap() {
        frameNumber = 0;
        alphaAnimation = 0;
        hided = false;
        endVideo = false;
    }

    public void setBounds(int x, int y, int width, int height) {
        // -1 in either coordinate leaves the position unchanged, and -1 in either dimension leaves
        // the size unchanged.
        if (x != -1 && y != -1) {
            setXY(x, y);
        }
        if (width != -1 && height != -1) {
            setWidthHeight(width, height);
        }
    }

    public Bitmap getBitmap() {
        // Needs a non-empty list, because ArrayList.get throws IndexOutOfBoundsException on an
        // empty one.
        return framesList.get(frameNumber);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public int getWidth() {
        // An explicit width wins; 0 falls back to the current frame's own width.
        if (width != 0) {
            return width;
        }
        Bitmap bitmap = framesList.get(frameNumber);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        if (height != 0) {
            return height;
        }
        Bitmap bitmap = framesList.get(frameNumber);
        return bitmap == null ? 0 : bitmap.getHeight();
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
        if (hided || loading) {
            return;
        }
        Bitmap bitmap = null;
        if (frameNumber < framesList.size()) {
            bitmap = framesList.get(frameNumber);
        }
        if (bitmap != null) {

            if (useAlphaAnimation && alphaAnimation < 10) {
                paint.setAlpha(alphaAnimation * 25);
            }
            // The matrix is only built when the target size differs, at each draw, so that the
            // current bounds count. drawImage draws unscaled at x,y when the sizes match.
            if (bmpOriginalWidth == width && bmpOriginalHeight == height) {
                canvas.drawBitmap(bitmap, x, y, paint);
            } else {
                if (matrix == null) {
                    matrix = new Matrix();
                } else {
                    matrix.reset();
                }
                // For example, 320x320 frames drawn into 400x400 scale by 1.25 on each axis before
                // moving to x,y.
                matrix.postScale((width * 1.0f) / bmpOriginalWidth, (height * 1.0f) / bmpOriginalHeight);
                matrix.postTranslate(x, y);
                canvas.drawBitmap(bitmap, matrix, paint);
            }

            frameNumber++;

            // With 30 frames and loopFrame 10, the counter reaches 30 after frame 29 and jumps
            // back to 10. With loopFrame -1 or 28 it steps back to 29, so the last frame repeats
            // and endVideo is set.
            if (frameNumber >= framesList.size()) {
                if (loopFrame >= 0 && loopFrame < framesList.size() - 2) {
                    frameNumber = loopFrame;
                } else {
                    frameNumber--;
                    endVideo = true;
                }
            }

            // Restores full alpha after the draw so the shared paint does not stay translucent for
            // later drawing.
            if (useAlphaAnimation && alphaAnimation < 10) {
                alphaAnimation++;
                paint.setAlpha(255);
            }
        }
    }

}
