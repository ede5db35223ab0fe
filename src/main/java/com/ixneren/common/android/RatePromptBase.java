package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Handles "Rate our app" prompting.
 *
 */
public abstract class RatePromptBase {

	private int launchThreshold = 4;
	private int remindInterval = 1;
	private int maxPrompts = 3;
	protected RatePromptConfig config;

	public RatePromptBase() {

	}
	
	public RatePromptBase(RatePromptConfig config) {
		this();
		this.config = config;
	}
	
	/**
	 * Increase the number of launches since last rate request by one.
	 * @param context the context (usually the Activity).
	 */
	public void incrementLaunchCount(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Once dont_show_rate is set, launches are no longer counted.
		if (!prefs.getBoolean("dont_show_rate", false)) {
			
			SharedPreferences.Editor e = prefs.edit();
			
			// A missing key counts from 0.
			long lastCount = prefs.getLong("rate_launch_count_since_last_prompt", 0);
			
			e.putLong("rate_launch_count_since_last_prompt", lastCount + 1);
			// commit() writes synchronously, so the new count is stored before this method
			// returns.
			e.commit();	
		}
		
	}
}
