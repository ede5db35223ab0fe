/*
 * Timer task that sends the log file to the endpoint while holding the writer's lock. On success
 * the file is truncated; on failure it is reopened for appending, so its entries wait for the next
 * run.
 */
package com.ixneren.common.android;

import com.ixneren.common.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.TimerTask;

public class LogUploadTask extends TimerTask {
	
	final LogFileWriter logger;

	public LogUploadTask(LogFileWriter logger) {
		this.logger = logger;
	}

	@Override
	public void run() {
		if (logger.context == null) {
			AppLog.debug("RL", "Context is null when calling run()");
			return;
		}
		if (logger.logFile.length() == 0) {
			return; // nothing to send
		}
		synchronized (logger) {
			try {
				// The writer is closed before reading so that buffered text reaches the disk and
				// is included in the upload.
				if (logger.writer != null) {
					logger.writer.close();
				}

				uploadFile(logger.logFile);
				logger.openLogFile(false);
			} catch (IOException e) {
				logger.openLogFile(true);
				AppLog.debug("RL", "can't process log");
			}
		}
	}
	
	private void uploadFile(File f) throws IOException {
		AppLog.debug("RL", "sending log: " + f.getName());
		String text = FileUtils.readFile(f.getAbsolutePath());
		logger.upload(text);
	}
}
