/*
 * Holds one chooser entry as a type tag plus an untyped value; each typed getter casts the value
 * and throws IllegalArgumentException when the tag doesn't match.
 */
package com.ixneren.common.android;

import android.content.pm.ResolveInfo;

/**
 * An action item appearing in share chooser dialog
 */
public class ChooserItem {
	private ChooserItemType type;
	/**
	 * A ResolveInfo for SYSTEM_ACTION, an ActivityResultInfo for CUSTOM_ACTION; the constructor
	 * doesn't check this.
	 */
	private Object value;

	public ChooserItem(ChooserItemType type, Object value) {
		this.type = type;
		this.value = value;
	}
	
	public ChooserItemType getType() {
		return type;
	}
	
	public ResolveInfo getResolveInfo() {
		if (type != ChooserItemType.SYSTEM_ACTION) {
			throw new IllegalArgumentException();
		}
		return (ResolveInfo)value;
	}
	
	public ActivityResultInfo getCustomAction() {
		if (type != ChooserItemType.CUSTOM_ACTION) {
			throw new IllegalArgumentException();
		}
		return (ActivityResultInfo)value;
	}
}
