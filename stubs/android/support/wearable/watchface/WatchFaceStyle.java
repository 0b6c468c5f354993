/*
 * Stand-in for the Android Wear support library's WatchFaceStyle: the settings a face asks of the
 * system UI, kept as given. Only the members the watch face calls.
 */
package android.support.wearable.watchface;

import android.app.Service;

/**
 * Keeps the settings as given and has no getters; the Builder ignores its Service, unlike the
 * library, which records the service's component, and build returns the same object each call, so
 * later setters change an already built style.
 */
public class WatchFaceStyle {
    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int PROTECT_STATUS_BAR = 1;

    private int cardPeekMode;
    private int hotwordIndicatorGravity;
    private int statusBarGravity;
    private boolean showSystemUiTime;
    private int backgroundVisibility;
    private int peekOpacityMode;
    private int cardProgressMode;
    private int viewProtection;

    public static class Builder {
        private final WatchFaceStyle style = new WatchFaceStyle();

        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int mode) {
            style.cardPeekMode = mode;
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            style.hotwordIndicatorGravity = gravity;
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            style.statusBarGravity = gravity;
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            style.showSystemUiTime = show;
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            style.backgroundVisibility = visibility;
            return this;
        }

        public Builder setPeekOpacityMode(int mode) {
            style.peekOpacityMode = mode;
            return this;
        }

        public Builder setCardProgressMode(int mode) {
            style.cardProgressMode = mode;
            return this;
        }

        public Builder setViewProtection(int protection) {
            style.viewProtection = protection;
            return this;
        }

        public WatchFaceStyle build() {
            return style;
        }
    }
}
