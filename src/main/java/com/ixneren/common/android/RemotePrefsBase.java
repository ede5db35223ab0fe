package com.ixneren.common.android;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixneren.common.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * A way to get business logic from the App for managing remote preferences. The App should extend
 * this class and override {@link RemotePrefsBase#getUrl()}
 * {@link RemotePrefsHolder}
 */
public abstract class RemotePrefsBase {

	/**
	 * Set by init(); every other method needs init() to have run first.
	 */
	SharedPreferences prefs;
	Runnable onRefreshed;

	public void init(Context c) {
		prefs = PreferenceManager.getDefaultSharedPreferences(c);
		refreshIfStale();
	}
	
	private String remoteKey(String key) {
		// The REMOTE_ prefix keeps downloaded keys apart from local keys in the same default
		// preferences.
		return "REMOTE_" + key;
	}
	
	public String getRemoteString(String key, String defaultVal) {
		String prefsKey = remoteKey(key);
		return prefs.getString(prefsKey, defaultVal);
	}
	
	public abstract String getUrl();
	
	/**
	 * Convenience method for dealing with a force update notification. If a force update
	 * condition is met, displays a message and a button. When user clicks the button he is taken to
	 * the marketplace and the activity ends.
	 * NOTE: no update check will be made until the preferences are downloaded from the server
	 *  
	 * @param c the Activity.
	 * @return true if forcing update; false otherwise.
	 */
	public boolean checkForceUpdate(Context c, boolean finishOnClick) {
		boolean forcingUpdate = false;
		if (isUpdateRequired(c)) {
			String title = getRemoteString("SYSTEM_FOURCE_UPDATE_TITLE", "Update needed");
			String reason = getRemoteString("SYSTEM_FOURCE_UPDATE_REASON", "A critical bug fix version is available.\nClick OK to download it.");
			String okText = getRemoteString("SYSTEM_FOURCE_UPDATE_BTN_TEXT", "OK");
			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setTitle(title);
			builder.setMessage(reason);
			builder.setPositiveButton(okText, new ForceUpdateClickListener(this, c, finishOnClick));
			builder.show();
			
			forcingUpdate = true;
		}
		return forcingUpdate;
	}
	
	/**
	 * Checks whether an update is required. 
	 * 
	 * NOTE: no update check will be made until the preferences are downloaded from the server
	 * @param context the context.
	 * @return true if update is required; false if no update check made or no update needed. 
	 */
	public boolean isUpdateRequired(Context context) {
		String forceUpdateVersionStr = getRemoteString("SYSTEM_FORCE_UPDATE", "0");
		// A stored value that is not a number throws NumberFormatException.
		int forceUpdateVersion = Integer.valueOf(forceUpdateVersionStr);
		
		AppLog.debug("_VC_RemotePrefsBase", "force update found for version: " + forceUpdateVersion + " I am at: " + AppInfo.getVersionCode(context));
		
		// Uses <=, so a version code equal to SYSTEM_FORCE_UPDATE is also forced. The default 0
		// forces only version codes of 0 or below.
		return AppInfo.getVersionCode(context) <= forceUpdateVersion;
		
	}

	private void refreshIfStale() {
		
		long now = System.currentTimeMillis();
		
		long lastRefresh = prefs.getLong("IXNEREN_LAST_REMPREF_REFRESH_TIME", 0);
		
		
		long diff = now - lastRefresh;
		
		// Refreshes at most once per 12 hours, counted from the last successful fetch. A missing
		// timestamp (0) always triggers a refresh.
		if( diff > AlarmManager.INTERVAL_HALF_DAY){
			PrefsRefreshThread t = new PrefsRefreshThread(this,"RemotePrefsRefresh", now);
			t.start();
		}
	}
	

	/**
	 * Downloads the remote preferences and stores them locally.
	 * @throws IOException
	 */
	final void fetchRemotePrefs() throws IOException { 
		InputStream in = HttpUtils.getStream(this.getUrl());
		String props = FileUtils.readStream(in);
		Scanner scanner = new Scanner(props);
		SharedPreferences.Editor edit = prefs.edit();
		while (scanner.hasNextLine()) {
			String nextLine = scanner.nextLine();
			if (nextLine.startsWith("#")) {
				// comment line
			} else if (nextLine.trim().length() == 0) {
				// blank line
			} else {
				int split = nextLine.indexOf('=');
				// Lines with no '=' or with '=' first (an empty key) are skipped. Only the first
				// '=' splits the line, so "a=b=c" gives key a and value "b=c".
				if (split > 0) {
					String key = nextLine.substring(0, split).trim();
					String value = nextLine.substring(split + 1).trim();
					String remoteKey = remoteKey(key);
					edit.putString(remoteKey, value);
				}
			}
		}
		// Keys absent from the download keep their old values; nothing is ever removed.
		edit.commit();
	}
}
