/*
 * Holds one icon strip cell's name, grid position, bounds and state. It serves either the original
 * icon or, when not colored, a faded gray copy that is built on first use.
 */
package com.ixneren.common.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

class IconStripItem {

	final IconStrip strip;
	CellPosition position;
	String name;
	int index;
	RectF bounds;
	int height;
	int width;
	boolean colored;
	boolean selected;
	Bitmap icon;
	Bitmap grayIcon;

	public IconStripItem(IconStrip strip, CellPosition position, String name) {
		this.strip = strip;
		colored = true;
		selected = false;
		grayIcon = null;
		this.position = position;
		this.name = name;
	}

	/**
	 * When not colored, icon must already be set because the gray copy is drawn from it. The copy
	 * is built once and reused after that.
	 */
	public Bitmap getIcon() {
		if (colored) {
			return icon;
		} else {
			// create gray icon if needed.
			createGrayIcon();
			return grayIcon;
		}
	}

	public void setColored(boolean colored) {
		this.colored = colored;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	private Bitmap createGrayIcon() {
		if (colored || grayIcon != null) {

		} else {

			grayIcon = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
					Bitmap.Config.ARGB_8888);

			// Draw the original bitmap onto the 'grey bitmap' with a color
			// matrix
			// that turns it grey.
			Canvas cg = new Canvas(grayIcon);
			Paint ptg = new Paint();
			ColorMatrix cmg = new ColorMatrix();
			// Saturation 0 maps each pixel to its luminance. The scale then brightens RGB by 1.2
			// and cuts alpha to 0.35, so an opaque pixel of luminance 100 becomes 120 at alpha
			// about 89.
			cmg.setSaturation(0);

			ColorMatrix cm = new ColorMatrix();
			cm.setScale(1.2f, 1.2f, 1.2f, 0.35f);
			cmg.postConcat(cm);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cmg);
			ptg.setColorFilter(f);
			cg.drawBitmap(icon, 0, 0, ptg);
		}
		return grayIcon;
	}

}
