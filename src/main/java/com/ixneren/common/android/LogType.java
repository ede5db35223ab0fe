package com.ixneren.common.android;

/**
 * App logs types.
 * {@link LogFileWriter}
 */
public enum LogType {
	/**
	 * name() is written into every log header, so renaming a constant changes the uploaded format.
	 */
	BUG,
	IDEA,
	LOG
}
