/*
 * Fills the pool's available list with getCapacity() new Sprite instances, so obtained objects can
 * be cast to Sprite.
 */
package com.ixneren.common.android.gltext;

import com.ixneren.common.util.ObjectPool;

public class SpritePool extends ObjectPool {

	public SpritePool(int maxNum) {
		super(maxNum);
	}

	@Override
	protected void fill() {
		int count = getCapacity();
		for (int i = 0; i < count; ++i) {
			getAvailable().add(new Sprite());
		}
	}
	
}
