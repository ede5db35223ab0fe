package com.ixneren.common.android;

import android.graphics.Bitmap;

/**
 * An item in the GalleryView.
 */
public class GalleryItem {
	/**
	 * Path.
	 */
	String path;
	
	/**
	 * The name.
	 */
	String name;
	
	/**
	 * The subtitle, drawn as the item's label.
	 */
	String subtitle;

	/**
	 * Position of the cell and of its label within it, set by the layout.
	 */
	int x;
	int y;
	int textX;
	
	/**
	 * Index.
	 */
	int index;
	
	/**
	 * Thumbnail bitmap.
	 */
	Bitmap bitmap;

	/**
	 * Resource id for the thumbnail bitmap.
	 */
	int resourceId;
	
	/**
	 * A resource id for an overlay to draw on top of thumbnail.
	 */
	int overlayResId;
	
	/**
	 * Thumbnail bitmap width.
	 */
	int thumbWidth;

	/**
	 * Thumbnail bitmap height.
	 */
	int thumbHeight;

	/**
	 * The tween.
	 */
	PositionAnimation tween;

	/**
	 * is loading from disk.
	 */
	boolean loading;
	
	/**
	 * True if the item is visually selected.
	 */
	boolean selected;
}
