package com.ixneren.common.android;

/**
 * Only the new index is passed; the previous index is not.
 */
public interface IndexListener2 {

		/**
		 * Called when the current index changes
		 */
	    public void onIndexChanged(int index);
}
