/*
 * Starts a Timer that runs ProfileLogTask every 3 seconds after a 3-second delay; the buffer and
 * last frame count are the task's state.
 */
package com.ixneren.common.android.gltext;

import com.ixneren.common.android.AppLog;

import java.util.Timer;

public class ProfileLogger {

		private Timer timer;
		StringBuffer buffer;
		int lastFrameCount;
		
		public ProfileLogger() {
			AppLog.debug("_VC_ProfileLogger", "Starting ProfileLogger.");
			timer = new Timer();
			buffer = new StringBuffer(300);
			
			timer.scheduleAtFixedRate(new ProfileLogTask(this), 3000, 3000);
		}

	}
