/*
 * Background thread that loads one gallery item's image and renders a bordered thumbnail of the
 * requested size. It stores the thumbnail on the item and signals the handler so the UI can
 * redraw.
 */
package com.ixneren.common.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

class ThumbnailLoader extends Thread {
	final GalleryView view;
	Handler handler;
	GalleryItem item;
	int width;
	int height;
	Resources resources;

	ThumbnailLoader(GalleryView view, Handler handler, GalleryItem item,
			int width, int height, Resources resources) {
		this.view = view;
		this.handler = handler;
		this.item = item;
		this.width = width;
		this.height = height;
		this.resources = resources;
	}
	
	
	@Override
	public void run() {
		
		Bitmap bitmap;
		// A resource id takes priority over a path. With neither, or with a failed sampled load,
		// nothing is published and item.loading stays set.
		if (item.resourceId != 0) {
			bitmap = BitmapUtils.loadBitmapWithConfig(resources, item.resourceId, Bitmap.Config.ARGB_8888);
		} else if (item.path != null) {
			SampledBitmap sb = BitmapUtils.loadSampledBitmap(item.path, 1, 2);
			if (sb != null) {
				bitmap = sb.getBitmap();
			} else {
				bitmap = null;
			}
		} else {
			bitmap = null;
		}

		if (bitmap != null) {
			
			Bitmap toDraw = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			
			Canvas canvas = new Canvas(toDraw);
			
			BitmapUtils.drawBitmapFitCenter(bitmap, canvas);
			
			if (item.overlayResId != 0) {
				Bitmap overlayBitmap = BitmapFactory.decodeResource(resources, item.overlayResId);
				// The overlay is pinned to the bottom-right corner, e.g. a 32x32 overlay on a
				// 200x150 thumbnail is drawn at (168,118).
				canvas.drawBitmap(overlayBitmap, width - overlayBitmap.getWidth(), height - overlayBitmap.getHeight(), null);
			}
			
			canvas.drawRect(0, 0, width, height, view.borderPaint);
			canvas.drawRect(
					view.strokeWidth, view.strokeWidth, width - view.strokeWidth, height - view.strokeWidth, view.borderPaint);
			
			// The bitmap and the loading flag are set before the message is sent, so the redraw
			// sees the finished thumbnail.
			item.bitmap = toDraw;
			item.loading = false;
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		}

		handler = null;
	}
}
