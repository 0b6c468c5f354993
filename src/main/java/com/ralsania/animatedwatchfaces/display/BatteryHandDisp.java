/*
 * Turns a battery percentage into the rotation of a hand image. setAngles fixes the full and empty
 * angles, setValue interpolates between them, and each position or bitmap change re-centres the
 * image on x,y.
 */
package com.ralsania.animatedwatchfaces.display;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BatteryHandDisp {
    private ImageDisp battery;
    private int x, y, angleEmpty, angleFull;

    public BatteryHandDisp() {
        battery = new ImageDisp();
        reset();
    }

    public void reset() {
        battery.reset();
        x = 0;
        y = 0;
        doLayout();
    }

    public void onDestroy() {
        reset();
        battery = null;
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
        setX(x);
        setY(y);
    }

    public void setAngles(int angleFull, int angleEmpty) {
        this.angleFull=angleFull;
        this.angleEmpty=angleEmpty;
    }

    public void setValue(int value) {
        // Uses integer interpolation: empty 0, full 180 and value 50 give 0 + 50*180/100 = 90, and
        // the 90-degree offset turns that into 0. Call setAngles first, because with both angles 0
        // the hand sits at -90.
        int angle=angleEmpty+((value*(angleFull-angleEmpty))/100);
        angle-=90;
        battery.setRotation(angle);
    }

    public void setBitmap(final float scale, final Resources resources, final int resId) {
        battery.setBitmap(scale, resources, resId);
        doLayout();
    }

    private void doLayout() {
        battery.setX(x);
        battery.setY(y);
        // A zero coordinate is left as it is, so centring applies only to a non-zero x or y.
        if (battery.getX() != 0) {
            battery.setX(battery.getX() - battery.getWidth() / 2);
        }
        if (battery.getY() != 0) {
            battery.setY(battery.getY() - battery.getHeight() / 2);
        }
    }

    public void draw(final Canvas canvas, final Paint paint) {
        battery.drawImage(canvas, paint);
    }
}
