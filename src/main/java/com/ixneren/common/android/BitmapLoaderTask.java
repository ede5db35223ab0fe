/*
 * Builds the bitmap shown for one cover, off the caller's thread. It loads the source image, fits
 * it centered into a width by height RGB_565 canvas and may stamp an overlay in the bottom-right
 * corner. It then appends a reflection and stores the result on the item, and an empty message to
 * the handler asks the view to redraw. When no source image loads, the item is left untouched and
 * no message is sent. The task shares coverFlow.matrix with its view.
 */
package com.ixneren.common.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

class BitmapLoaderTask implements Runnable {
    final CoverFlowView coverFlow;
            
    int height;
    Handler handler;
    CoverItem item;
    int width;
    Resources resources;
    int reflectionHeight;

    BitmapLoaderTask(CoverFlowView coverFlow, Handler handler, CoverItem item, int width, int height, int reflectionHeight, Resources res) {
        this.coverFlow = coverFlow;
        this.handler = handler;
        this.item = item;
        this.width = width;
        this.height = height;
        this.reflectionHeight = reflectionHeight;
        this.resources = res;
    }

    @Override
    public void run() {
    	Bitmap rawBitmap = null;

    	// A nonzero resource id wins over an image path.
    	if(item.resourceId != 0) {
    		rawBitmap = BitmapUtils.loadBitmapWithConfig(resources, item.resourceId, Config.ARGB_8888);
    	} else if (item.imagePath != null) {
    		SampledBitmap sampledBitmap = BitmapUtils.loadSampledBitmap(item.imagePath, 1, 2);
            if (sampledBitmap != null) {
            	rawBitmap = sampledBitmap.getBitmap();
            }
    	}
    	
        if (rawBitmap != null) {
            // Create compatible bitmap
            final Bitmap finalBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);

            final Canvas canvas = new Canvas(finalBitmap);

            BitmapUtils.drawBitmapFitCenter(rawBitmap, canvas);
            rawBitmap.recycle();
            
            if (item.overlayResourceId != 0) {
            	Bitmap overlayBitmap = BitmapUtils.loadBitmapWithConfig(resources, item.overlayResourceId, Config.ARGB_8888);
            	// The overlay spans 40% of the cover width and keeps its aspect ratio. For a
            	// 200x200 cover and a 160x120 overlay, the scale is 0.5, the overlay is 80x60, and
            	// it is placed at (120, 140).
            	float overlayWidth = 0.4f*width;
            	float scaleFactor = overlayWidth/overlayBitmap.getWidth();
            	float overlayHeight = scaleFactor*overlayBitmap.getHeight();
            	coverFlow.matrix.reset();
            	coverFlow.matrix.postScale(scaleFactor, scaleFactor);
            	coverFlow.matrix.postTranslate(width-overlayWidth, height-overlayHeight);
            	canvas.drawBitmap(overlayBitmap, coverFlow.matrix, null);
            	overlayBitmap.recycle();
            }
            
            // Create and draw reflection
            Bitmap reflected = BitmapUtils.createReflectionWithGap(finalBitmap, reflectionHeight, 0);
            // Recycle original, unreflected bitmap
            finalBitmap.recycle();
            
            // Attach bitmap to cover item
            item.bitmap = reflected;
            // loading is cleared only on this success path.
            item.loading = false;

            // Send message to handler
            final Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }

        handler = null;
    }
}
