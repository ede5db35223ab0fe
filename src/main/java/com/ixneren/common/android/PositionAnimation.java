/*
 * Computes a point that moves from a start position toward a target supplied by the caller over a
 * fixed time span, with optional easing.
 */
package com.ixneren.common.android;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * A position animation.
 */
public class PositionAnimation {
	private float startX;
	private float startY;

	private long startTime;
	private long endTime;
	int duration;
	
	PointF position = new PointF();
	Interpolator interpolator = null;
	
	public PositionAnimation(int x, int y, long startTime, int duration,
			Interpolator interpolator) {
		this.startX = x;
		this.startY = y;
		this.startTime = startTime;
		this.duration = duration;
		endTime = startTime + duration;
		this.interpolator = interpolator;
	}

	public boolean isFinished(long now) {
		return now >= endTime;
	}

	public PointF getPosition(long now, float toX, float toY) {
		// Example: with startTime 1000, duration 200 and now 1100 the fraction is 0.5, so moving
		// from (0,0) toward (100,40) gives (50,20). Later times clamp to 1. The same PointF is
		// returned on every call.
		float completion = (float) (now - startTime)
				/ duration;
		if (completion > 1) {
			completion = 1;
		}
		
		if (interpolator != null) {
			completion = interpolator.getInterpolation(completion);
		}
		
		position.x = startX + (toX - startX) * completion;
		position.y = startY + (toY - startY) * completion;
		
		return position;
	}
}
