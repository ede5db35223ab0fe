/*
 * Accumulates one profiled section's durations from start and stop pairs: the last one, a running
 * total, the minimum and the maximum.
 */
package com.ixneren.common.android.gltext;

public class SectionTimer {

	private long startTime;
	private long totalTime;
	private long minDuration;
	private long maxDuration;
	private long lastDuration;
	final Profiler profiler;
	
	protected SectionTimer(Profiler parent) {
		this.profiler = parent;
	}
	
	public void start(long uptimeMillis) {
		startTime = uptimeMillis;
	}

	public void stop(long uptimeMillis) {
		lastDuration = uptimeMillis - startTime;
		totalTime += lastDuration;
		// 0 stands for no sample yet, so the first stop sets both min and max.
		if (minDuration == 0 || lastDuration < minDuration) {
			minDuration = lastDuration;
		}
		if (maxDuration == 0 || lastDuration > maxDuration) {
			maxDuration = lastDuration;
		}
		
	}
	
	public long getAverageDuration(int totalSamples) {
		// Total divided by the caller's sample count, e.g. 480 ms over 30 frames is 16.
		return totalSamples > 0 ? totalTime / totalSamples : 0;
	}

	public long getMinDuration() {
		return minDuration;
	}

	public long getMaxDuration() {
		return maxDuration;
	}

	public long getLastDuration() {
		return lastDuration;
	}

	public void reset(boolean onlyStats) {
		if (!onlyStats) {
			// A stats-only reset keeps the total, so averages continue across it.
			totalTime = 0;
			startTime = 0;
		}
		minDuration = 0;
		maxDuration = 0;
	}
	
}
