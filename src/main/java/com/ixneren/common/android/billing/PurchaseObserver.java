package com.ixneren.common.android.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Base for billing callbacks. Purchase state changes reach subclasses on the handler's thread, not
 * on the caller's.
 */
public abstract class PurchaseObserver {
  private static final Class[] startIntentSenderParams = {IntentSender.class,
    Intent.class, int.class, int.class, int.class};
  private Method startIntentSenderMethod;
  /**
   * Shared across calls and refilled by sendIntent each time, so calls must not overlap.
   */
  private Object[] startIntentSenderArgs = new Object[5];
  private final Activity activity;
  private final Handler handler;
  
  public PurchaseObserver(Activity activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
    // Looked up once here. sendIntent picks its path from the result.
    findStartIntentSender();
  }

  /**
   * Looks up the activity's "startIntentSender" method by reflection, or null if it is not available.
   */
  private void findStartIntentSender() {
    // Either exception leaves the method null, so sendIntent falls back to PendingIntent.send.
    try {
      startIntentSenderMethod =
          activity.getClass().getMethod("startIntentSender", startIntentSenderParams);
    } catch (SecurityException e) {
      // Expected.
      startIntentSenderMethod = null;
    } catch (NoSuchMethodException e) {
      // Expected.
      startIntentSenderMethod = null;
    }
  }

  /**
   * Starts the IntentSender of the given PendingIntent, using startIntentSender
   * when available and sending the PendingIntent directly otherwise.
   *
   * @param pendingIntent the PendingIntent whose IntentSender is started
   * @param intent the intent containing parameters to add to the purchase flow UI
   */
  void sendIntent(PendingIntent pendingIntent, Intent intent) {
    if (startIntentSenderMethod != null) {
      try {
        // Order matches startIntentSenderParams: sender, fill-in intent, then flagsMask,
        // flagsValues and extraFlags, all zero.
        startIntentSenderArgs[0] = pendingIntent.getIntentSender();
        startIntentSenderArgs[1] = intent;
        startIntentSenderArgs[2] = 0;
        startIntentSenderArgs[3] = 0;
        startIntentSenderArgs[4] = 0;
        startIntentSenderMethod.invoke(activity, startIntentSenderArgs);
      } catch (Exception e) {
        Log.e("PurchaseObserver", "error starting activity", e);
      }
    } else {
      try {
        // Result code 0. A cancelled PendingIntent is logged and otherwise ignored.
        pendingIntent.send(activity, 0, intent);
      } catch (PendingIntent.CanceledException e) {
        Log.e("PurchaseObserver", "error starting activity", e);
      }
    }
  }

  /**
   * Posts a purchase state change to the handler, which calls
   * {@link #onPurchaseStateChanged} on its thread.
   */
  void postPurchaseState(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime,
      String developerPayload) {
    handler.post(new PurchaseCallbackRunnable(this, purchaseState, itemId, quantity, purchaseTime, developerPayload));
  }

  /**
   * Called when it is known whether in-app billing is supported.
   *
   * @param supported true if in-app billing is supported.
   */
  public abstract void onBillingSupported(boolean supported);

  /**
   * Called when the purchase state of an item changed.
   *
   * @param purchaseState the purchase state.
   * @param itemId the application-specific item identifier.
   */
  public abstract void onPurchaseStateChanged(PurchaseState purchaseState, String itemId,
      int quantity, long purchaseTime, String developerPayload);

  /**
   * Called when a response to a purchase request was received.
   *
   * @param purchaseResponse the purchase request the response is for
   * @param responseCode the response code
   */
  public abstract void onPurchaseResponse(PurchaseResponse purchaseResponse, ResponseCode responseCode);

  /**
   * Called when a RestoreTransactions request has been processed.
   *
   * @param request a RestoreTransaction
   * @param responseCode the response code
   */
  public abstract void onRestoreResponse(RestoreTransactions request, ResponseCode responseCode);
}
