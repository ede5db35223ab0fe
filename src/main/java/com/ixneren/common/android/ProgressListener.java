package com.ixneren.common.android;

/**
 * Listens to progresses.
 */
public interface ProgressListener {
	/**
	 * Called when progress starts.
	 */
	void onStart();
	
	/**
	 * Returns the progress percentage so far.
	 * @return percentage so far.
	 */
	int getProgress();
	
	/**
	 * Called when progress finishes.
	 */
	void onFinish();
}
