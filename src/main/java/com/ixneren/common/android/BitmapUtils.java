package com.ixneren.common.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	public static final int OVERLAY_COLOR = Color.argb(80, 0, 255, 0);

	public static final int ACCENT_COLOR = Color.rgb(255, 142, 0);

	/**
	 * Loads a resource bitmap without scaling it to the screen density
	 */
	public static Bitmap loadBitmap(Resources res, int resourceId) {
		return loadBitmapWithConfig(res, resourceId, Config.ARGB_8888);
	}

	/**
	 * inScaled=false keeps the resource's pixel size whatever its density folder. DENSITY_NONE
	 * stops later canvas draws from rescaling it by density.
	 */
	public static Bitmap loadBitmapWithConfig(Resources res, int resourceId, Config bitmapConfig) {
		Options options = new Options();
		options.inPreferredConfig = bitmapConfig;
		options.inScaled = false;
		Bitmap b = BitmapFactory.decodeResource(res, resourceId, options);
		b.setDensity(Bitmap.DENSITY_NONE);
		return b;
	}

	/**
	 * Loads the image from the given path, increasing the sample size after repeated failures. Tries up to maxAttempts times before giving up
	 */
	public static SampledBitmap loadSampledBitmap(String imagePath, int initialInSampleSize, int maxAttempts) {
		File imageFile = new File(imagePath);
		return loadSampledBitmapFromFile(imageFile, initialInSampleSize, maxAttempts);
	}

	/**
	 * Every attempt opens the file anew, decodes with the same Options and closes it. The sample
	 * size grows only after the third failed attempt. With initial 1 and maxAttempts 4 the sizes
	 * are 1, 1, 1, 2; with maxAttempts 2 it never grows. Returns null on IOException, when all
	 * attempts fail, or when maxAttempts is 0 or less.
	 */
	public static SampledBitmap loadSampledBitmapFromFile(File imageFile, int initialInSampleSize, int maxAttempts) {
		try {
			Options o = new Options();
			o.inScaled = false;
			
			o.inSampleSize = initialInSampleSize;
			int tryCount = 0;
			while (tryCount < maxAttempts) {
				try (InputStream is = new BufferedInputStream(new FileInputStream(imageFile))) {
					Bitmap b = BitmapFactory.decodeStream(is, null, o);
					if (b != null) {
						return new SampledBitmap(b, o.inSampleSize);
					}
				} catch (OutOfMemoryError oom) {
					AppLog.debug("ixneren.BitmapHelper", "Out of memory, trying to recover");
				}

				// Also runs after a null decode, not only after an out-of-memory error.
				System.gc();

				if (tryCount > 1) {
					o.inSampleSize++;
				}

				tryCount++;
			}
		} catch (IOException ioe) {
			AppLog.logError("ixneren.BitmapHelper", "IO err loading image " + imageFile.getAbsolutePath(), ioe);
		}
		AppLog.logError("ixneren.BitmapHelper", "Image load failed for " + imageFile.getAbsolutePath());
		return null;
	}

	/**
	 * Uses the larger of the two ratios, so the whole bitmap fits inside the canvas, centred, with
	 * empty bands on the other axis. Example: 200x100 onto 100x100 gives factors 2 and 1, scale
	 * 0.5, a drawn size of 100x50, and translateY 25.
	 */
	public static void drawBitmapFitCenter(Bitmap bitmap, Canvas canvas) {
		final float srcWidth = bitmap.getWidth();
		final float srcHeight = bitmap.getHeight();
		final float destWidth = canvas.getWidth();
		final float destHeight = canvas.getHeight();

		float widthFactor = srcWidth / destWidth;
		float heightFactor = srcHeight / destHeight;
		float factor = Math.max(widthFactor, heightFactor);
		float scale = 1 / factor;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		float minDim = srcWidth * scale;
		float translateX = (destWidth - minDim) / 2;
		minDim = srcHeight * scale;
		float translateY = (destHeight - minDim) / 2;
		matrix.postTranslate(translateX, translateY);
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * The flip is done about the image centre, and only the first reflectionHeight rows are kept.
	 * RGB_565 has no alpha, so the gradient, from alpha 0x64 to 0xfa black, darkens the reflection
	 * rather than fading it out.
	 */
	public static Bitmap createMirroredReflection(Bitmap originalImage, int reflectionHeight) {

		int width = originalImage.getWidth();
		int height = originalImage.getHeight();

		// This will not scale but will flip on the Y axis
		Matrix matrix = new Matrix();
		matrix.postTranslate(-width / 2, -height / 2);
		matrix.postScale(1, -1);
		matrix.postTranslate(width / 2, height / 2);

		// Create a Bitmap holding the flipped original image
		Bitmap reflectionImage = Bitmap.createBitmap(width, reflectionHeight, Config.RGB_565);
		Canvas canvas = new Canvas(reflectionImage);
		canvas.drawBitmap(originalImage, matrix, null);

		// Create a shader that is a linear gradient that covers the reflection
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, 0, 0,
				reflectionHeight, 0x64000000, 0xfa000000, Shader.TileMode.CLAMP);
		// Set the paint to use this shader (linear gradient)
		paint.setShader(shader);

		// Draw a rectangle using the paint with our linear gradient
		canvas.drawRect(0, 0, width, reflectionHeight, paint);

		return reflectionImage;
	}

	/**
	 * Result height is original height + gap + reflectionHeight, e.g. 100 + 0 + 30 = 130. The
	 * mirror is recycled only after it has been drawn into the result.
	 */
	public static Bitmap createReflectionWithGap(Bitmap originalImage, int reflectionHeight, int gap) {
		int width = originalImage.getWidth();

		Bitmap mirror = createMirroredReflection(originalImage, reflectionHeight);

		Bitmap result = Bitmap.createBitmap(width, originalImage.getHeight() + gap + reflectionHeight, Config.RGB_565);
		Canvas c = new Canvas(result);

		c.drawBitmap(originalImage, 0, 0, null);
		c.drawBitmap(mirror, 0, originalImage.getHeight() + gap, null);

		mirror.recycle();

		return result;
	}
}
