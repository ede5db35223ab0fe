/*
 * Created by PurchaseObserver.postPurchaseState. The fields are final, so the values captured on
 * the notifying thread are exactly the ones the handler later passes to onPurchaseStateChanged.
 * Nothing is checked here; the observer must be non-null when run.
 */
package com.ixneren.common.android.billing;

/**
 * Carries one purchase state change onto the handler's thread.
 */
class PurchaseCallbackRunnable implements Runnable {
    final PurchaseObserver observer;
    private final PurchaseState state;
    private final String itemId;
    /**
     * A change that arrives through PurchaseNotifyRunnable always carries 1 here.
     */
    private final int quantity;
    private final long purchaseTime;
    private final String developerPayload;
    
    PurchaseCallbackRunnable(PurchaseObserver observer, PurchaseState state, String itemId, int quantity, long purchaseTime,
        String developerPayload) {
      this.observer = observer;
      this.state = state;
      this.itemId = itemId;
      this.quantity = quantity;
      this.purchaseTime = purchaseTime;
      this.developerPayload = developerPayload;
    }

    @Override
    public void run() {
      observer.onPurchaseStateChanged(state, itemId, quantity, purchaseTime, developerPayload);
    }
  }
