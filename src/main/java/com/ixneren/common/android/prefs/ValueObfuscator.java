package com.ixneren.common.android.prefs;

/**
 * Obfuscates a string value for local storage. An obfuscator should not be considered
 * bullet-proof security.
 *
 */
public interface ValueObfuscator {

	/**
	 * Takes a plain-text value and obfuscates it. 
	 * @param original plain-text to be obfuscated
	 * @return obfuscated text
	 */
	public String obfuscate(String original);
	
	/**
	 * Un-obfuscates the supplied text value and validates it. 
	 * {@code original} should be a value previously obfuscated by {@link #obfuscate(String)}. 
	 * @throws ValidationException if the value of {@code original} is not valid and can not be unobfuscated. 
	 */
	public String unobfuscate(String original) throws ValidationException;
}
