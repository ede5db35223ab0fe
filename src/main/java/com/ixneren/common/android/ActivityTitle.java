package com.ixneren.common.android;

import android.app.Activity;
import android.widget.TextView;

/**
 * Helper class for setting the title of an activity.
 *
 * 	1. If the title view is included in the activity's layout, setting the title sets the text of this view.
 *
 * 	2. If the title view isn't included, the activity's own title is set.
 *
 */
public class ActivityTitle {
	ViewIds viewIds;
	Activity activity;
	/**
	 * The title view is looked up on every call, so it follows whatever layout is current. viewIds
	 * and activity must be set first.
	 */
	public void setTitleText(CharSequence text) {
		TextView titleView = (TextView)activity.findViewById(viewIds.titleViewId);
		if (titleView != null) {
			titleView.setText(text);
		} else {
			// fall back to the activity's own title
			activity.setTitle(text);
		}
	}

	/**
	 * Resolves the string now and delegates to setTitleText.
	 */
	public void setTitleResource(int resid) {
		setTitleText(activity.getResources().getString(resid));
	}
}
