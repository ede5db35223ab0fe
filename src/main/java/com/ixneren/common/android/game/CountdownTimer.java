/*
 * Counts a duration down on the shared game clock and shows the whole seconds left in a text
 * object. start stores the context, text and sounds that update reads, so it must run first.
 * update then runs once per frame until the finished sound has played.
 */
package com.ixneren.common.android.game;

public class CountdownTimer {
	private long totalMs;
	private long remainingMs;
	private long warningThresholdMs;
	private long lastUpdateTime;
	private int secondsLeft;
	private boolean finished;

	private TextObject text;
	private GameContext context;

	private int warningSound;
	private int finishedSound;

	public void start(GameContext context, long durationMs,
			long warningTimeMs, TextObject text, int warningSound,
			int finishedSound) {
		this.text = text;
		text.allocate(2);

		this.context = context;
		warningThresholdMs = warningTimeMs;
		this.totalMs = durationMs;
		this.warningSound = warningSound;
		this.finishedSound = finishedSound;
		remainingMs = durationMs;
		finished = false;
		text.setAlignment(2);
	}

	public void update() {
		if (!finished) {
			remainingMs -= context.clock.getDeltaTime();
			if (remainingMs < 0) {
				remainingMs = 0;
			}
			
			// Refreshes at most once per second of game time, measured from the previous refresh.
			if (context.clock.getTotalTime() - lastUpdateTime >= 1000) {
				// Truncates, so 2500 ms left shows 2. The finished branch fires only once fewer
				// than 1000 ms remain.
				secondsLeft = (int) (remainingMs / 1000);
				text.setNumber(secondsLeft);

				lastUpdateTime = context.clock.getTotalTime();
	
				// Check if we are in the countdown to finish
				if (remainingMs <= warningThresholdMs) {
					if (secondsLeft != 0) {
						context.sound.playSound(warningSound);
					} else {
						context.sound.playSound(finishedSound);
						finished = true;
					}
				}
			}
		}
	}

	public boolean isFinished() {
		return finished;
	}
}
