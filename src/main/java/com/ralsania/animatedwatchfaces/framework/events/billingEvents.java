package com.ralsania.animatedwatchfaces.framework.events;

/**
 * Told by dataManager when a purchase changes what is paid.
 */
public interface billingEvents {
	public void onPaidAppStatusChanged();
}
