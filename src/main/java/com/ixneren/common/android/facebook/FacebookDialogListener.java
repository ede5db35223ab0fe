/*
 * Base listener that PostOnWallBaseActivity hands to its session's login and feed calls. Each
 * failure path ends the activity with RESULT_CANCELED: the two error callbacks go through an error
 * dialog first, while the no-argument callback finishes at once. Subclasses add the success step.
 */
package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.ixneren.common.android.AppLog;

/**
 * Both error callbacks show the error dialog and finish with RESULT_CANCELED once it is dismissed.
 * Subclasses override only a(Bundle).
 */
class FacebookDialogListener implements com.a.a.d {
  final PostOnWallBaseActivity activity;

  FacebookDialogListener(PostOnWallBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Bundle values) {
  }

  @Override
  public void a(com.a.a.e e) {
    logError(e);
    // errorStrings must be set, because its message and title ids are resolved here. The
    // four-argument overload always finishes the activity on dismiss.
    FacebookErrorDialog.showErrorDialog(activity, activity.getString(activity.errorStrings.messageResId), activity.getString(activity.errorStrings.titleResId), activity.errorStrings.iconResId);
    // The dialog's dismiss listener finishes the activity.
    activity.setResult(Activity.RESULT_CANCELED);
  }

  @Override
  public void a(com.a.a.a_2 e) {
    logError(e);
    FacebookErrorDialog.showErrorDialog(activity, activity.getString(activity.errorStrings.messageResId), activity.getString(activity.errorStrings.titleResId), activity.errorStrings.iconResId);
    // This runs as soon as show returns, before the user closes the dialog;
    // FinishOnDismissListener later sets RESULT_CANCELED again and finishes.
    activity.setResult(Activity.RESULT_CANCELED);
  }

  @Override
  public void a() {
    // No dialog on this path, so the activity ends immediately.
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();        
  }

  private void logError(Throwable e) {
    // The throwable goes to AppLog.debug along with its message, so the stack trace is kept.
    AppLog.debug("_VC_PostOnWallBaseActivity", "FacebookError: " + e.getMessage(), e);
  }
}
