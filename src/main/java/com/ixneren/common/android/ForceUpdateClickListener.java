/*
 * Handles the force-update dialog button by opening the market page for this app's own package. It
 * then finishes the hosting Activity only when the context is an Activity and finishOnClick was
 * set.
 */
package com.ixneren.common.android;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	final RemotePrefsBase owner;
	private final boolean finishOnClick;
	
	ForceUpdateClickListener(RemotePrefsBase owner, Context context, boolean finishOnClick) {
		this.owner = owner;
		this.context = context;
		this.finishOnClick = finishOnClick;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppInfo.openMarketPage(context, AppInfo.getAppPackage(context));
		if (context instanceof Activity && finishOnClick) {
			((Activity)context).finish();
		}
	}
}
