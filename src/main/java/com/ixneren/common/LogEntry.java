/*
 * One buffered log line, holding its one-letter level and its full formatted text.
 */
package com.ixneren.common;

class LogEntry {
	char level;
	String message;
}
