package com.ixneren.common.android;

/**
 * Cell position (row number and column number).
 */
public class CellPosition {
	/**
	 * Plain mutable holder; row and column are not range-checked.
	 */
	public int row;
	public int column;
}
