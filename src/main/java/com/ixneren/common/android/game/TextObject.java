/*
 * A scene object with a fixed character buffer for text, filled from a string or an integer, with
 * an optional prefix written in front. allocate must run first and sizes the buffer. length counts
 * the used characters, and the rest of the buffer is space-filled.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.util.CharFormat;

import java.util.Arrays;

public class TextObject extends SceneObject {
	public char[] chars;
	public int length;
	public int alignment;
	
	private char[] prefixChars;
	private int prefixLength;

	public void allocate(int maxLength) {
		alignment = 0;
		chars = new char[maxLength];
		prefixLength = 0;
		prefixChars = null;
	}
	
	public void setPrefix(String prefix) {
		if (prefix == null) {
			prefixChars = null;
			prefixLength = 0;
		}
		else {
			prefixChars = prefix.toCharArray();
			prefixLength = prefixChars.length;
		}
	}
	
	public void setAlignment(int align)	{
		alignment = align;
	}
	
	public void setText(String text) {
		clearBuffer();
		
		length = text.length();
		
		if (prefixChars != null) {
			System.arraycopy(prefixChars, 0, chars, 0, prefixLength);
			length += prefixLength;
		}
		
		text.getChars(0, text.length(), chars, prefixLength);
	}

	public void setNumber(int value) {
		clearBuffer();
		// formatInt writes the digits from index 0 and returns their count. The digits are then
		// shifted right by the prefix length so the prefix fits in front: prefix "x" and 42 give
		// length 3.
		length = CharFormat.formatInt(value, chars, true);
		
		if (prefixChars != null) {
			System.arraycopy(chars, 0, chars, prefixLength, length);
			System.arraycopy(prefixChars, 0, chars, 0, prefixLength);			
		}
		
		length += prefixLength;
	}
	
	private void clearBuffer() {
		Arrays.fill(chars, ' ');
	}
}
