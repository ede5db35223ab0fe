package com.ixneren.reelin;

import com.ixneren.common.pool.ObjectPool;
import com.ixneren.reelin.harpoon.Fish;

public class ItemSpawner extends ObjectPool {

	public ItemSpawner(int maxItems) {
		super(maxItems);
	}

	/**
	 * Fills the free list with one Fish for each unit of capacity, which is 60 when created by
	 * ReelinGameContext.
	 */
	@Override
	protected void spawnItems() {
		int count = getCapacity();
		for (int i = 0; i < count; i++) {
			getFreeItems().add(new Fish());
		}
	}

}
