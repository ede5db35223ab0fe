/*
 * Mutable record of one touch, with a type code and world coordinates, reused by TouchTracker.
 */
package com.ixneren.common.android.game;

public class TouchEvent {
	public int type;
	public float x;
	public float y;
}
