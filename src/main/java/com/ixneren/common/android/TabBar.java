package com.ixneren.common.android;

/**
 * The owner of the TabItems; it holds nothing yet that the items read.
 */
class TabBar {
}
