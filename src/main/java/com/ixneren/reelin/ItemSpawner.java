/*
 * Object pool whose fill adds one new Fish per unit of capacity; ReelinGameContext builds it with
 * 60.
 */
package com.ixneren.reelin;

import com.ixneren.common.util.ObjectPool;
import com.ixneren.reelin.harpoon.Fish;

public class ItemSpawner extends ObjectPool {

	public ItemSpawner(int maxItems) {
		super(maxItems);
	}

	@Override
	protected void fill() {
		int count = getCapacity();
		for (int i = 0; i < count; i++) {
			getAvailable().add(new Fish());
		}
	}

}
