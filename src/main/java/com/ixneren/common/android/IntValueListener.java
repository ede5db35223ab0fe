package com.ixneren.common.android;

/**
 * Listens to int value changes.
 */
public interface IntValueListener {
	
	/**
	 * Called when the value changes.
	 * @param newValue the new value. 
	 */
	void onValueChanged(int newValue);
}
