/*
 * Converts screen touches to world points and stores the latest one in a single reused event. It
 * stamps each event type with the game time. Types index a three-slot array, so only 0 to 2 are
 * valid. Type 2 also records the movement since the previous event.
 */
package com.ixneren.common.android.game;

public class TouchTracker {

	private float lastX;
	private float lastY;

	private long lastTouchTime;

	public long[] eventTimes;
	public float[] delta;

	private float offsetX;
	private float offsetY;

	private float[] worldPoint;

	// touch events are passed onto the active scene after conversion to world
	// coordinates
	private TouchEvent current;
	private GameContext context;

	public TouchTracker(GameContext context) {
		this.context = context;
		
		current = new TouchEvent();
		delta = new float[2];
		eventTimes = new long[3];
	}

	public void onTouch(int type, float screenX, float screenY) {
		// The viewport returns its own buffer, so worldPoint is overwritten by the next
		// conversion.
		worldPoint = context.viewport.screenToWorld(screenX, screenY);
		worldPoint[0] -= offsetX;
		worldPoint[1] -= offsetY;
		this.recordEvent(type, worldPoint[0], worldPoint[1]);
	}

	public void recordEvent(int event, float x, float y) {
		final long now = context.clock.getTotalTime();
		lastTouchTime = now;
		current.type = event;
		eventTimes[current.type] = now;
		current.x = x;
		current.y = y;

		switch (current.type) {
		case 2:
			// movement since the previous event
			delta[0] = current.x - lastX;
			delta[1] = current.y - lastY;
			break;
		}

		lastX = current.x;
		lastY = current.y;
	}

	public boolean wasEventRecent(int event) {
		final long now = context.clock.getTotalTime();
		// Two frame deltas: at 16 ms per frame, an event stamped up to 32 ms ago counts as recent.
		final long slop = context.clock.getDeltaTime() * 2;
		return (now - eventTimes[event] <= slop);
	}

	public boolean isActive()
	{
		final long slop = context.clock.getDeltaTime() * 2;
		// -1 is the reset marker, so a tracker reset before any touch reports inactive.
		return lastTouchTime != -1
				&& context.clock.getTotalTime() - lastTouchTime <= slop;
	}

	public TouchEvent getCurrent() {
		return current;
	}

	public void reset() {
		lastTouchTime = -1;
		for (int i = 0; i < 3; i++)
			eventTimes[i] = 0;
	}
}
