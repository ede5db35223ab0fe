package com.ixneren.common.android;

import android.content.Intent;

/**
 * An activity launch request.
 */
public class ActivityResultInfo {
	/**
	 * The intent to be started.
	 */
	Intent intent;
	
	/**
	 * Something to identify this information by when the result is available.
	 */
	String label;
	
	/**
	 * The result code.
	 */
	int resultCode;
}
