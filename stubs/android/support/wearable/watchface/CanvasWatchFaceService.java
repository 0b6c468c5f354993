/*
 * Stand-in for the Android Wear support library's CanvasWatchFaceService. invalidate() posts one
 * frame on the main thread: it locks the canvas of the SurfaceHolder given to onCreate, calls
 * onDraw and posts the canvas.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WatchFaceService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawFrame = new Runnable() {
            @Override
            public void run() {
                if (surfaceHolder == null) {
                    return;
                }
                Canvas canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    onDraw(canvas, surfaceHolder.getSurfaceFrame());
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        };

        public void invalidate() {
            handler.removeCallbacks(drawFrame);
            handler.post(drawFrame);
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawFrame);
            super.onDestroy();
        }
    }
}
