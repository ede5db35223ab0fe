package com.ixneren.common.android;

/**
 * Formats an int value for display.
 */
public interface LabelFormatter {

	/**
	 * Given int value, returns the formatted String.
	 * @param value int value.
	 * @return string representation of the value.
	 */
	public String getLabel(int value);
	
}
