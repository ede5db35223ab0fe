package com.ixneren.reelin;

/**
 * One row of the level table: the worth a round must reach and its background frame.
 */
public class LevelInfo {
	public final int level;
	public final int targetWorth;
	public final int backgroundFrame;

	public LevelInfo(int level, int targetWorth, int backgroundFrame) {
		this.level = level;
		this.targetWorth = targetWorth;
		this.backgroundFrame = backgroundFrame;
	}
}
