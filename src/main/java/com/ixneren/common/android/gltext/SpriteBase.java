/*
 * Shared state for drawable sprites: position, scale, rotation in degrees, alpha, flip signs, tint
 * and the atlas index in textureId that callers pass to AtlasInfo.
 */
package com.ixneren.common.android.gltext;

import javax.microedition.khronos.opengles.GL10;

public abstract class SpriteBase {
	public float x, y;
	protected float scaleX, scaleY;
	protected float rotation;
	public float alpha = 1;
	
	public int flipX;
	public int flipY;
	
	public int textureId;
	
	public float[] tint = new float[3];
	public boolean tinted = false;

	
	public abstract void setScale(float scaleX, float scaleY);
	
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	public void setFlip(boolean flipX, boolean flipY) {
		// Stored as -1 or 1 so draw can multiply them into the scale.
		this.flipX = flipX ? -1 : 1;
		this.flipY = flipY ? -1 : 1;
	}
	
	public abstract void draw(GL10 gl, int atlasGlTextureId);

	public void setTint(float r, float g, float b) {
		this.tinted = true;
		tint[0] = r;
		tint[1] = g;
		tint[2] = b;
	}
}
