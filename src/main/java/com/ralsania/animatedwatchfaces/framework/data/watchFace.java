package com.ralsania.animatedwatchfaces.framework.data;

/**
 * One row of a pack page: its square and round previews and the theme id sent to the watch. A
 * row with watchFaceId -1 links to the page held in previewRoundId.
 */
public class watchFace {
	public int previewId = 0;
	public int previewRoundId = 0;
	public int watchFaceId = 0;
	public boolean free = false;
}
