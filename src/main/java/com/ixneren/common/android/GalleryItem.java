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
	 * The subtitle.
	 */
	String subtitle;
	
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
