package com.ixneren.common.android;

/**
 * A filter bar item
 */
class FilterBarItem {
    // Position in view 
    float textX;
    float leftX;
    float rightX;

    final FilterBar bar;
    
    String label;
    int resId;

    /**
     * label starts null; textX, leftX and rightX start at 0.
     */
    public FilterBarItem(FilterBar bar, int resId) {
        this.bar = bar;
        this.label = null;
        this.resId = resId;
    }
}
