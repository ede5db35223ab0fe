/*
 * Holds a final reference to the FacebookBaseLoginActivity that creates it in a field initializer.
 */
package com.ixneren.common.android.facebook;

class LoginActivityHolder {
  final FacebookBaseLoginActivity activity;
  
  LoginActivityHolder(FacebookBaseLoginActivity activity) {
    this.activity = activity;
  }
}
