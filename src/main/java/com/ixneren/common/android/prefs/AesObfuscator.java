package com.ixneren.common.android.prefs;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES obfuscation with a key derived from the salt, the package name and the device id, so a value
 * copied to another app or device does not read back. Each value carries a header that
 * unobfuscate checks.
 */
public class AesObfuscator implements ValueObfuscator {
	private static final String HEADER = "com.ixneren.common.android.prefs.AesObfuscator-1|";
	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	public AesObfuscator(byte[] salt, String packageName, String deviceId) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			// 1024 rounds of PBKDF2 give 256 bits, that is 32 bytes: bytes 0 to 15 become the
			// AES-128 key and bytes 16 to 31 the IV.
			KeySpec spec = new PBEKeySpec((packageName + deviceId).toCharArray(), salt, 1024, 256);
			byte[] derived = factory.generateSecret(spec).getEncoded();
			key = new SecretKeySpec(derived, 0, 16, "AES");
			iv = new IvParameterSpec(derived, 16, 16);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	@Override
	public String obfuscate(String original) {
		try {
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal((HEADER + original).getBytes("UTF-8"));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException("Invalid environment", e);
		}
	}

	@Override
	public String unobfuscate(String obfuscated) throws ValidationException {
		String result;
		try {
			byte[] bytes = Base64.decode(obfuscated, Base64.NO_WRAP);
			result = new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
		} catch (Exception e) {
			throw new ValidationException(e.getMessage() + ": " + obfuscated);
		}
		// A wrong key usually fails at the padding check in doFinal; when it decrypts anyway, the
		// missing prefix catches it here.
		if (!result.startsWith(HEADER)) {
			throw new ValidationException("Header not found: " + obfuscated);
		}
		return result.substring(HEADER.length());
	}

	/**
	 * A fresh Cipher is built for each call, so no cipher state carries from one call to the next.
	 */
	private Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, iv);
		return cipher;
	}
}
