package com.ixneren.common.android.gltext;

import com.ixneren.common.util.ObjectPool;

public class SpritePool extends ObjectPool {

	public SpritePool(int maxNum) {
		super(maxNum);
	}

	@Override
	protected void fill() {
		int d = getCapacity();
		for (int i = 0; i < d; ++i) {
			getAvailable().add(new Sprite());
		}
	}
	
}
