/*
 * Stand-in for the sign-in SDK's session (shortened names kept as the library calls them). It
 * signs in through the SDK's login screen, started for result with request code 32665, and keeps
 * the posts it is asked to send in posted; it reaches no server.
 */
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class b {
	public static final int LOGIN_REQUEST = 32665;
	public static final String LOGIN_ACTION = "com.a.a.LOGIN";

	/** What a(Context, String, Bundle, d) sent: the path, then its parameters. */
	public final List<Object[]> posted = new ArrayList<Object[]>();
	private String token;
	private long expires;
	private d loginListener;

	/** Sets the access token. */
	public void a(String accessToken) {
		token = accessToken;
	}

	/** Sets the expiry time in ms; 0 never expires. */
	public void a(long expiresAt) {
		expires = expiresAt;
	}

	/** Whether the session holds a token that has not expired. */
	public boolean a() {
		return token != null && (expires == 0 || System.currentTimeMillis() < expires);
	}

	public String b() {
		return token;
	}

	public long c() {
		return expires;
	}

	/** Starts the login screen; its result comes back through a(int, int, Intent). */
	public void a(Activity activity, d listener) {
		loginListener = listener;
		activity.startActivityForResult(new Intent(LOGIN_ACTION), LOGIN_REQUEST);
	}

	/** Finishes a login with the login screen's result: access_token and expires_in extras. */
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST || loginListener == null) {
			return;
		}
		d listener = loginListener;
		loginListener = null;
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.a();
		} else if (data.getStringExtra("error") != null) {
			listener.a(new a_2(data.getStringExtra("error")));
		} else {
			a(data.getStringExtra("access_token"));
			a(data.getLongExtra("expires_in", 0));
			listener.a(data.getExtras());
		}
	}

	/** Sends a request on the signed-in session's behalf. */
	public void a(Context context, String path, Bundle params, d listener) {
		if (!a()) {
			listener.a(new e("not signed in"));
			return;
		}
		posted.add(new Object[] {path, params});
		Bundle answer = new Bundle();
		answer.putString("post_id", String.valueOf(posted.size()));
		listener.a(answer);
	}
}
