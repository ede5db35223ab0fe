/*
 * Plays a frame animation from one texture atlas by swapping the texture coordinates that
 * Sprite.draw uses. initFrames precomputes one coordinate buffer per source rectangle, which
 * createGridRects can supply, and must run before draw, which needs the clock and frame table it
 * sets. Each draw advances the current frame from the GameClock's elapsed time and carries the
 * sub-frame remainder to the next call.
 */
package com.ixneren.common.android.gltext;

import android.graphics.Rect;

import com.ixneren.common.android.game.GameClock;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class AnimatedSprite extends Sprite {
	
	private int currentFrame = 0;
	private FloatBuffer[] frames;
	private GameClock clock;
	private long leftoverTime;
	private long lastDrawTime;
	private int frameDurationMs;
	private int frameCount;
	private boolean looping;

	/**
	 * Initializes the frames coordinates. Never actually loads GL textures. 
	 */
	public void initFrames(GameClock clock, AtlasInfo atlasInfo, int atlasInfoTextureId, Rect[] rects, int animationFps, boolean looping) {
		textureId = atlasInfoTextureId;
		this.clock = clock;
		// Integer milliseconds per frame, e.g. 12 fps gives 83; animationFps must lie between 1
		// and 1000, since 0 throws here and anything above 1000 yields 0, which draw then divides
		// by.
		this.frameDurationMs = 1000/animationFps;
		this.looping = looping;
		
		int len = rects.length;
		
		frameCount = len;
		frames = new FloatBuffer[len];
		
		for (int i = 0; i < len; ++i) {
			frames[i] = makeTexCoords(atlasInfo, atlasInfoTextureId, rects[i].left,
					                  rects[i].top, rects[i].right, rects[i].bottom);
		}
		
		currentFrame = 0;
	}

	@Override
	public void draw(GL10 gl, int atlasGlTextureId) {
		long currentTime = clock.getTotalTime();
		if (currentTime - lastDrawTime > 500) {
			//probably the animation was paused. restart from the first frame so it doesn't try to catch up
			currentFrame = 0;
		}
		long animTime = leftoverTime + clock.getDeltaTime();
		// Advances by whole frames only and keeps the remainder: with 83 ms frames, 40 ms left
		// over and a 50 ms delta, animTime is 90, the frame moves by 1 and 7 ms carry over.
		currentFrame += animTime / frameDurationMs;
		if (currentFrame >= frameCount) {
			if (looping) {
				// Looping animations wrap past the end, while non-looping ones hold the last
				// frame.
				currentFrame %= frameCount;
			} else {
				currentFrame = frameCount - 1;
			}
		}
		leftoverTime = animTime % frameDurationMs;
		texCoords = frames[currentFrame];
		super.draw(gl, atlasGlTextureId);
		this.lastDrawTime = currentTime;
	}
	
	
	public static Rect[] createGridRects(int frameWidth, int frameHeight, 
			int paddingX, int paddingY, // beware, the padding values are actually half of the padding, since we count two sides. 
			int frameCountX, int frameCountY, int left, int top, int frameCount) {
		Rect[] rects = new Rect[frameCount];
		
		int i = 0;
		for (int iy = 0; iy < frameCountY; ++iy) {
			for (int ix = 0; ix < frameCountX; ++ix) {
				if (i >= frameCount) {
					break;
				}
				// Each step adds the frame size plus padding on both sides: 32-pixel frames with
				// paddingX 2 from left 0 start at x 0, 36 and 72, filled row by row until
				// frameCount rects exist.
				int rectX = left + ix * (frameWidth + 2 * paddingX);
				int rectY = top + iy * (frameHeight + 2 * paddingY);
				rects[i++] = new Rect(rectX, rectY, rectX + frameWidth, rectY + frameHeight);
			}
		}
		
		return rects;
	}
	
}
