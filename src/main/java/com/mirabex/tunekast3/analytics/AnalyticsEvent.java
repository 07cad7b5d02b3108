/*
 * Wraps the name of one analytics event that a cell carries.
 */
package com.mirabex.tunekast3.analytics;

public class AnalyticsEvent {
	/**
	 * May be null or empty, and supported() reports which.
	 */
	private final String analyticsEventName;

	public AnalyticsEvent(String analyticsEventName) {
		this.analyticsEventName = analyticsEventName;
	}

	// An event without a name is not sent.
	public boolean supported() {
		return analyticsEventName != null && !analyticsEventName.isEmpty();
	}

	public String getAnalyticsEventName() {
		return analyticsEventName;
	}
}
