/*
 * Gives RemotePrefsBase a fixed download address through getUrl, and keeps the Application it was
 * built with.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.RemotePrefsBase;

class DownloadUrlProvider extends RemotePrefsBase {
	final Application application;

	DownloadUrlProvider(Application application) {
		this.application = application;
	}

	@Override
	public String getUrl() {
		return "https://www.dropbox.com/s/placeholder/app-config?dl=1";
	}

}
