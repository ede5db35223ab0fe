/*
 * Reacts to in-app billing callbacks for an InAppPurchaseActivity. When billing is supported and
 * restore is enabled it starts a restore; when billing is unsupported it shows dialog 2. On a
 * PURCHASED state it writes the restore preference, queues the dialog dismissal, then hands the
 * item to the activity. Each dismissal is posted to the activity's handler as a
 * DismissDialogRunnable, so the activity's progressDialog field is read and cleared on that
 * handler's thread.
 */
package com.ixneren.common.android.billing;

import android.os.Handler;

import com.ixneren.common.android.AppLog;

class ActivityPurchaseObserver extends PurchaseObserver {
  /**
   * DismissDialogRunnable reaches the activity's progressDialog field through this field.
   */
  final InAppPurchaseActivity activity;

  public ActivityPurchaseObserver(InAppPurchaseActivity activity, Handler handler) {
    super(activity, handler);
    this.activity = activity;
  }

  @Override
  public void onBillingSupported(boolean supported) {
    AppLog.debug("_VC_IAP", "isSupported: " + supported);
    if (supported) {
      if (activity.isRestoreEnabled()) {
        activity.restoreTransactions();
      }
    } else {
      activity.showDialog(2);
      dismissProgressDialog();
    }
  }

  @Override
  public void onPurchaseStateChanged(PurchaseState purchaseState, String itemId,
      int quantity, long purchaseTime, String developerPayload) {
    // Only PURCHASED is acted on; every other state passes through without touching the dialog or
    // the activity.
    if (purchaseState == PurchaseState.PURCHASED) {
      AppLog.debug("_VC_IAP", "got purchase: " + itemId);
      activity.saveRestorePref(false);
      dismissProgressDialog();
      activity.onPurchaseStateChanged(itemId, quantity, purchaseTime);
    }
  }
  
  private void dismissProgressDialog() {
    // Dismissal is posted instead of run inline, so the dialog field is only touched on the thread
    // that runs the activity's handler.
    activity.handler.post(new DismissDialogRunnable(this));
  }

  @Override
  public void onPurchaseResponse(PurchaseResponse purchaseResponse, ResponseCode responseCode) {
    AppLog.debug("_VC_IAP", purchaseResponse.productId + ": " + responseCode);
    // RESULT_OK leaves the progress dialog showing; a later PURCHASED state change is what
    // dismisses it.
    if (responseCode == ResponseCode.RESULT_OK) {
      AppLog.debug("_VC_IAP", "purchase was successfully sent to server");
    } else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
      AppLog.debug("_VC_IAP", "user canceled purchase");
      dismissProgressDialog();
      activity.onBillingError();
    } else {
      AppLog.debug("_VC_IAP", "purchase failed: " + responseCode);
      dismissProgressDialog();
      activity.onBillingReady();
    }
  }

  @Override
  public void onRestoreResponse(RestoreTransactions request, ResponseCode responseCode) {
    // Only logs: neither outcome dismisses the dialog or calls into the activity.
    if (responseCode == ResponseCode.RESULT_OK) {
      AppLog.debug("_VC_IAP", "completed RestoreTransactions request");
    } else {
      AppLog.debug("_VC_IAP", "RestoreTransactions error: " + responseCode);
    }
  }
}
