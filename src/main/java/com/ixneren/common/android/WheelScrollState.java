/*
 * Scroll snapshot for a wheel, starting with WheelView's shared default item list.
 */
package com.ixneren.common.android;

import java.util.ArrayList;

/**
 * State of wheel scroll.
 */
class WheelScrollState {
	ArrayList items;
	int height;
	int top;
	int bottom;
	float velocity;

	public WheelScrollState() {
		items = WheelView.defaultItems;
	}
}
