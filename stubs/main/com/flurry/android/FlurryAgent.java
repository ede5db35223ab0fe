/*
 * Stand-in for the analytics SDK's agent: it keeps the sessions and events it is given in memory
 * and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	/** The contexts whose session is open. */
	public static final List<Context> sessions = new ArrayList<Context>();
	/** Each logged event: its name, then its parameters. */
	public static final List<Object[]> events = new ArrayList<Object[]>();

	public static void onStartSession(Context context, String apiKey) {
		sessions.add(context);
	}

	public static void onEndSession(Context context) {
		sessions.remove(context);
	}

	public static void logEvent(String name, Map<String, String> parameters) {
		events.add(new Object[] {name, parameters});
	}
}
