package com.ixneren.common.android;

public interface SelectionListener {
	
	/**
	 * Receives only the new selected index.
	 */
	public void onSelectionChanged(int newSelectedIdx);

}
