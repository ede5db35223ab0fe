/*
 * Activity base that forwards every activity result to the session's a method, with the request
 * code, result code and data, once the superclass has handled it.
 */
package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.content.Intent;

public class FacebookBaseLoginActivity extends Activity {

  /**
   * Must be assigned before any result arrives, since onActivityResult calls it unchecked.
   */
  com.a.a.b session;
  private LoginActivityHolder sessionHolder = new LoginActivityHolder(this);

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    session.a(requestCode, resultCode, data);
  }
}
