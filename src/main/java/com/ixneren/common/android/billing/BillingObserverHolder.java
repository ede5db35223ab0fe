package com.ixneren.common.android.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Holds at most one observer, and setting a new one replaces the old. Set, clear and
 * PurchaseNotifyRunnable's read all lock this class.
 */
public class BillingObserverHolder {
  static PurchaseObserver observer;

  /**
   * Register an observer to in-app billing events.
   *
   * @param o the PurchaseObserver to register
   * @see #clearObserver(PurchaseObserver)
   */
  public synchronized static void setObserver(PurchaseObserver o) {
    observer = o;
  }

  /**
   * Unregister the observer to in-app billing events.
   *
   * @param o the PurchaseObserver to unregister
   * @see #setObserver(PurchaseObserver)
   */
  public synchronized static void clearObserver(PurchaseObserver o) {
    // Clears whichever observer is set, whether or not it is o.
    observer = null;
  }

  /**
   * Notifies the observer whether in-app billing is supported.
   *
   * @param supported true if in-app billing is supported
   */
  public static void notifyBillingSupported(boolean supported) {
    // Runs on the calling thread. With no observer registered, the event is dropped.
    if (observer != null) {
      observer.onBillingSupported(supported);
    }
  }

  /**
   * Forwards a pending intent and its intent to the observer.
   *
   * @param pendingIntent the pending intent to start
   * @param intent the intent to forward
   */
  static public void forwardIntent(PendingIntent pendingIntent, Intent intent) {
    if (observer != null) {
      observer.sendIntent(pendingIntent, intent);
    }
  }

  /**
   * Notifies the observer, from a background thread, that a purchase state change has occurred for an item.
   * The quantity is always reported as 1.
   *
   * @param context the context
   * @param purchaseState the purchase state of the item
   * @param itemId a string identifying a particular product in the application's catalog
   * @param orderId not used
   * @param purchaseTime the time the product was purchased, in milliseconds since the epoch (Jan 1, 1970).
   * @param developerPayload the developer payload passed on to the observer
   */
  public static void notifyPurchaseState(Context context, PurchaseState purchaseState, 
      String itemId, String orderId,
      long purchaseTime, String developerPayload) {
    // A new thread per call, so the caller never waits on the class lock. context and orderId are
    // unused.
    new Thread(new PurchaseNotifyRunnable(purchaseState, itemId, purchaseTime, developerPayload)).start();    
  }

  /**
   * Notifies the observer of the response to a request to buy an item.
   *
   * @param context the context
   * @param purchaseResponse the request that this response is for.
   * @param responseCode the response status code for the request.
   */
  public static void notifyPurchaseResponse(Context context, PurchaseResponse purchaseResponse, ResponseCode responseCode) {
    // Delivered on the caller's thread, unlike purchase state changes, which go through the
    // observer's handler.
    if (observer != null) {
      observer.onPurchaseResponse(purchaseResponse, responseCode);
    }
  }

  /**
   * Notifies the observer of the response to a request to get transactions.
   *
   * @param context the context
   * @param request the request that this response is for.
   * @param responseCode the response status code for the request.
   */
  public static void notifyRestoreResponse(Context context, RestoreTransactions request,
      ResponseCode responseCode) {
    if (observer != null) {
      observer.onRestoreResponse(request, responseCode);
    }
  }
}
