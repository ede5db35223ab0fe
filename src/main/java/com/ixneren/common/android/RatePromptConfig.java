package com.ixneren.common.android;

/**
 * Configuration for rate prompting.
 */
public class RatePromptConfig {
	
	/**
	 * Configuration version.
	 */
	public int version;
	
	/**
	 * minimum app launches (since last prompt) before doing a full prompt.
	 */
	public int minLaunches;
	
	/**
	 * minimum days (since last prompt) before doing a full prompt.
	 */
	public int minDays;
	
	/**
	 * how often to remind user (ask again) (days).
	 */
	public int remindDays;
	
	/**
	 * maximum number of times to remind user.
	 */
	public int maxPrompts;
}
