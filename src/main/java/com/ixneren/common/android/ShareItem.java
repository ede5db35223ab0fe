package com.ixneren.common.android;

/**
 * A data class for a share item.
 */
public class ShareItem {

	/**
	 * labelResId and iconResId are Android resource ids.
	 */
	public int labelResId;
	public int iconResId;
	public String name;
	public int order;
}
