package com.ralsania.animatedwatchfaces.framework.data;

import android.widget.ImageView;

/**
 * The views of one pack row, kept on the row view by watchFaceAdapter.
 */
public class watchFaceViewHolder {
	public ImageView preview;
	public ImageView glow;
	public int mPosition;
}
