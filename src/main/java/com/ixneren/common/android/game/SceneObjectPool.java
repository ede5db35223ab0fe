/*
 * Pool of plain scene objects; fill pre-creates one SceneObject per unit of capacity in the
 * available list.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.util.ObjectPool;

public class SceneObjectPool extends ObjectPool {
	public SceneObjectPool(int maxObjects) {
		super(maxObjects);
	}

	@Override
	protected void fill() {
		int n = getCapacity();
		for (int i = 0; i < n; i++) {
			getAvailable().add(new SceneObject());
		}
	}
}
