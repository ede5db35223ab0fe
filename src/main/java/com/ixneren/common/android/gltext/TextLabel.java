/*
 * Draws a string as a row of textured quads, one per character, cut from a horizontal strip of
 * glyphs in a texture atlas. The constructor builds one texture-coordinate buffer per glyph.
 * setText and setScale cache the total width of the text, and draw uses that cached width for
 * alignment. Each glyph's on-screen width is its advance divided by glyphUnits, times scaleY.
 */
package com.ixneren.common.android.gltext;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TextLabel extends Sprite {

	
	protected char[] text;
	protected int textLength;
	
	private double sinAngle;
	private int[] glyphAdvances;
	private int glyphUnits;
	private FloatBuffer[] glyphBuffers;
	
	float textWidth;
	
	private  int alignment;
	
	
	public TextLabel(AtlasInfo atlas, int textureId, 
			int[] glyphWidths, int padding, 
			int[] glyphAdvances, 
			int startX, int startY, int texHeight, int glyphUnits) {

		this.textureId = textureId;
		this.glyphUnits = glyphUnits;
		
		final int numGlyphs = glyphWidths.length;
		this.glyphAdvances = glyphAdvances;
		glyphBuffers = new FloatBuffer[numGlyphs];
		
		float tCurrentX = startX;
		float tCurrentY = startY;
		float tCurrentMaxY = startY + texHeight;
		
		for(int i = 0; i < numGlyphs; i++) {
			// Glyphs sit side by side on one row with padding between them. For example, with
			// startX 0, widths of 10 and padding 2, glyph 0 covers x 0 to 10 and glyph 1 covers 12
			// to 22.
			glyphBuffers[i] = makeTexCoords(atlas, textureId, tCurrentX, tCurrentY, tCurrentX + glyphWidths[i], tCurrentMaxY);
			
			tCurrentX += glyphWidths[i] + padding; 
		}		
	}
	
	 /** The length is the number of characters to print. */
	 public void setText(char[] chars, int length) {
		 this.text = chars;
		 this.textLength = length;	
		 
		 // textWidth is measured from the scaleY in effect now, and again whenever the scale changes.
		 this.textWidth = measureWidth();
	 }
	
	@Override
	public void setRotation(float angleDegrees) {
		// The sine is recomputed only when the angle changes.
		if (rotation != angleDegrees) {
			rotation = angleDegrees;
			sinAngle = Math.sin(Math.toRadians(angleDegrees));
		}
		
		
	}
	

	@Override
	public void draw(GL10 gl, int textureId) {
		if (text == null)
			return;
		
		
		// The label is centered on x. For example, with scaleX 100 and textWidth 60, left
		// alignment starts the pen at -50, right alignment at -10 and centered at -30.
		float nextPenX = -scaleX/2.0f;
		
		// 1: right aligned, 2: centered, otherwise left aligned
		if (alignment == 1)
			nextPenX = scaleX/2.0f - textWidth;
		else if (alignment == 2)
			nextPenX = -textWidth/2.0f;		
		
		
		float sinScaledX = 0;
		if (rotation != 0) {
			// Each glyph's y is shifted by its pen position times this value, so the row follows
			// the rotation angle.
			sinScaledX = (float)(sinAngle * scaleX);
		}
		
		final float maxX = scaleX/2.0f;
		
		for(int i = 0; i < textLength; ++i) {
			float gscaleX = glyphWidth(i);
			
			// Spaces advance the pen but draw nothing and skip the right-edge check.
			if (' ' == text[i]) {
				nextPenX+=gscaleX;
				continue;
			}
			/*
			 * Glyphs are drawn centered on their position; stop once a glyph's
			 * center passes the right edge.
			 */
			if ((nextPenX + gscaleX / 2.0f) > maxX) {
				// Returning here drops this character and every one after it.
				return;
			}
			
			int glyph = glyphIndex(text[i]);
			// This overwrites the texCoords field inherited from Sprite for each glyph.
			texCoords = glyphBuffers[glyph];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);		 
			gl.glPushMatrix();
			
			float gscaleY = scaleY;

			gl.glTranslatef(x + nextPenX + (gscaleX/2.0f), y + (sinScaledX * nextPenX), 0);
			gl.glScalef(flipX * gscaleX, gscaleY * flipY, 1.0f);
			if(rotation != 0) {
				gl.glRotatef(rotation, 0,0, 1.0f);
			}

			// All four color channels take the alpha value.
			gl.glColor4f(alpha, alpha,alpha, alpha);
			gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_BYTE, indexBuffer);
			gl.glPopMatrix();

			nextPenX+=gscaleX;
		}	
	}
	
	
	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		// Glyph widths depend on scaleY, so the cached width must be measured again.
		this.textWidth = measureWidth();
		
		
	}
	
	 private float measureWidth() {
		 float width = 0;
		 
		 for(int i = 0; i< textLength; ++i) {
			 width+=glyphWidth(i);
		 }
		 
		 return width; 
	 }
	
	 
	 private float glyphWidth(int i) {
			int glyph = glyphIndex(text[i]);
			// For example, an advance of 600 with glyphUnits 1000 and scaleY 20 gives a width of
			// 12.
			float gscaleX = (glyphAdvances[glyph] / (float)glyphUnits) * scaleY;
			
			if(' ' == text[i]) {
				gscaleX = scaleY/2.0f; // spaces take half the glyph height
			}
			
			return gscaleX;
	 }
	 
	 private int glyphIndex(char c) {
		 
		 // Letters 'A' to 'Z' map to 0 to 25 and digits to 26 to 35, so 'C' gives 2 and '7' gives
		 // 33. Lowercase letters get 37. Indices reach 42, so glyphBuffers needs at least 43
		 // entries.
		 int glyph = 37; // fallback glyph for unsupported characters
		 if(c <= 'Z' && c >= 'A') {
			 glyph = c - 'A';
		 }
		 else if(c <= '9' && c >= '0') {
			 glyph = (c - '0') + 26;
		 }
		 else {
			 switch(c) {
				 case '.':
					 // uses the fallback glyph
					 break;
				 case ',':
					 glyph = 36;
					 break;
				 case ':':
					 glyph = 38;
					 break;
				 case '?':
					 glyph = 39;
					 break;
				 case '!':
					 glyph = 40;
					 break;
				 case '#':
					 glyph = 41;
					 break;
				 case '$':
					 glyph = 42;
					 break;				 
			 }
		 }
		 return glyph; 
	 }
	 
	 public void setAlignment(int alignment) {
			this.alignment = alignment;
	 }

}
