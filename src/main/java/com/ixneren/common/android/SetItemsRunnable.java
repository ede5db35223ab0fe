/*
 * Swaps the cover flow's item list and reselects by key, in order: stop scrolling, replace items,
 * recompute layout, select, then recenter.
 */
package com.ixneren.common.android;

import java.util.ArrayList;

class SetItemsRunnable implements Runnable {
    final CoverFlowView coverFlow;
            
    private final ArrayList items;
    private final String selectedKey;
    
    SetItemsRunnable(CoverFlowView coverFlow, final ArrayList items, final String selectedKey) {
        this.coverFlow = coverFlow;
        this.items = items;
        this.selectedKey = selectedKey;
    }
    
    @Override
    public void run() {
        
        coverFlow.stopScrolling();

        // Apply new items
        coverFlow.items = items;
        coverFlow.transitioning = false;

        // Compute new positions of all covers
        coverFlow.computeLayout();

        // Select item according to given key
        coverFlow.selectItem(coverFlow.findItemIndex(selectedKey), true, false);

        // Zeroed after selectItem, so any offset that call set is discarded before recenter(500)
        // runs.
        coverFlow.scrollPosition = 0;
        coverFlow.recenter(500);
    }
}
