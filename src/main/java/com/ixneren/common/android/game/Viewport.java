/*
 * Maps between world coordinates, canvas pixels and a normalized screen range. setWorld must run
 * before setViewportSize, which orders the two sides by orientation and stretches the world
 * viewport to the canvas aspect ratio. It then derives the pixels-per-world-unit scales.
 * worldToScreen and screenToWorld apply those scales and the world origin, with screen y growing
 * downward while world y grows upward.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.Logger;
import com.ixneren.common.math.Interpolator2;

public class Viewport {
	private final static Logger log = Logger.getInstance();

	// computed scale for converting world to screen values
	private float worldToScreenWidthScale;
	private float worldToScreenHeightScale;
	
	private int canvasWidth;
	private int canvasHeight;
	
	private int maxSide;
	private int minSide;
	
	private float aspectRatio;
	private int orientation;
	
	private World world;
	
	/**
	 * Results come back in these reused arrays, so a caller must copy the values before the next
	 * call.
	 */
	private float[] toScreenBuffer = new float[2];
	private float[] scratch = new float[2];
	private float[] toWorldBuffer = new float[2];
	
	public Viewport() {
	}
	
	public void setWorld(World world, int orientation) {
		this.world = world;
		this.orientation = orientation;
	}
	
	/**
	 * Either argument order works, because the larger side becomes maxSide. Orientation 0 is
	 * portrait and any other value is landscape.
	 */
	public void setViewportSize(int maxSide, int minSide) {
		this.maxSide = maxSide > minSide ? maxSide : minSide;
		this.minSide = maxSide >= minSide ? minSide : maxSide;
		
		if (orientation == 0) {
			// portrait
			this.canvasWidth = this.minSide;
			this.canvasHeight = this.maxSide;
		}
		else {
			// landscape
			this.canvasWidth = this.maxSide;
			this.canvasHeight = this.minSide;
		}
		
		aspectRatio = ((float) canvasWidth) / canvasHeight;
		// Example: a 480x800 canvas gives 0.6. A 10x10 world (ratio 1) has its height raised to
		// 10/0.6, about 16.7, so both scales come out at 48 pixels per unit.
		if (aspectRatio != world.aspectRatio) {
			// match the viewport to the canvas aspect ratio
			if (world.aspectRatio > aspectRatio) {
				// boost height
				world.viewportHeight = world.viewportWidth / aspectRatio;
			}	
			else {
				// boost width
				world.viewportWidth = world.viewportHeight * aspectRatio;
			}
		}
		
		log.debug("ct.setViewport viewpoert.widht " + world.viewportWidth + " viewportHeight " + world.viewportHeight);
		
		log.debug("ct.setScale: canvasWidth: " + canvasWidth + " canvasHeight: " + canvasHeight + " viewpoert.widht " + world.viewportWidth
				+ " viewportHeight " + world.viewportHeight);
		
		worldToScreenWidthScale = ((float) canvasWidth) / world.viewportWidth;
		worldToScreenHeightScale = ((float) canvasHeight) / world.viewportHeight;

		log.debug("ct.setScale: worldToScreenWidthScale: " + worldToScreenWidthScale + " worldToScreenHeightScale: "
				+ worldToScreenHeightScale);
	}
	
	public float[] worldToScreen(SceneObject sceneObject, float x, float y, float depth) {
		x -= world.originX;
		y -= world.originY;
		
		toScreenBuffer[0] = Interpolator2.map(0, canvasWidth, x * worldToScreenWidthScale, -1, 1);
		// y is flipped against canvasHeight before mapping, and only y is divided by depth.
		toScreenBuffer[1] = Interpolator2.map(0, canvasHeight, canvasHeight - (y * worldToScreenHeightScale), 1, -1) / depth;
		
		return toScreenBuffer;		
	}
	
	public float[] screenToWorld(float screenX, float screenY) {
		toWorldBuffer[0] = (screenX / worldToScreenWidthScale) + world.originX;
		// Inverts the y flip: screen y 0, the top, becomes originY plus the full viewport height.
		toWorldBuffer[1] = world.originY + ((canvasHeight - screenY) / worldToScreenHeightScale);

		return toWorldBuffer; 
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public float getWorldToScreenWidthScale() {
		return worldToScreenWidthScale;
	}

	public float getWorldToScreenHeightScale() {
		return worldToScreenHeightScale;
	}
}
