/*
 * Robolectric tests for the wall-post and login screens, which share one static session object.
 * Each test assigns a new session before building an activity, and each subclass copies it in
 * after super.onCreate. The tests then read session.posted, whose entries pair a graph path with a
 * Bundle of parameters, together with the activity's finishing state and result code. Login
 * replies are fed in by calling onActivityResult directly with intents built by loginResult.
 */
package com.ixneren.common.android.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.a.a.b;
import com.a.a.d;
import com.a.a.e;
import com.a.a.a_2;
import com.ixneren.reelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The wall-post and login screens on the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookScreensTest {
	/**
	 * The field is static because Robolectric creates the activities itself, and this is how they
	 * reach the current test's instance.
	 */
	static b session;

	public static class Post extends PostOnWallBaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// This replaces the inherited session field with the test's instance once the base
			// onCreate has returned.
			this.session = FacebookScreensTest.session;
			errorStrings = new ErrorDialogResources();
			// The titleResId set here is why the error dialog in the third test is titled "Reel
			// In".
			errorStrings.messageResId = R.string.level_failed;
			errorStrings.titleResId = R.string.app_name;
			message = "I caught a pearl";
			name = "Reel In";
		}
	}

	public static class Login extends FacebookBaseLoginActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.session = FacebookScreensTest.session;
		}
	}

	/**
	 * Every result carries expires_in as 0L next to either an access_token or an error extra.
	 */
	private static Intent loginResult(String key, String value) {
		return new Intent().putExtra(key, value).putExtra("expires_in", 0L);
	}

	@Test
	public void storedSessionPostsAtOnce() {
		session = new b();
		// A second instance, called with "token-1" and saved through FacebookSessionStore, puts a
		// session in the store before the screen starts.
		b stored = new b();
		stored.a("token-1");
		FacebookSessionStore.saveSession(stored, RuntimeEnvironment.getApplication());

		// With a stored session, setup alone posts once to "feed" with message and name, and
		// neither "to" nor "source". The screen then finishes with RESULT_OK.
		Post post = Robolectric.setupActivity(Post.class);
		assertEquals(1, session.posted.size());
		assertEquals("feed", session.posted.get(0)[0]);
		Bundle params = (Bundle) session.posted.get(0)[1];
		assertEquals("I caught a pearl", params.getString("message"));
		assertEquals("Reel In", params.getString("name"));
		assertFalse(params.containsKey("to") || params.containsKey("source"));
		assertTrue(post.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
	}

	@Test
	public void withoutASessionItLogsInSavesThenPosts() {
		session = new b();
		ActivityController<Post> screen = Robolectric.buildActivity(Post.class).setup();
		Post post = screen.get();
		// Robolectric gives each test a fresh application, so the store is empty here and the
		// screen asks for a login with LOGIN_REQUEST.
		assertEquals(b.LOGIN_REQUEST, shadowOf(post).getNextStartedActivityForResult().requestCode);
		// Coming back from the login screen starts no second login.
		screen.pause().stop().restart().start();
		assertNull(shadowOf(post).getNextStartedActivityForResult());
		// A successful login result writes the token into the "sso_facebook-session" preferences
		// and then makes exactly one post.
		post.onActivityResult(b.LOGIN_REQUEST, Activity.RESULT_OK, loginResult("access_token", "token-2"));
		assertEquals("token-2", RuntimeEnvironment.getApplication()
				.getSharedPreferences("sso_facebook-session", 0).getString("sso_access_token", null));
		assertEquals(1, session.posted.size());
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
	}

	@Test
	public void loginErrorShowsTheErrorDialogAndCancels() {
		session = new b();
		Post post = Robolectric.setupActivity(Post.class);
		post.onActivityResult(b.LOGIN_REQUEST, Activity.RESULT_OK, loginResult("error", "denied"));
		// The main looper is idled so that the queued dialog is shown before it is looked up.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reel In", shadowOf(dialog).getTitle().toString());
		// The screen stays while the error is shown, and closes when it is dismissed.
		assertFalse(post.isFinishing());
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
		assertTrue(post.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(post).getResultCode());
		assertTrue(session.posted.isEmpty());
	}

	@Test
	public void loginScreenPassesResultsToItsSession() {
		session = new b();
		Login login = Robolectric.setupActivity(Login.class);
		String[] token = new String[1];
		// The listener's Bundle overload records the access_token it is given; the other overloads
		// do nothing.
		session.a(login, new d() {
			@Override
			public void a(Bundle values) {
				token[0] = values.getString("access_token");
			}

			@Override
			public void a(e error) {
			}

			@Override
			public void a(a_2 error) {
			}

			@Override
			public void a() {
			}
		});
		// Calling onActivityResult on the login screen must reach the listener registered above,
		// which receives "token-3".
		login.onActivityResult(b.LOGIN_REQUEST, Activity.RESULT_OK, loginResult("access_token", "token-3"));
		assertEquals("token-3", token[0]);
		assertTrue(session.a());
	}
}
