/*
 * Pool that pre-creates TextObject instances, which the factory casts back from obtain.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.util.ObjectPool;

public class TextObjectPool extends ObjectPool {
	public TextObjectPool(int maxTextObjects) {
		super(maxTextObjects);
	}

	@Override
	protected void fill() {
		int n = getCapacity();
		for (int i = 0; i < n; i++) {
			getAvailable().add(new TextObject());
		}
	}
}
