/*
 * Accumulates game time from per-tick deltas, and getDeltaTime returns the latest step.
 * Non-positive deltas count as 16 ms, so advance never stalls or goes backward.
 */
package com.ixneren.common.android.game;

public class GameClock {
	private long totalTime;
	private long deltaTime;
	private long lastSetTime;

	public void advance(long delta) {
		if (delta <= 0) {
			delta = 16;
		}
		totalTime += delta;
		deltaTime = delta;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long newTime) {
		totalTime = newTime;
		lastSetTime = totalTime;
	}

	public long getDeltaTime() {
		return deltaTime;
	}
}
