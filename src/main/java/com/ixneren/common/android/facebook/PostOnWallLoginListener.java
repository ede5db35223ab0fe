/*
 * Login success first saves the session to preferences, then sends the post through publishFeed;
 * failures use the base class handling.
 */
package com.ixneren.common.android.facebook;

import android.os.Bundle;

class PostOnWallLoginListener extends FacebookDialogListener {
  PostOnWallLoginListener(PostOnWallBaseActivity activity) {
    super(activity);
  }

  @Override
  public void a(Bundle values) {
    FacebookSessionStore.saveSession(activity.session, activity);
    activity.publishFeed();
  }
}
