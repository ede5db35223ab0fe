package com.ixneren.common.android;

/**
 * State shared by the library's services. Nothing turns them off yet, so they stay enabled.
 */
public class SharedState {
	public boolean isEnabled() {
		return true;
	}
}
