/*
 * Coordinates texture loading between the GL thread and one LoaderThread. restart stops any
 * running loader and arms a new start, and the next drawAndLoad on the GL thread creates the
 * placeholder texture and the GL texture names, then starts the thread. The thread hands over one
 * decoded bitmap at a time through pendingBitmap and pendingTextureId, and each drawAndLoad
 * uploads it and signals for the next. The thread calls markFinished after the last upload, and
 * from then on drawAndLoad returns true.
 */
package com.ixneren.common.android.gltext;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLU;

import com.ixneren.common.ThreadUtils;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.BitmapUtils;
import com.ixneren.gl.GlUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Bitmaps have to be turned into textures in the GL thread. This loader decodes the bitmaps
 * in a background thread, hands them to the GL thread one by one to upload as textures,
 * and displays a placeholder in the meantime.
 */
public class BackgroundTextureLoader {

	/**
	 * One permit shared by all loaders, so only one LoaderThread decodes bitmaps at a time.
	 */
	static final Semaphore loadSemaphore = new Semaphore(1);
	static AtomicInteger threadCounter = new AtomicInteger(0);
	
	AtlasInfo atlas;
	/**
	 * Atlas indices to load, not GL names; they must be set before the drawAndLoad that follows
	 * restart, because their count sizes the generated texture names.
	 */
	int[] textureIds;
	private LoaderThread loaderThread;
	volatile Bitmap pendingBitmap;
	volatile int pendingTextureId;
	private int drawableResId;

	private boolean pendingStart;
	private volatile boolean finished;
	private int placeholderTexture;
	Object lock = new Object();

	private Sprite placeholderSprite;
	private long startTimeMs;
	
	public BackgroundTextureLoader(AtlasInfo atlas, int[] textureIds, int placeholderId, float x, float y, float scaleX, float scaleY) {
		this.atlas = atlas;
		this.textureIds = textureIds;
		this.drawableResId = placeholderId;
		placeholderSprite = new Sprite();
		placeholderSprite.x = x;
		placeholderSprite.y = y;
		placeholderSprite.scaleX = scaleX;
		placeholderSprite.scaleY = scaleY;
		// Full-texture coordinates in the vertex order used by Sprite.makeTexCoords, with the
		// bitmap's bottom edge on the bottom vertices.
		placeholderSprite.texCoords = GlUtils.toFloatBuffer(new float[] { 
				0.0f, 1.0f,
				1.0f, 1.0f,
				0.0f, 0.0f,
				1.0f, 0.0f,
		});
	}

	public void setTextureIds(int[] textureIds) {
		this.textureIds = textureIds;
	}

	public void restart() {
		if (loaderThread != null) {
			requestStop();
			
			int tries = 0;
			// Waits up to 100 polls of 10 ms, about one second, for the old thread to see the stop
			// flag before interrupting it and moving on.
			while (loaderThread.isAlive()) {
				AppLog.debug("_VC_BackgroundTextureLoader", "waiting for old thread to die.");
				ThreadUtils.sleep(10);
				tries += 1;
				if (tries == 100) {
					//way too long to die, moving on.
					loaderThread.interrupt();
					break;
				}
			}
			loaderThread = null;
		}
		pendingStart = true;
		this.finished = false;
	}
	

	/**
	 * @return true once loading is finished; while false, do not draw other things
	 */
	public boolean drawAndLoad(GL10 gl, Context context) {
		if (pendingStart) {
			AppLog.debug("_VC_BackgroundTextureLoader", "Starting background loading...");
			startTimeMs = System.currentTimeMillis();
			
			int[] texIds = new int[1];
			gl.glGenTextures(1, texIds, 0);
			this.placeholderTexture = texIds[0];

			Bitmap bitmap = BitmapUtils.loadBitmap(context.getResources(), drawableResId);
			GlUtils.loadTexture(gl, bitmap, this.placeholderTexture);
			bitmap.recycle();
			
			int texturesToLoad = textureIds.length;
			int[] textures = new int[texturesToLoad];
			// One GL texture name per atlas, generated on the GL thread; the loader thread assigns
			// them to atlases in order.
			gl.glGenTextures(texturesToLoad, textures, 0 /* offset */);
			pendingStart = false;
			loaderThread = new LoaderThread(this, context, texturesToLoad, textures);
			loaderThread.start();
		}
		
		if (!finished) {
			// still pending
			
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			// draw the not loaded texture
			placeholderSprite.draw(gl, placeholderTexture);
			
			// LoaderThread publishes pendingBitmap under this lock and recycles it under it on
			// stop, so a bitmap cannot be recycled during this upload.
			synchronized (lock) {
				if (pendingBitmap != null) {
					AppLog.debug("_VC_BackgroundTextureLoader", "Loading texture " + pendingTextureId + " from bitmap");
					GlUtils.loadTexture(gl, pendingBitmap, pendingTextureId);
					
					int error = gl.glGetError();
					if (error != GL10.GL_NO_ERROR) {
						AppLog.debug(GLU.gluErrorString(error));
					}
					
					pendingBitmap.recycle();
					pendingBitmap = null;
					// The loader thread waits for this signal after each hand-over before decoding
					// the next bitmap.
					loaderThread.markReady();
				}
			}
		} else {
			return true;
		}
		return false;
	}

	public boolean isLoading() {
		return !finished;
	}

	public void requestStop() {
		if (loaderThread != null) {
			loaderThread.stopRequested.set(true);
			AppLog.debug("_VC_BackgroundTextureLoader", "Trying to stop loading thread");
		}
	}

	public void markFinished() {
		finished = true;
		AppLog.debug("_VC_BackgroundTextureLoader", "Background loading took: " + (System.currentTimeMillis() - startTimeMs));
	}

}
