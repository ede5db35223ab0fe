/*
 * Replaces the base's empty Bundle callback so a completed feed post ends the activity with
 * RESULT_OK; errors still end it with RESULT_CANCELED.
 */
package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.os.Bundle;

class PostOnWallSuccessListener extends FacebookDialogListener {
  PostOnWallSuccessListener(PostOnWallBaseActivity activity) {
    super(activity);
  }

  @Override
  public void a(Bundle values) {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
