package com.ixneren.common.android;

/**
 * Listens to int range events.
 */
public interface IntChangeListener {
	
	/**
	 * Called when a value is selected.
	 * @param value the currently selected value.
	 */
	void onValueSelected(int value);
	
	/**
	 * Called when the range changes.
	 * @param minValue the current min value.
	 * @param maxValue the current max value.
	 */
	void onRangeChanged(int minValue, int maxValue);
}
