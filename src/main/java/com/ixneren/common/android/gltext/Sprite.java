/*
 * Draws one textured quad from an atlas: each Sprite owns texture coordinates for its rectangle
 * and applies its own translate, rotate, scale, flip and color around the shared quad that GlSetup
 * installs. obtain reuses pooled instances and resets every field.
 */
package com.ixneren.common.android.gltext;

import com.ixneren.common.android.game.GameContext;
import com.ixneren.gl.GlUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sprite extends SpriteBase {
	
	/**
	 * Two triangles over the quad's vertices, which run bottom-left, bottom-right, top-left,
	 * top-right.
	 */
	protected static byte[] indices = new byte[] { 0, 1, 2, 1, 3, 2 };
	
	protected FloatBuffer texCoords;
	
	protected ByteBuffer indexBuffer;

	
	public Sprite() {
		flipX = 1;
		flipY = 1;
		indexBuffer = GlUtils.toByteBuffer(indices);
		alpha = 1;
	}
	
			
	public static Sprite obtain(GameContext gameContext, AtlasInfo atlas, int atlasIndex, int left, int top, int right, int bottom) {
		Sprite result = (Sprite)gameContext.spritePool.obtain();
		
		result.textureId = atlasIndex;
		result.texCoords = makeTexCoords(atlas, atlasIndex, left, top, right, bottom);
		result.x = 0;
		result.y = 0;
		// Scale starts at 0, so a reused sprite draws nothing visible until setScale is called.
		result.scaleX = 0;
		result.scaleY = 0;
		result.rotation = 0;
		result.flipX = 1;
		result.flipY = 1;
		result.alpha = 1;
		result.tinted = false;
		
		return result;
	}

	
	@Override
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	@Override
	public void draw(GL10 gl, int atlasGlTextureId) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, atlasGlTextureId);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0f);
        
        if (rotation != 0) {
            gl.glRotatef(rotation, 0, 0, 1);
        }
        
        // A flip of -1 negates that axis's scale, mirroring the quad about its center.
        gl.glScalef(scaleX * flipX, scaleY * flipY, 1.0f);
        if (tinted) {
        	gl.glColor4f(tint[0], tint[1], tint[2], alpha);
        } else {
        	// Untinted sprites put alpha in every channel, so fading also scales the color values.
        	gl.glColor4f(alpha, alpha, alpha, alpha);
        }
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
        gl.glPopMatrix();
		
	}
	
	protected static FloatBuffer makeTexCoords(AtlasInfo atlas, int texId, float x1, float y1, float x2, float y2) {
		int w = atlas.getWidth(texId);
		int h = atlas.getHeight(texId);
		
		// Pixel edges become 0 to 1 coordinates: in a 512-pixel-wide atlas, x 64 to 128 gives
		// 0.125 to 0.25.
		float texCoordsLeft = x1 / w;
		float texCoordsTop = y1 / h;
		float texCoordsRight = x2 / w;
		float texCoordsBottom = y2 / h;

		float[] texCoordsArray = new float[] {
			texCoordsLeft, texCoordsBottom,
			texCoordsRight, texCoordsBottom,
			texCoordsLeft, texCoordsTop,
			texCoordsRight, texCoordsTop,
		};
		return GlUtils.toFloatBuffer(texCoordsArray);
	}

}
