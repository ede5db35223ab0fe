package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Activity base whose onDestroy dismisses its progress dialog, when one is set, after the
 * superclass teardown has run.
 */
public class FacebookBaseLogoutActivity extends Activity {
  private ProgressDialog progressDialog;
  
  private LogoutActivityHolder holder = new LogoutActivityHolder(this);

  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
}
