package com.ixneren.common.android.billing;

import android.content.DialogInterface;

/**
 * Clears the activity's progress dialog reference when the dialog is canceled.
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {

	final InAppPurchaseActivity activity;

	CancelDialogListener(InAppPurchaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Clearing the reference makes onSaveInstanceState record the dialog as closed, so it is not
	 * reopened.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.progressDialog = null;
	}
}
