package com.ixneren.common.android.prefs;

import android.content.SharedPreferences;

import com.ixneren.common.android.AppLog;

/**
 * Wraps a shared preferences object and stores its string values obfuscated
 * through a {@link ValueObfuscator}.
 */
public class SecurePreferences {
	private final SharedPreferences prefs;
	private final ValueObfuscator obfuscator;
	private SharedPreferences.Editor editor;
	
	public SecurePreferences(SharedPreferences prefs, ValueObfuscator obfuscator) {
		this.prefs = prefs;
		this.obfuscator = obfuscator;
		
		editor = null;
	}
	
	public void putString(String key, String value) {
		if (editor == null) {
			editor = prefs.edit();
		}
		
		String obfuscatedValue = obfuscator.obfuscate(value);
		editor.putString(key, obfuscatedValue);
	}
	

	public String getString(String key, String defaultValue) {
		String retval = defaultValue;
		
		String obfuscatedValue = prefs.getString(key, null);
		if (obfuscatedValue != null) {
			try {
				retval = obfuscator.unobfuscate(obfuscatedValue);
			} catch (ValidationException e) {
				// A value that fails validation is logged, and the default is returned.
				AppLog.logWarning("_VC_PreferenceObfuscator", "Validation error while reading preference: " + key);
			}
		}
		
		return retval;
	}
	
	public boolean getBoolean(String key, boolean defaultValue) {
		String defaultValueStr = String.valueOf(defaultValue);
		String valueStr = getString(key, defaultValueStr);
		// Boolean.valueOf gives false for any text other than "true", ignoring case.
		return Boolean.valueOf(valueStr);
	}

	public void putBoolean(String key, boolean value) {
		putString(key, String.valueOf(value));
	}
	
	public int getInt(String key, int defaultValue) {
		String defaultValueStr = String.valueOf(defaultValue);
		String valueStr = getString(key, defaultValueStr);
		// If the stored text isn't an integer, Integer.valueOf throws NumberFormatException.
		return Integer.valueOf(valueStr);
	}

	public void putInt(String key, int value) {
		putString(key, String.valueOf(value));
	}	

	public void commit() {
		if (editor != null) {
			editor.commit();
			// Clearing the editor means the next put starts a new one.
			editor = null;
		}
	}
}
