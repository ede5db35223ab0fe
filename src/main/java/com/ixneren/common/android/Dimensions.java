package com.ixneren.common.android;

/**
 * View Dimensions.
 */
public class Dimensions {
	
	/**
	 * The view's width.
	 */
	public int width;
	
	/**
	 * The view's height.
	 */
	public int height;
}
