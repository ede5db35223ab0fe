package com.ixneren.common.android;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for analytics tracking.
 */
public abstract class AnalyticsTracker {

	/**
	 * Starts an analytics session. 
	 * 
	 * @param context the context.
	 */
	public void startSession(Context context) {
		if (SharedInstances.getInstance().isEnabled()) {
			try {
				FlurryAgent.onStartSession(context, getApiKey());
			} catch (Throwable e) {
				AppLog.logError("_VC_Analytics", "Analitics exception: " + e);
			}
		}
	}
	
	/**
	 * Ends an analytics session. 
	 * 
	 * @param context the context.
	 */
	public void endSession(Context context) {
		if (SharedInstances.getInstance().isEnabled()) {
			try {
				FlurryAgent.onEndSession(context);
			} catch (Throwable e) {
				AppLog.logError("_VC_Analytics", "Analitics exception: " + e);
			}
		}		
	}
	
	/**
	 * Logs a referrer string. 
	 * 
	 * @param referrer The referrer string.
	 */
	public void trackReferrer(Context context, String referrer) {
		if (SharedInstances.getInstance().isEnabled()) {
			Map<String, String> refParams = new HashMap<String, String>();
			
			if (referrer != null) {
				referrer = referrer.replaceAll("&amp;", "&");
				// Splits on the plain and the URL-encoded ampersand, so "a%3Db%26c%3Dd" gives the
				// pairs "a%3Db" and "c%3Dd", which then become a=b and c=d.
				String[] pairs = referrer.split("%26|&");
						
				for (String pstr : pairs) {
					String[] kvp = pstr.split("%3D|=");
					// The first pair that is not exactly one key and one value stops parsing, so
					// all later pairs are dropped.
					if (kvp.length != 2) break;
					refParams.put(kvp[0], kvp[1].replaceAll("%20", " "));
				}
			}
			
			// The event is wrapped in its own session, opened and closed through the tracker held
			// by AnalyticsHolder.
			AnalyticsHolder.getAnalytics().startSession(context);
			FlurryAgent.logEvent("Referrer", refParams);
			AnalyticsHolder.getAnalytics().endSession(context);
		}
	}
	
	public abstract String getApiKey();
	
	/**
	 * Utility method to create parameters for logging events.
	 * @param keysAndValues list of strings. First is key, second is value, etc.
	 * @return a Map.
	 */
	public static Map toParams(String... keysAndValues) {
		
		Map ret = new HashMap(((keysAndValues.length + 1) / 2));
		
		for (int i = 0; i < keysAndValues.length; i+=2) {
			// Keys and values must come in pairs; an odd count reads past the end of the array.
			ret.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		
		return ret;
	}
}
