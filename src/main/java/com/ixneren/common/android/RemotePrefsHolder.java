/*
 * Process-wide holder for the app's RemotePrefsBase; getInstance returns null until setInstance is
 * called.
 */
package com.ixneren.common.android;

/**
 * A holder for {@link RemotePrefsBase}.
 *
 */
public class RemotePrefsHolder {

	private static RemotePrefsBase instance = null;
	
	public static RemotePrefsBase getInstance() {
		return instance;
	}

	public static void setInstance(RemotePrefsBase instance) {
		RemotePrefsHolder.instance = instance;
	}
}
