/*
 * Catches uncaught exceptions and starts one ReportSendingThread, which builds the report and
 * calls sendReport to POST it as form field "t" to the configured URL. The default handler in
 * place at construction is kept for forwarding. The reporter therefore has to be created before it
 * is installed as the default; otherwise it would forward to itself.
 */
package com.ixneren.common.android;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Crash report generator class that gets registered as a client's default
 * crash handler.
 */
public class CrashReporter implements UncaughtExceptionHandler {

	private 	   String reportUrl;
	Context  context;
	/**
	 * Static, so shared by all instances: after the first crash, later ones are only logged and
	 * never reported again.
	 */
	private static volatile boolean reporting = false;
	UncaughtExceptionHandler  defaultHandler;
	boolean  killAppOnCrash;

	public CrashReporter(Context context, boolean killOnCrash, String reportServerUrl) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		killAppOnCrash = killOnCrash;
		reportUrl = reportServerUrl;
	}

	
	
	@Override
	public synchronized void uncaughtException(Thread crashedThread, Throwable throwable) {
		AppLog.logError("__VC_UncaughtExceptionHandler", "uncaught exception: " + throwable.getMessage());

		if (!reporting) {
			reporting = true;
			ReportSendingThread reportSendingThread = new ReportSendingThread(
					this, throwable, crashedThread);
			reportSendingThread.start();
		}
	}

	/**
	 * Runs on the sending thread and blocks on the network request.
	 */
	final void sendReport(final String report) throws UnsupportedEncodingException {
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(reportUrl);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        nameValuePairs.add(new BasicNameValuePair("t", report));
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

        try {
            HttpResponse response = httpclient.execute(httppost);
            final int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode != 200)
            {
            	AppLog.logError("__VC_UncaughtExceptionHandler", "request for: " + reportUrl + " crash report returned: " + statusCode);
            }
        } catch (Exception e) {
            // Request failures are logged and swallowed; only the encoding error from building the
            // entity reaches the caller.
            AppLog.debug("__VC_UncaughtExceptionHandler", "Failed sending crash report: " + e.getMessage());
        }
	}

}
