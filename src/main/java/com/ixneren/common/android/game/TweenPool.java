/*
 * Pre-creates ObjectTween instances for reuse; TweenManager hands finished ones back.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.util.ObjectPool;

public class TweenPool extends ObjectPool {
	public TweenPool(int maxTweens) {
		super(maxTweens);
	}

	@Override
	protected void fill() {
		int n = getCapacity();
		for (int i = 0; i < n; i++) {
			getAvailable().add(
					new ObjectTween());
		}
	}
}
