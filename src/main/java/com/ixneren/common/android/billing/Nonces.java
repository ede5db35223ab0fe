package com.ixneren.common.android.billing;

import java.security.SecureRandom;
import java.util.HashSet;

/**
 * Random numbers that tie a store answer to the request that asked for it; each is kept until
 * released.
 */
public class Nonces {
	private static final SecureRandom random = new SecureRandom();
	private static final HashSet<Long> known = new HashSet<Long>();

	public static synchronized long generate() {
		long nonce = random.nextLong();
		known.add(nonce);
		return nonce;
	}

	public static synchronized void release(long nonce) {
		known.remove(nonce);
	}
}
