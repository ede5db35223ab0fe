/*
 * Routes Logger debug and error calls to AppLog under the "_VC_" tag, prefixing each message with
 * getThreadName() and a space.
 */
package com.ixneren.common.android;

import com.ixneren.common.Logger;

public class AndroidLogger extends Logger {

	private String tag = "_VC_";

	@Override
	public void debug(String message, Throwable e) {
		AppLog.debug(tag, formatMessage(message), e);
	}

	@Override
	public void error(String message, Throwable e) {
		AppLog.logError(tag, formatMessage(message), e);

	}

	private String formatMessage(String message) {
		return getThreadName() + " " + message;
	}
}
