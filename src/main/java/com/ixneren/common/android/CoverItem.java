package com.ixneren.common.android;

import android.graphics.Bitmap;

/*
 * A cover item in the cover flow
 */
public class CoverItem {
    /**
     * A non-zero resourceId takes precedence over imagePath when loading. bitmap stays null until
     * a load succeeds.
     */
    String name;
    String description;
    String subtitle;
    String imagePath;
    int resourceId;
    Bitmap bitmap;
    boolean loading;
    int overlayResourceId;
}
