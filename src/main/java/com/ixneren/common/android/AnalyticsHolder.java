package com.ixneren.common.android;

/**
 * holds the AnalyticsTracker instance
 */
public class AnalyticsHolder {

	/**
	 * Null until setAnalytics is called; static, so there is one tracker per process.
	 */
	private static AnalyticsTracker analytics = null;
	
	/**
	 * @return the analytics
	 */
	public static AnalyticsTracker getAnalytics() {
		return analytics;
	}

	/**
	 * @param analytics the analytics to set
	 */
	public static void setAnalytics(AnalyticsTracker analytics) {
		AnalyticsHolder.analytics = analytics;
	}
}
