/*
 * Dismisses the activity's progress dialog if one is set. It then nulls the field, so a second
 * posted dismissal finds null and does nothing.
 */
package com.ixneren.common.android.billing;

class DismissDialogRunnable implements Runnable {
  final ActivityPurchaseObserver observer;
  
  DismissDialogRunnable(ActivityPurchaseObserver observer) {
    this.observer = observer;
  }

    @Override
    public void run() {
      if (observer.activity.progressDialog != null) {
        observer.activity.progressDialog.dismiss();    
      }
      
      observer.activity.progressDialog = null;
    }
  }
