/*
 * Fetches remote preferences on a background thread. The refresh timestamp is saved only after a
 * successful fetch, so a failure is just logged and the next staleness check tries again.
 * onRefreshed runs only on success.
 */
package com.ixneren.common.android;

import android.content.SharedPreferences;

class PrefsRefreshThread extends Thread {
	final RemotePrefsBase owner;
	private final long timestamp;

	PrefsRefreshThread(RemotePrefsBase owner, String name, long timestamp) {
		super(name);
		this.owner = owner;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		try {
			owner.fetchRemotePrefs();
			
			SharedPreferences.Editor edit = owner.prefs.edit();
			edit.putLong("IXNEREN_LAST_REMPREF_REFRESH_TIME", timestamp);
			edit.commit();
			
			if (owner.onRefreshed != null) {
				owner.onRefreshed.run();
			}
		} catch (Throwable t) {
			AppLog.logWarning("_VC_RemotePrefsBase", "error refreshing prefs", t);
		}
	}
}
