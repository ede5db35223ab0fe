package com.ixneren.common.android;

/**
 * Receives an integer value.
 */
interface IntValueReceiver {
	
	/**
	 * Called when an int value is available.
	 * @param value the value.
	 */
	void onValue(int value);
}
