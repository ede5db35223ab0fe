package com.ixneren.reelin;

import java.util.HashMap;
import java.util.Map;

/**
 * The best worth reached in each level during this run of the game.
 */
public class LevelProgress {
	private static final LevelProgress instance = new LevelProgress();
	private final Map<Integer, Integer> bestWorth = new HashMap<Integer, Integer>();

	public static LevelProgress getInstance() {
		return instance;
	}

	public synchronized void recordResult(int level, int worth) {
		Integer best = bestWorth.get(level);
		if (best == null || worth > best) {
			bestWorth.put(level, worth);
		}
	}
}
