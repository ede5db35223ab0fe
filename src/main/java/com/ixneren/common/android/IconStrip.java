package com.ixneren.common.android;

/**
 * The owner of the IconStripItems; it holds nothing yet that the items read.
 */
class IconStrip {
}
