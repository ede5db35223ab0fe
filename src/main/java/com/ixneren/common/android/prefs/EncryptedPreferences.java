package com.ixneren.common.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ixneren.common.android.AppLog;
import com.ixneren.common.TextUtils;

/**
 * Produces SecurePreferences objects backed by a shared AES obfuscator.
 */
public class EncryptedPreferences {

	
	static final byte[] key = new byte[20];
	
	static {
		// the key is the first 20 bytes of a fixed string
		byte[] keySource = "PLACEHOLDER_KEY_MATERIAL".getBytes();
		System.arraycopy(keySource, 0, key, 0, 20);
	}

	private static ValueObfuscator cipher;
	
	public static SecurePreferences getPreferences(Context context) {
		return getPreferences(context, null);
	}

	public static SecurePreferences getPreferences(Context context, String namespace) {
		// The cipher is built once from the key, the first caller's package name and the device
		// ANDROID_ID. Later calls reuse it whatever context they pass.
		if (cipher == null) {
			AppLog.debug("_VC_EncryptedPreferences", "Creating AES prefs");
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			cipher = new AesObfuscator(key, context.getPackageName(), android_id);
		}

		SharedPreferences prefs;
		
		// A null or empty namespace selects the default preferences.
		if (TextUtils.isEmpty(namespace)) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
		} else {
			prefs = context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
		}
		return new SecurePreferences(prefs, cipher);
	}
}
