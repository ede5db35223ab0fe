/*
 * Fills the inherited ObjectPool with Shark instances: fill creates getCapacity() new sharks and
 * adds each to the available collection.
 */
package com.ixneren.reelin;

import com.ixneren.common.util.ObjectPool;
import com.ixneren.reelin.harpoon.Shark;

public class PrefetchTask extends ObjectPool {

    public PrefetchTask(int newObjectCount) {
        super(newObjectCount);
    }

    @Override
    protected void fill() {
        int newObjectCount = getCapacity();
        for (int i = 0; i < newObjectCount; i++) {
            Shark o = new Shark();
            getAvailable().add(o);
        }
    }

}
