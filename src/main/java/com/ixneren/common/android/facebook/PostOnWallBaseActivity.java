package com.ixneren.common.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixneren.common.TextUtils;

public class PostOnWallBaseActivity extends Activity {

  com.a.a.b session;
  ErrorDialogResources errorStrings;
  String message;
  String name;
  String to;
  String source;
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results for this request code are forwarded to the session.
    if (requestCode == 32665) {
      session.a(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    
    // Runs once, after the subclass's onCreate, and not again when login returns to this screen.
    // With a stored session the post goes out at once. Otherwise the login listener saves the
    // session and then posts.
    if (!FacebookSessionStore.restoreSession(session, this)) {
      session.a(this, new PostOnWallLoginListener(this));
    } else {
      publishFeed();
    }
  }

  final void publishFeed() {      
    final Bundle params = new Bundle();
    // Empty optional fields are left out. The message is always put, even when empty or null.
    if (!TextUtils.isEmpty(source)) {
      params.putString("source", source);  
    }    
    if (!TextUtils.isEmpty(name)) {
      params.putString("name", name);
    }
    if (!TextUtils.isEmpty(to)) {
      params.putString("to", to);
    }
    params.putString("message", message);
    session.a(this, "feed", params, new PostOnWallSuccessListener(this));
  }
}
