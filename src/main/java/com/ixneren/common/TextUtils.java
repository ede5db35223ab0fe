/*
 * String helpers that test for null or empty and format a byte count.
 */
package com.ixneren.common;

public class TextUtils {

	public static boolean isEmpty(String s) {
		return s == null ? true : s.equals("");
	}
	
	/**
	 * Chooses the largest binary unit with a whole count and truncates, so 1536 gives "1 KB".
	 */
	public static String formatSize(long sz) {
		if (sz / (1024 * 1024 * 1024) > 0) {
			return sz / (1024 * 1024 * 1024) + " GB";
		} else if (sz / (1024 * 1024) > 0) {
			return sz / (1024 * 1024) + " MB";
		} else if (sz / 1024 > 0) {
			return sz / 1024 + " KB";
		} else {
			return sz + " bytes";
		}
	}	
}
