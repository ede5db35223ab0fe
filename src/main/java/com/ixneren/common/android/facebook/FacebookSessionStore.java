/*
 * Saves and reloads two session values in a private SharedPreferences file: the string b() returns
 * under "sso_access_token" and the long c() returns under "sso_expires_in".
 */
package com.ixneren.common.android.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public class FacebookSessionStore {

  public static boolean saveSession(com.a.a.b session, Context context) {
    // Private, so only this app reads the stored token.
    SharedPreferences savedSession = context.getSharedPreferences("sso_facebook-session", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = savedSession.edit();
    editor.putString("sso_access_token", session.b());
    editor.putLong("sso_expires_in", session.c());
    // commit writes synchronously, and its result is returned, so false means the values were not
    // stored.
    return editor.commit();
  }

  public static boolean restoreSession(com.a.a.b session, Context context) {
    SharedPreferences savedSession = context.getSharedPreferences("sso_facebook-session", Context.MODE_PRIVATE);
    // Missing keys load as null and 0. The method returns whatever session.a() reports after both
    // setters, and PostOnWallBaseActivity treats false as the cue to log in.
    session.a(savedSession.getString("sso_access_token", null));
    session.a(savedSession.getLong("sso_expires_in", 0));
    return session.a();
  }

}
