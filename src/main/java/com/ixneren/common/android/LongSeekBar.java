package com.ixneren.common.android;

/**
 * The owner of the SeekBarMarkers; it holds nothing yet that the items read.
 */
class LongSeekBar {
}
