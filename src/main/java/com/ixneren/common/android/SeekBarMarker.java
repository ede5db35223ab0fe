/*
 * Labelled start-to-end value range belonging to one LongSeekBar.
 */
package com.ixneren.common.android;

class SeekBarMarker {
	final LongSeekBar bar;
	float startValue;
	float endValue;
	String label;

	SeekBarMarker(LongSeekBar bar) {
		this.bar = bar;
	}
}
