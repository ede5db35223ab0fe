/*
 * The shared Profiler.instance keeps one SectionTimer per section id; beginSection and endSection
 * pass uptime milliseconds to it, and onFrameEnd counts frames and keeps a smoothed frame time.
 * Ids at or above SECTION_COUNT are ignored.
 */
package com.ixneren.common.android.gltext;

import android.os.SystemClock;

/**
 * Collects per-section timing statistics over rendered frames.
 */
public class Profiler {

	public static final int SECTION_DRAWING = 0;
	public static final int SECTION_LOGIC = 2;
	public static final int SECTION_TOTAL = 3;
	public static final int SECTION_COUNT = 5;
	
	public static Profiler instance = new Profiler();
	
	private SectionTimer[] sections;
	private int frameCount;
	private long lastFrameTimeMs;
	private long averageFrameMs;

	
	
	public Profiler() {
		sections = new SectionTimer[SECTION_COUNT];
		for (int i = 0; i < SECTION_COUNT; ++i) {
			sections[i] = new SectionTimer(this);
		}
	}
	
	public void beginSection(int id) {
		if (id < SECTION_COUNT) {
			sections[id].start(SystemClock.uptimeMillis());
		}
	}
	
	public void endSection(int id) {
		if (id < SECTION_COUNT) {
			sections[id].stop(SystemClock.uptimeMillis());
		}
	}
	
	public void onFrameEnd() {
		frameCount++;
		
		long now = SystemClock.uptimeMillis();
		
		if (lastFrameTimeMs == 0) {
			lastFrameTimeMs = now;
		}
		
		// Halves the old average and adds half the newest interval, so 16 ms followed by a 20 ms
		// frame gives 18; the first frame measures 0 and is raised to 1.
		averageFrameMs = (long) Math.max(1, averageFrameMs * 0.5 + (now - lastFrameTimeMs) * 0.5);
		lastFrameTimeMs = now;
		
	}
	
	public long getAverageFrameMs() {
		return averageFrameMs;
	}
	
	public void reset(boolean onlyStats) {
		for (int i = 0; i < SECTION_COUNT; ++i) {
			sections[i].reset(onlyStats);
		}
		// reset(true) clears only min and max, while reset(false) also clears totals and the frame
		// count.
		if (!onlyStats) {
			this.frameCount = 0;
		}
	}
	

	public long getAverageDuration(int section) {
		// Averages over frames, not over stop calls, so a section timed twice per frame reports
		// the per-frame total.
		return section < SECTION_COUNT ? sections[section].getAverageDuration(frameCount) : 0;
	}
	
	public long getMinDuration(int section) {
		return section < SECTION_COUNT ? sections[section].getMinDuration() : 0;
	}

	public long getMaxDuration(int section) {
		return section < SECTION_COUNT ? sections[section].getMaxDuration() : 0;
	}
	
	public long getLastDuration(int section) {
		return section < SECTION_COUNT ? sections[section].getLastDuration() : 0;		
	}
	

	public int getFrameCount() {
		return frameCount;
	}
}
