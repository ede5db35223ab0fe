/*
 * Turns a throwable's stack trace into a string by printing it into an in-memory writer.
 */
package com.ixneren.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

	public static String getStackTraceString(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();

	}
}
