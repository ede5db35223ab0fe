package com.ixneren.common.android;

import java.util.ArrayList;

/**
 * A folder in the GalleryView.
 */
public class GalleryFolder extends GalleryItem {
	/**
	 * child items.
	 */
	ArrayList items;
}
