package com.ixneren.common.android.facebook;

import android.os.Bundle;

class PostOnWallLoginListener extends FacebookDialogListener {
  final PostOnWallBaseActivity activity2;
  PostOnWallLoginListener(PostOnWallBaseActivity activity) {
    super(activity);
    this.activity2  = activity;
  }

  @Override
  public void a(Bundle values) {
    // The session is saved before posting, so later starts can skip the login.
    FacebookSessionStore.saveSession(activity2.session, activity2);
    activity2.publishFeed();
  }
}
