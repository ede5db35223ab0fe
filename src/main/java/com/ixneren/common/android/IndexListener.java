package com.ixneren.common.android;

/**
 * Listens to int index change.
 */
public interface IndexListener {
	
	/**
	 * Called when the index changes.
	 * @param index the new index.
	 */
	void onIndexChanged(int index);
}
