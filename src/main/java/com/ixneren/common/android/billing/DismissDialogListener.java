package com.ixneren.common.android.billing;

import android.content.DialogInterface;

/**
 * Clears the activity's progress dialog reference when the dialog is dismissed.
 */
class DismissDialogListener implements DialogInterface.OnDismissListener {

	final InAppPurchaseActivity activity;

	DismissDialogListener(InAppPurchaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clearing the reference makes onSaveInstanceState record the dialog as closed, so it is not
	 * reopened.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.progressDialog = null;
	}

}
