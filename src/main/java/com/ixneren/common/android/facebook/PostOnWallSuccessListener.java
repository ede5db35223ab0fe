package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.os.Bundle;

class PostOnWallSuccessListener extends FacebookDialogListener {
  final PostOnWallBaseActivity activity3;
  PostOnWallSuccessListener(PostOnWallBaseActivity activity) {
    super(activity);
    activity3 = activity;
  }

  @Override
  public void a(Bundle values) {
    // Only this listener sets RESULT_OK. Every other listener path ends with RESULT_CANCELED.
    activity3.setResult(Activity.RESULT_OK);
    activity3.finish();
  }
}
