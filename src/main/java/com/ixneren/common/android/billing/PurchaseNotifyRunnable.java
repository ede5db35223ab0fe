/*
 * Runs on the thread that BillingObserverHolder.notifyPurchaseState starts. It passes the change
 * to whichever observer is registered, with quantity fixed at 1; the observer then posts it to its
 * handler.
 */
package com.ixneren.common.android.billing;

class PurchaseNotifyRunnable implements Runnable {
    private final PurchaseState state;
    private final String itemId;
    private final long purchaseTime;
    private final String developerPayload;
    PurchaseNotifyRunnable(PurchaseState state, String itemId, long purchaseTime, String developerPayload) {
      this.state = state;
      this.itemId = itemId;
      this.purchaseTime = purchaseTime;
      this.developerPayload = developerPayload;
    }

    @Override
    public void run() {
      // This is the same monitor that the static synchronized setObserver and clearObserver hold,
      // so the observer cannot change between the null check and the call.
      synchronized(BillingObserverHolder.class) {
        if (BillingObserverHolder.observer != null) {
          BillingObserverHolder.observer.postPurchaseState(state, itemId, 1, purchaseTime, developerPayload);
        }
      }
    }
  }
