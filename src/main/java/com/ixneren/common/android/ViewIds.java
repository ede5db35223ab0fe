package com.ixneren.common.android;

/**
 * Ids of the views which make up an app title in a layout
 */
public class ViewIds {
    /**
     * Id of the title text view
     */
    int titleViewId;
}
