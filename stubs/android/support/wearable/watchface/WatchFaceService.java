/*
 * Stand-in for the Android Wear support library's WatchFaceService (the watch's face picker host
 * cannot run here). Only the members the watch face calls. The Engine keeps the visible and
 * ambient state that the host reports through onVisibilityChanged and onAmbientModeChanged.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.view.SurfaceHolder;

public abstract class WatchFaceService extends Service {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final int INTERRUPTION_FILTER_NONE = 3;

    public abstract Engine onCreateEngine();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class Engine {
        SurfaceHolder surfaceHolder;
        private WatchFaceStyle watchFaceStyle;
        private boolean visible;
        private boolean ambient;

        public void onCreate(SurfaceHolder holder) {
            surfaceHolder = holder;
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            watchFaceStyle = style;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

        public void onPeekCardPositionUpdate(Rect bounds) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onDestroy() {
        }
    }
}
