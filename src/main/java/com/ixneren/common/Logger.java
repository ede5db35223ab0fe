/*
 * Base logger whose one-argument methods forward to the abstract two-argument ones with a null
 * throwable. It shares one static instance, created on first request as a debug-level buffered
 * logger unless setInstance ran first.
 */
package com.ixneren.common;

/**
 * A logger
 */
public abstract class Logger {

	private static Logger instance;

	public void debug(String msg) {
		debug(msg, null);
	}

	public void error(String msg) {
		error(msg, null);
	}
	
	public static void setInstance(Logger newLogger) {
		instance = newLogger;
	}

	public static Logger getInstance() {
		if (instance == null) {
			instance = new BufferedLogger(LogLevel.DEBUG);
		}
		return instance;
	}
	
	/**
	 * Pads short names with spaces to 20 characters; longer names keep the first 5 and last 13
	 * characters around "..", so a 30-character name becomes 5 + 2 + 13 = 20.
	 */
	public static String getThreadName() {
		String threadName = Thread.currentThread().getName();
		int numChars = 20;
		int len = threadName.length();
		if (len <= numChars) {
			threadName = threadName + "                    ".substring(0, numChars - len);
		} else {
			threadName = threadName.substring(0, 5) + ".." + threadName.substring(5 + (len - numChars) + 2);
		}
		return threadName;
	}

	public abstract void debug(String msg, Throwable t);

	public void assertTrue(boolean predicate) {
		if (!predicate) {
			throw new RuntimeException();
		}
	}

	/**
	 * Logs the message as an error before throwing, unlike the one-argument form, which throws
	 * with no message.
	 */
	public void assertTrue(boolean predicate, String errorMsg) {
		if (!predicate) {
			error(errorMsg);
			throw new RuntimeException(errorMsg);
		}
	}
	
	public abstract void error(String msg, Throwable t);
}
