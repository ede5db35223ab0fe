package com.ixneren.common.android;

/**
 * Encapsulates information about an activity to be launched.
 */
public class ActivityLaunchInfo {
	/**
	 * The three int fields below hold Android resource ids.
	 */
	public Class targetClass;
	public int titleResId;
	public int messageResId;
	public int iconResId;

	/**
	 * The chooser row layout, and the ids of its icon and label views.
	 */
	public int itemLayoutId;
	public int iconViewId;
	public int labelViewId;
}
