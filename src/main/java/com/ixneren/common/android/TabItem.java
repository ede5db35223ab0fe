package com.ixneren.common.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A data class for the TabBar.
 */
class TabItem {

	final TabBar bar;
	String title;
	int id;
	Bitmap icon;
	Bitmap grayIcon;
	boolean active;
	int x;
	int width;

	public TabItem(TabBar bar, String title, int id) {
		this.bar = bar;
		active = false;
		this.title = title;
		this.id = id;
	}

	public Bitmap getIcon() {
		if (active) {
			return icon;
		} else {
			// create gray icon if needed.
			createGrayIcon();
			return grayIcon;
		}
	}

	private Bitmap createGrayIcon() {
		// Does nothing while active or once built, so the gray icon is made at most once.
		if (active || grayIcon != null) {

		} else {

			grayIcon = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);

			// Draw the original bitmap onto the 'grey bitmap' with a color
			// matrix
			// that turns it grey.
			Canvas cg = new Canvas(grayIcon);
			Paint ptg = new Paint();
			ColorMatrix cmg = new ColorMatrix();
			cmg.setSaturation(0);

			ColorMatrix cm = new ColorMatrix();
			// After desaturation, the colors are halved and alpha is kept, which gives a darker,
			// opaque gray for inactive tabs.
			cm.setScale(0.5f, 0.5f, 0.5f, 1.0f);
			cmg.postConcat(cm);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cmg);
			ptg.setColorFilter(f);
			cg.drawBitmap(icon, 0, 0, ptg);
		}
		return grayIcon;
	}
}
