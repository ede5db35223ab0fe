package com.ixneren.common.android;

public interface ItemListener {

    /**
     * Called with the CoverItem concerned.
     */
    public void onItemLoaded(final CoverItem item);

}
