/*
 * Decodes atlas bitmaps off the GL thread and hands them one at a time to its
 * BackgroundTextureLoader owner. The handshake is readyForUpload: the thread waits for it, clears
 * it and publishes a bitmap, and the GL thread sets it again through markReady after uploading.
 * stopRequested ends the loop at the next wait.
 */
package com.ixneren.common.android.gltext;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;

import com.ixneren.common.TextUtils;
import com.ixneren.common.android.AppLog;
import com.ixneren.common.android.BitmapUtils;
import com.ixneren.common.android.LogFileWriter;

import java.util.concurrent.atomic.AtomicBoolean;

class LoaderThread extends Thread {
	private Context context;
	private int count;
	/**
	 * GL texture names from the owner's drawAndLoad, matched by position to the owner's atlas
	 * indices.
	 */
	private int[] textureIds;
	private AtomicBoolean readyForUpload;
	AtomicBoolean stopRequested;
	final BackgroundTextureLoader owner;
	
	public LoaderThread(BackgroundTextureLoader owner, Context context, int count, int[] textureIds) {
		this.owner = owner;
		this.count = count;
		this.context = context;
		this.textureIds = textureIds;
		// Starts true so the first decode does not wait for an upload.
		readyForUpload = new AtomicBoolean(true);
		stopRequested = new AtomicBoolean(false);
		
		setName("BackgroundLoaderThread-" + BackgroundTextureLoader.threadCounter.addAndGet(1));
	}
	
	void markReady() {
		readyForUpload.set(true);
	}
	
	@Override
	public void run() {
		try {
			BackgroundTextureLoader.loadSemaphore.acquire();
		} catch (InterruptedException e) {
			LogFileWriter.log("Could not acquire lock, we will havw two loaders running in parallel. and most likely die on OOM.");
			synchronized (owner.lock) {
				if (owner.pendingBitmap != null) {
					owner.pendingBitmap.recycle();
					owner.pendingBitmap = null;
				}
			}
		}
		try {
			for (int i = 0; i < count; ++i) {
				waitForUpload();
				
				if (stopRequested.get()) {
					AppLog.debug("_VC_BackgroundTextureLoader", "BackgroudLoadingThread was asked to stop.");
					return;
				}
				
				int textureId = textureIds[i];
				AppLog.debug("_VC_BackgroundTextureLoader", "loading atlas bitmap: " + owner.textureIds[i] + " as texture: " + textureId +
					  " heap: " + TextUtils.formatSize(Debug.getNativeHeapAllocatedSize()) +
					  " free: " + TextUtils.formatSize(Debug.getNativeHeapFreeSize()));
				Bitmap bitmap = BitmapUtils.loadBitmap(context.getResources(), owner.atlas.getResourceId(owner.textureIds[i]));
				// Cleared before the bitmap is published, so a markReady from the GL thread after
				// uploading it cannot be overwritten.
				readyForUpload.set(false);
				// The atlas records the GL name as soon as the bitmap is decoded, before the
				// upload happens.
				owner.atlas.setTextureId(owner.textureIds[i], textureId);
				// Written before pendingBitmap is published under the lock, so the GL thread does
				// not pair a bitmap with the previous id.
				owner.pendingTextureId = textureId;
				synchronized (owner.lock) {
					owner.pendingBitmap = bitmap;
				}
			}
			// Waits for the GL thread to upload the last bitmap, or for a stop request, before
			// marking the load finished.
			waitForUpload();
			AppLog.debug("_VC_BackgroundTextureLoader", "thread marking loading done and dying.");
			owner.markFinished();
		} finally {
			BackgroundTextureLoader.loadSemaphore.release();
		}

	}

	private void waitForUpload() {
		while (!readyForUpload.get() && !stopRequested.get()) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized (owner.lock) {
			if (stopRequested.get()) {
				// On stop, a bitmap that was handed over but not yet uploaded is recycled under
				// the lock so the GL thread will not upload it.
				if (owner.pendingBitmap != null) {
					owner.pendingBitmap.recycle();
					owner.pendingBitmap = null;
				}				
			}
		}

	}
}
