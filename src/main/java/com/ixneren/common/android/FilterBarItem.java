package com.ixneren.common.android;

/**
 * A filter bar item
 */
class FilterBarItem {
    // Position in view 
    float position;
    float targetPosition;
    float velocity;

    final FilterBar bar;
    
    String label;
    int index;

    /**
     * label starts null; position, targetPosition and velocity start at 0.
     */
    public FilterBarItem(FilterBar bar, int index) {
        this.bar = bar;
        this.label = null;
        this.index = index;
    }
}
