/*
 * Assembles a crash report from the app label, the stack trace, the device info and the package
 * name, and sends it through the reporter. It then either kills the process or passes the crash to
 * the previous default handler.
 */
package com.ixneren.common.android;

import android.os.Process;

import com.ixneren.common.ExceptionUtils;

class ReportSendingThread extends Thread {
	final CrashReporter reporter;
	private final Throwable throwable;
	private final Thread   crashedThread;

	ReportSendingThread(CrashReporter cr, Throwable throwable, Thread crashedThread) {
		super();
		reporter = cr;
		this.throwable = throwable;
		this.crashedThread = crashedThread;
	}

	@Override
	public void run() {
		final StringBuilder reportBuilder = new StringBuilder();

		final String stackTrace = ExceptionUtils.getStackTraceString(throwable);

		reportBuilder.append(AppInfo.getAppLabel(reporter.context)).append(" ");
		reportBuilder.append(stackTrace).append("\n\n");

		reportBuilder.append(AppInfo.getDeviceInfo(reporter.context)).append("\n");
		reportBuilder.append(AppInfo.getAppPackage(reporter.context)).append("\n");

		try {
			reporter.sendReport(reportBuilder.toString());
		} catch (Throwable ex) {
			ex.printStackTrace();

		} finally {
			// Reached whether sending succeeded or threw, so the crash always ends the process or
			// is forwarded.
			if(reporter.killAppOnCrash) {
				Process.killProcess(Process.myPid());
				System.exit(0);
			} else {
				reporter.defaultHandler.uncaughtException(crashedThread, throwable);
			}
		}
	}

}
