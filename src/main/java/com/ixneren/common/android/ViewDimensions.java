package com.ixneren.common.android;

/**
 * View Dimensions.
 */
public class ViewDimensions {
	
	/**
	 * The view's width.
	 */
	public int width;
	
	/**
	 * The view's height.
	 */
	public int height;
	
	/**
	 * The view's x position on screen.
	 */
	public int x;
	
	/**
	 * The view's y position on screen.
	 */
	public int y;
	
	/**
	 * The view's maximum width.
	 */
	public int maxWidth;
	
	/**
	 * The view's maximum height.
	 */
	public int maxHeight;
}
