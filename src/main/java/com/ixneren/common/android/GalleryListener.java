package com.ixneren.common.android;

/**
 * Listens to gallery events.
 */
public interface GalleryListener {
	
	/**
	 * Called when a folder gets clicked. 
	 * @param item the clicked item.
	 */
	void onFolderClick(GalleryFolder item);
	
	/**
	 * Called when item gets clicked. 
	 * @param item the clicked item.
	 */
	void onItemClick(GalleryItem item);

}
