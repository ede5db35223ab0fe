package com.ixneren.common;

public class ThreadUtils {

	/**
	 * An interrupt ends the sleep early; the exception is printed, not rethrown, and the thread's
	 * interrupt flag is set again.
	 */
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
}
