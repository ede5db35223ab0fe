package com.ixneren.common.android.gltext;

import java.util.Arrays;

/**
 * Holds information about a texture atlas.
 */
public class AtlasInfo {

	/**
	 * Per atlas index: x is passed to the bitmap loader as the drawable resource to decode.
	 */
	private int[] x;
	private int[] textureId;
	private int count;
	private int[] width;
	private int[] height;
	
	public AtlasInfo(int count) {
		this.count = count;
		x = new int[count];
		textureId = new int[count];
		width = new int[count];
		height = new int[count];
		
		// Integer.MIN_VALUE marks "no GL texture yet", and isLoaded depends on it.
		Arrays.fill(textureId, Integer.MIN_VALUE);
	}

	/**
	 * This does not touch textureId, so the loaded state stays as it was.
	 */
	public void set(int atlasIndex, int texIdX, int texIdWidth, int texIdHeight) {
		x[atlasIndex] = texIdX;
		width[atlasIndex] = texIdWidth;
		height[atlasIndex] = texIdHeight;
	}
	
	public int getWidth(int atlasIndex) {
		return width[atlasIndex];
	}
	
	public int getHeight(int atlasIndex) {
		return height[atlasIndex];
	}
	
	public int getTextureId(int atlasIndex) {
		return textureId[atlasIndex];
	}
	
	public int getX(int atlasIndex) {
		return x[atlasIndex];
	}

	public void setTextureId(int atlasIndex, int glTextureId) {
		this.textureId[atlasIndex] = glTextureId;
	}
	
	public boolean isLoaded(int atlasIndex) {
		return textureId[atlasIndex] != Integer.MIN_VALUE;
	}
}
