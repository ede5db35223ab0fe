package com.ixneren.common.android;

import java.util.ArrayList;

/**
 * The wheel whose scroll state WheelScrollState keeps; new states start on defaultItems.
 */
class WheelView {
	static final ArrayList defaultItems = new ArrayList();
}
