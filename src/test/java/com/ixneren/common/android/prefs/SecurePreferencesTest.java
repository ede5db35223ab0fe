package com.ixneren.common.android.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences raw = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
	private final byte[] salt = "0123456789abcdefghij".getBytes();

	@Test
	public void roundTripsAndRejectsForeignText() {
		SecurePreferences prefs = new SecurePreferences(raw, new AesObfuscator(salt, "com.ixneren.reelin", "device-1"));
		prefs.putInt("level", 12);
		prefs.putBoolean("unlocked", true);
		// The writes are committed before the raw file is inspected below.
		prefs.commit();

		assertEquals(12, prefs.getInt("level", 1));
		assertNotEquals("12", raw.getString("level", null));

		// Written on another device: it reads as the default.
		SecurePreferences other = new SecurePreferences(raw, new AesObfuscator(salt, "com.ixneren.reelin", "device-2"));
		// Only the device id differs from the one prefs uses, and that alone makes every key read
		// as its default.
		assertEquals(1, other.getInt("level", 1));
		assertFalse(other.getBoolean("unlocked", false));

		// Text it did not make reads as the default.
		raw.edit().putString("level", "32").commit();
		assertEquals(1, prefs.getInt("level", 1));

		// The app's own preferences read back through a later instance, as after a restart.
		SecurePreferences app = EncryptedPreferences.getPreferences(context);
		app.putString("name", "reel");
		app.commit();
		assertEquals("reel", EncryptedPreferences.getPreferences(context).getString("name", null));
	}
}
