/*
 * Dismiss handler from FacebookErrorDialog. It sets RESULT_CANCELED on every dismissal but
 * finishes the activity only when the flag is true, so with false the activity stays open with its
 * result already cancelled.
 */
package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

  private final boolean finishOnDismiss;
  private final Activity activity;
  
  FinishOnDismissListener(Activity activity, boolean finishOnDismiss) {
    this.activity = activity;
    this.finishOnDismiss = finishOnDismiss;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.setResult(Activity.RESULT_CANCELED);        
    if (finishOnDismiss) {
      activity.finish();
    }
  }
}
