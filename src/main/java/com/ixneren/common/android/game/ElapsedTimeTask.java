/*
 * Base for a runnable that feeds wall-clock time into the game clock. Each unpaused run advances
 * the clock by the milliseconds since the previous tick, and resume or restartTimer resets that
 * reference so a gap is not counted.
 */
package com.ixneren.common.android.game;

public abstract class ElapsedTimeTask implements Runnable {
	protected GameContext context;
	private long lastTickTime;
	protected boolean paused;

	public ElapsedTimeTask(GameContext context) {
		this.context = context;
	}
	
	public void resume() {
		lastTickTime = System.currentTimeMillis();
		paused = false;
	}

	@Override
	public void run() {
		if (!paused) {
			final long now = System.currentTimeMillis();
			final long delta = now - lastTickTime;
			context.clock.advance(delta);
			lastTickTime = now;
		}
	}
	
	public void restartTimer() {
		lastTickTime = System.currentTimeMillis();
	}

	public abstract ObjectLayers getScene();
}
