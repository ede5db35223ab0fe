package com.ixneren.common;

public class ThreadUtils {

	/**
	 * An interrupt ends the sleep early; the exception is printed, not rethrown.
	 */
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
