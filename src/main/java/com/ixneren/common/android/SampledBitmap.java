package com.ixneren.common.android;

import android.graphics.Bitmap;

/**
 * A bitmap and the sample size used to load it.
 */
public class SampledBitmap {
	Bitmap bitmap;
	int sampleSize;
	/**
	 * sampleSize is the inSampleSize that succeeded, so the bitmap is about 1/sampleSize of the
	 * source size per side.
	 */
	public SampledBitmap(Bitmap bitmap, int sampleSize) {
		this.bitmap = bitmap;
		this.sampleSize = sampleSize;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
}
