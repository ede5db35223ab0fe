/*
 * After the normal move, the listener, if set, receives the new point and angle. One Vector2 is
 * reused for every call, so its values are overwritten by the next move.
 */
package com.ixneren.common.android.game;

import lib.core.event.PositionListener;
import lib.core.math.Vector2;

/**
 * Extend SceneObject and calls a listener when position changes
 */
public class TrackedSceneObject extends SceneObject {
	public PositionListener listener;
	private Vector2 position;
	private Vector2 previousPosition;

	public TrackedSceneObject() {
		position = new Vector2();
		previousPosition = new Vector2();
	}

	@Override
	public void moveTo(float x, float y, float angle) {
		super.moveTo(x, y, angle);

		if (listener != null) {
			position.x = x;
			position.y = y;
			listener.onPositionChanged(position, angle);
		}
	}
}
