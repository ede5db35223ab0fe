/*
 * Tags whether a ChooserItem wraps a system activity or a custom action.
 */
package com.ixneren.common.android;

enum ChooserItemType {
	SYSTEM_ACTION,
	CUSTOM_ACTION
}
