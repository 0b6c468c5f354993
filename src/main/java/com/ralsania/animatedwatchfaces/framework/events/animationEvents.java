package com.ralsania.animatedwatchfaces.framework.events;

import android.view.View;

/**
 * Told by animationManager when the animations of a view end, with the tag given to animate.
 */
public interface animationEvents {
	public void onAnimationEnd(View target, int tag);
}
