/*
 * Static logging front end that sends errors and warnings to android.util.Log under the caller's
 * tag; the shorter overloads pass a null throwable to the full ones.
 */
package com.ixneren.common.android;

import android.util.Log;

/**
 * Logging feature.
 */
public class AppLog {
	
	public static void setLoggingEnabled(boolean enabled) {
	}

	public static void debugIf(boolean debugIf, String message) {
	}
	
	public static void debug(String message) {
	}
	
	public static void debug(String tag, String message) {
		debug(tag, message, null);
	}
	
	public static void debug(String tag, String message, Throwable e) {
	}
	
	public static void logError(String tag, String message) {
		logError(tag, message, null);
	}
	
	/**
	 * Log.e accepts the null throwable that the two-argument logError passes in.
	 */
	public static void logError(String tag, String message, Throwable e) {
		Log.e(tag, message, e);
	}
	
	public static void logWarning(String tag, String message) {
		Log.w(tag, message);
	}

	public static void logWarning(String tag, String message, Throwable throwable) {
		Log.w(tag, message, throwable);
	}
}
