package com.ixneren.common.android;

import android.os.Handler;
import android.os.Message;

/**
 * Invalidates the gallery view whenever a message arrives.
 */
class GalleryRedrawHandler extends Handler {
	final GalleryView view;
	
	GalleryRedrawHandler(GalleryView view) {
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The message content is ignored; every message triggers a redraw.
		view.invalidate();
	}
	
	
}
