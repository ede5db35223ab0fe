package com.ixneren.common.android.game;

/**
 * Interpolates one target's position, scale, alpha and angle on the game clock. Call setup, then
 * the range setters, then startWithDuration, because setup clears every range.
 */
public class ObjectTween {
	private long startTime;
	private long endTime;

	private float fromX;
	private float fromY;
	private float fromScale;
	private float fromAlpha;
	private float fromAngle;
	
	private float toX;
	private float toY;
	private float toScale;
	private float toAlpha;
	private float toAngle;

	private float baseWidth;
	private float baseHeight;
	
	private int durationMs;
	
	private SceneObject target;
	private GameContext context;

	/**
	 * Times are game-clock milliseconds, so pausing the clock also holds the tween.
	 */
	public void startWithDuration(int duration) {
		this.durationMs = duration;
		startTime = context.clock.getTotalTime();
		endTime = startTime + duration;
	}
	
	/**
	 * Captures the target's size now; apply scales from this base, so later size changes to the
	 * target are overwritten.
	 */
	public void setup(GameContext context, SceneObject target) {
		this.context = context;
		this.target = target;
		
		toScale = 1;
		fromScale = 1;

		toAlpha = 1;
		fromAlpha = 1;

		baseWidth = target.width;
		baseHeight = target.height;

		toY = 0;
		fromY = 0;
		toX = 0;
		fromX = 0;
		toAngle = 0;
		fromAngle = 0;
		durationMs = 0;
		endTime = 0;
		startTime = 0;
	}
	
	public SceneObject getTarget() {
		return target;
	}
	
	public void apply() {
		// Progress is clamped to 0..1. Example: start 1000, duration 500, now 1250 gives 0.5, so x
		// from 0 to 100 becomes 50.
		float progress = computeProgress(context.clock.getTotalTime());

		float posx = lerp(fromX, toX, progress);
		float posy = lerp(fromY, toY, progress);
		float curScale = lerp(fromScale, toScale, progress);
		float alpha = lerp(fromAlpha, toAlpha, progress);
		float angle = lerp(fromAngle, toAngle, progress);
		
		target.moveTo(posx, posy, angle);
		// Alpha is truncated toward zero, so 254.7 becomes 254.
		target.setAlpha((int) alpha);

		// scale from the base size
		target.width = baseWidth * curScale;
		target.height = baseHeight * curScale;
	}

	/**
	 * Set initial and final position.
	 *
	 * The object will interpolated between the two points over the given duration.
	 */
	public void setPositionRange(float fromx, float fromy, float tox, float toy) {
		this.fromX = fromx;
		this.fromY = fromy;
		this.toX = tox;
		this.toY = toy;
	}

	/**
	 * Set initial and final scale factor.
	 */
	public void setScaleRange(float fromScale, float toScale) {
		this.fromScale = fromScale;
		this.toScale = toScale;
	}
	
	/**
	 * Set initial and final alpha (opacity) values.
	 */
	public void setAlphaRange(float fromAlpha, float toAlpha) {
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}
	
	/**
	 * True if this tween has been in effect for the computed time.
	 */
	public boolean isFinished() {
		return context.clock.getTotalTime() >= endTime;
	}
	
	private final float computeProgress(long now) {
		// A time at or past the end gives 1, even for a zero duration, and a time before the start
		// clamps to 0.
		return now >= endTime ? 1f : Math.max(0f, (now - startTime) / (float)durationMs);
	}

	private final float lerp(float start, float finish, float progress) {
		return start + (finish - start) * progress;
	}
}
