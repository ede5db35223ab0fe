/*
 * Writes debug and error messages to standard output and keeps the newest 200 in a ring of
 * reusable entries. Each message is prefixed by a timestamp, a one-letter level and a padded
 * thread name.
 */
package com.ixneren.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BufferedLogger extends Logger {

	/**
	 * A circular buffer, where nextIndex is the slot the next message overwrites and wraps from
	 * 199 back to 0.
	 */
	private LogEntry[] entries;
	private int nextIndex;

	private LogLevel level;

	private SimpleDateFormat dateFormat;

	public BufferedLogger(LogLevel level) {
		this.entries = new LogEntry[200];
		this.nextIndex = 0;
		this.level = level;
		this.dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss.SSS");
	}

	/**
	 * Debug output is on only for DEBUG; any other level silences debug messages but never errors.
	 */
	public synchronized boolean isDebugEnabled() {
		return level == LogLevel.DEBUG;
	}

	public synchronized boolean isErrorEnabled() {
		return true;
	}

	@Override
	public synchronized void debug(String msg, Throwable t) {
		if (isDebugEnabled()) {
			logMessage('D', msg, t);
		}
	}

	@Override
	public synchronized void error(String msg, Throwable t) {
		if (isErrorEnabled()) {
			logMessage('E', msg, t);
		}
	}

	/**
	 * Callers hold the object's lock, which also guards the SimpleDateFormat (not thread-safe) and
	 * the buffer index.
	 */
	private void logMessage(char level, String msg, Throwable t) {
		String threadName = getThreadName();
		String logEntry = dateFormat.format(new Date()) + " " + level + " " + threadName
				+ " " + msg;
		System.out.println(logEntry);
		if (t != null) {
			t.printStackTrace(System.out);

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			pw.flush();
			// The stored copy carries the stack trace as text, while the console got it directly
			// from printStackTrace.
			logEntry += "\n" + sw.toString();
			
		}
		// Each slot's entry is created once and then reused once the index wraps.
		LogEntry entry = entries[nextIndex];
		if (entry == null) {
			entry = new LogEntry();
			entries[nextIndex] = entry;
		}
		entry.level = level;
		entry.message = logEntry;
		
		nextIndex = (nextIndex + 1) % entries.length;
	}
}
