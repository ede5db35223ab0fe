package com.ixneren.common.android;

public interface SelectionListener {
	
	/**
	 * Receives only the resource id of the newly selected item.
	 */
	public void onSelectionChanged(int resId);

}
