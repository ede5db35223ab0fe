package com.ixneren.common.android;

/**
 * Listens to position change.
 */
public interface PositionChangeListener {
	
	/**
	 * Called when the position changes.
	 * @param position the new position.
	 * @param wheel whether the change came from the wheel.
	 */
	void onPositionChanged(CellPosition position, boolean wheel);
}
