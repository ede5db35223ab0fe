/*
 * Holds a final reference to the FacebookBaseLogoutActivity that creates it in a field
 * initializer.
 */
package com.ixneren.common.android.facebook;

class LogoutActivityHolder {
  final FacebookBaseLogoutActivity activity;
  
  LogoutActivityHolder(FacebookBaseLogoutActivity activity) {
    this.activity = activity;
  }
}
