package com.ralsania.animatedwatchfaces.framework.events;

/**
 * Told by pageManager when the pager shows another page or scrolls.
 */
public interface pageManagerEvents {
	public void onFragmentChanged();
	public void onFragmentScrolled(int position, float positionOffset, int positionOffsetPixels);
}
