package com.ixneren.common.android.game;

/**
 * The visible part of the world in world units, which Viewport maps onto the canvas. Viewport
 * widens one side of it to match the canvas aspect ratio.
 */
public class World {
	public float originX;
	public float originY;
	public float viewportWidth;
	public float viewportHeight;
	public float aspectRatio;

	/**
	 * The last four arguments are the world's bounds; zeros leave it unbounded, and nothing reads
	 * them yet.
	 */
	public World(float originX, float originY, float viewportWidth, float viewportHeight,
			float minX, float minY, float maxX, float maxY) {
		this.originX = originX;
		this.originY = originY;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		aspectRatio = viewportWidth / viewportHeight;
	}
}
