/*
 * Keeps a process-wide log file on external storage and uploads it periodically. A single
 * instance, built at class load, opens the file for appending. start records the context and
 * endpoint and schedules a LogUploadTask only once. log writes each entry to the Android error log
 * and to the file. Both writing and the upload task lock this instance, so an entry never lands in
 * the middle of an upload.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.os.Environment;

import com.ixneren.common.FileUtils;
import com.ixneren.common.ExceptionUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Timer;

public class LogFileWriter {
	
	private static LogFileWriter instance = new LogFileWriter();
	
	private String endpoint;
	private boolean started = false;
	Context context;
	FileWriter writer;
	File logFile;
	private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

	private LogFileWriter() {
		String logPath = FileUtils.joinPath(Environment.getExternalStorageDirectory().getAbsolutePath(), "/tmp/log");
		FileUtils.mkdirs(logPath, true);
		logFile = new File(logPath, "tmp");
		openLogFile(true);
	}
	
	public static void start(Context context,String endpoint) {
		instance.initialize(context, endpoint);
	}
	
	private synchronized void initialize(Context context,String endpoint) {
		if (!started) {
			this.context = context;
			// The first upload runs 20 seconds after start and then every 30 seconds; the started
			// flag stops repeat calls from adding more timers.
			new Timer().scheduleAtFixedRate(new LogUploadTask(this), 20000L, 30000L);
			this.endpoint = endpoint;
			started = true;
		}
	}

	public static void log(String message) {
		AppLog.logError("RL",message);
		instance.writeEntry(LogType.LOG, message, null);
	}
	
	public static void log(String message,Throwable t) {
		AppLog.logError("RL",message + " " + t);
		instance.writeEntry(LogType.LOG, message, t);
	}


	private synchronized void writeEntry(LogType type, String message, Throwable t) {
		// A null writer means opening the file failed, and the entry is then dropped.
		if (writer==null)
			return;
		try {
			// Each entry is a header line "#v2,TYPE,package,version", then the message, an
			// optional stack trace, a blank line and a device info line.
			writer.write(buildHeader(type) + message + "\n");
			if (t != null) {
				String stackTrace = ExceptionUtils.getStackTraceString(t);
				writer.write(stackTrace + "\n");
			}
			writer.write("\n");
			writer.write(AppInfo.getDeviceInfo(instance.context) + "\n");
			writer.flush();
		} catch (IOException ex) {
			AppLog.debug("RL", "can't log");
		}
	}
	
	void openLogFile(boolean append) {
		writer = null;
		if (append) {
			long fileSize = logFile.length();
			// Once the file exceeds 100 KiB (102400 bytes), appending is turned off and the file
			// is truncated and started again.
			if (fileSize > (100 * 1024)) {
				AppLog.debug("RL", "forcing overwrite as file size is: " + fileSize + " bytes.");
				append = false;
			}
		}
		try {
			writer = new FileWriter(logFile, append);
		} catch (IOException ex) {
			AppLog.debug("RL", "can't open log");
			writer = null;
		}
	}
	
	private String buildHeader(LogType type){
		return "#v2," + type.name() + "," + AppInfo.getAppPackage(context) + "," 
		+ AppInfo.getVersionName(context) + "\n";
	}

	final void upload(String text) throws IOException {
		int statusCode = HttpUtils.postForStatus(endpoint, "r", text);
		if (statusCode != 200) {
			throw new IOException("bad response: " + statusCode);
		}
	}
	

}
