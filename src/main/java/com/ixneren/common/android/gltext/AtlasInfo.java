/*
 * Keeps parallel per-atlas arrays of drawable resource, pixel size and GL texture name, all
 * indexed by the atlas index that sprites store in textureId. Sizes come from set, and texture
 * names come from the background loader.
 */
package com.ixneren.common.android.gltext;

import java.util.Arrays;

/**
 * Holds information about a texture atlas.
 */
public class AtlasInfo {

	/**
	 * Per atlas index: the drawable resource the bitmap loader decodes.
	 */
	private int[] resourceId;
	private int[] textureId;
	private int count;
	private int[] width;
	private int[] height;
	
	public AtlasInfo(int count) {
		this.count = count;
		resourceId = new int[count];
		textureId = new int[count];
		width = new int[count];
		height = new int[count];
		
		// Integer.MIN_VALUE marks an atlas with no GL texture assigned yet; isLoaded tests for it,
		// and set leaves it untouched.
		Arrays.fill(textureId, Integer.MIN_VALUE);
	}

	public void set(int atlasIndex, int drawableResId, int width, int height) {
		resourceId[atlasIndex] = drawableResId;
		this.width[atlasIndex] = width;
		this.height[atlasIndex] = height;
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
	
	public int getResourceId(int atlasIndex) {
		return resourceId[atlasIndex];
	}

	public void setTextureId(int atlasIndex, int glTextureId) {
		this.textureId[atlasIndex] = glTextureId;
	}
	
	public boolean isLoaded(int atlasIndex) {
		return textureId[atlasIndex] != Integer.MIN_VALUE;
	}
}
