package com.ixneren.common.android;

/**
 * Listens to position selection change.
 */
public interface PositionListener {
	
	/**
	 * Called when a position is selected.
	 * @param position the selected position.
	 */
	void onPositionSelected(CellPosition position);
}
