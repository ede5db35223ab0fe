package com.ixneren.common.android;

/**
 * Completion listener.
 */
public interface Completion {
	/**
	 * Called when completion is achieved.
	 */
	void onComplete();
}
