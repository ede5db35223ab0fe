/*
 * Runs on the ProfileLogger's Timer thread and logs one line of Profiler statistics, reusing the
 * logger's buffer. Each section prints as [min/max/avg] in milliseconds, followed by an average
 * frame rate.
 */
package com.ixneren.common.android.gltext;

import com.ixneren.common.android.AppLog;

import java.util.TimerTask;

class ProfileLogTask extends TimerTask {
	final ProfileLogger logger;

	ProfileLogTask(ProfileLogger logger) {
		this.logger = logger;
	}

	@Override
	public void run() {
		Profiler instance = Profiler.instance;
		int frameCount = instance.getFrameCount();
		// Skips the log when no frame has ended since the previous run, which also means
		// onFrameEnd has run before the division below.
		if (logger.lastFrameCount == frameCount) {
			return;
		}
		logger.lastFrameCount = frameCount;

		long avgDraw = instance.getAverageDuration(Profiler.SECTION_DRAWING);
		long minDraw = instance.getMinDuration(Profiler.SECTION_DRAWING);
		long maxDraw = instance.getMaxDuration(Profiler.SECTION_DRAWING);

		long avgLogic = instance.getAverageDuration(Profiler.SECTION_LOGIC);
		long minLogic = instance.getMinDuration(Profiler.SECTION_LOGIC);
		long maxLogic = instance.getMaxDuration(Profiler.SECTION_LOGIC);

		long avgTotal = instance.getAverageDuration(Profiler.SECTION_TOTAL);
		long minTotal = instance.getMinDuration(Profiler.SECTION_TOTAL);
		long maxTotal = instance.getMaxDuration(Profiler.SECTION_TOTAL);
		long lastTotal = instance.getLastDuration(Profiler.SECTION_TOTAL);
		long lastDraw = instance.getLastDuration(Profiler.SECTION_DRAWING);
		long lastLogic= instance.getLastDuration(Profiler.SECTION_LOGIC);

		logger.buffer.delete(0, logger.buffer.length());
		logger.buffer.append("Draw: [").append(minDraw).append("/").append(maxDraw).append("/").append(avgDraw).append("]");
		logger.buffer.append("  Logic: [").append(minLogic).append("/").append(maxLogic).append("/").append(avgLogic).append("]");
		logger.buffer.append("  Total: [").append(minTotal).append("/").append(maxTotal).append("/").append(avgTotal).append("]");

		// averageFrameMs is at least 1 once a frame has ended, so e.g. 16 ms gives 62 fps by
		// integer division.
		logger.buffer.append("  Avg FPS: " + (1000 / instance.getAverageFrameMs()));
				
		// A breakdown of the last frame is added only when it took more than 100 ms.
		if (lastTotal > 100) {
			logger.buffer.append("\n").append("LAST: ").append(" Draw: ").append(lastDraw).
			append(" Logic: ").append(lastLogic).append(" Total: ").append(lastTotal);
		}

		AppLog.debug("_VC_ProfileLogger", logger.buffer.toString());
	}

}
