/*
 * Levels a logger is built with; the buffered logger only tests for DEBUG.
 */
package com.ixneren.common;

public enum LogLevel {
	DEBUG,
	INFO,
	WARNING,
	ERROR,
}
