package com.ixneren.reelin;

import com.ixneren.common.Logger;
import com.ixneren.common.android.AndroidLogger;
import com.ixneren.common.android.RemotePrefsHolder;

/**
 * Sets up the logger and the remote preferences before any screen starts.
 */
public class Application extends android.app.Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.setInstance(new AndroidLogger());
		DownloadUrlProvider remotePrefs = new DownloadUrlProvider(this);
		RemotePrefsHolder.setInstance(remotePrefs);
		remotePrefs.init(this);
	}
}
