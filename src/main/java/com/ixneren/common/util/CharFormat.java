package com.ixneren.common.util;

/**
 * Formats numbers into char buffers without allocating.
 */
public class CharFormat {
	/**
	 * Writes value's decimal digits from index 0 and returns how many chars were written. With
	 * signed true a negative value gets a leading '-'; otherwise only its digits are written.
	 */
	public static int formatInt(int value, char[] buffer, boolean signed) {
		long v = value;
		int length = 0;
		if (v < 0) {
			v = -v;
			if (signed) {
				buffer[length++] = '-';
			}
		}
		int start = length;
		do {
			buffer[length++] = (char) ('0' + (v % 10));
			v /= 10;
		} while (v > 0);
		for (int i = start, j = length - 1; i < j; i++, j--) {
			char c = buffer[i];
			buffer[i] = buffer[j];
			buffer[j] = c;
		}
		return length;
	}
}
