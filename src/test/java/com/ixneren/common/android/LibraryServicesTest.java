/*
 * Exercises the library's services the way an app calls them: remote preferences, the log file and
 * its upload, crash reports, HTTP helpers, analytics, the rate prompt, bitmaps and small
 * utilities. Network cases run against LocalServer, which counts requests, records each body in
 * order and answers with a body and status the test can set.
 */
package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.ixneren.common.BufferedLogger;
import com.ixneren.common.ExceptionUtils;
import com.ixneren.common.FileUtils;
import com.ixneren.common.LogLevel;
import com.ixneren.common.Logger;
import com.ixneren.common.TextUtils;
import com.ixneren.reelin.R;
import com.ixneren.reelin.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The library's services, each through the calls its users make, against local servers and files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryServicesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * RemotePrefsBase pointed at the test server's url.
	 */
	static class LocalPrefs extends RemotePrefsBase {
		final String url;

		LocalPrefs(String url) {
			this.url = url;
		}

		@Override
		public String getUrl() {
			return url;
		}
	}

	/**
	 * Starts a refresh through init and waits up to ten seconds for onRefreshed. The wait's result
	 * is not checked, so a timeout shows up in the assertions that follow.
	 */
	private static void refresh(RemotePrefsBase prefs, Context context) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		prefs.onRefreshed = done::countDown;
		prefs.init(context);
		done.await(10, TimeUnit.SECONDS);
	}

	@Test
	public void remotePrefsFetchRefreshAndForceAnUpdate() throws Exception {
		// The phone's clock shows today's date.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		try (LocalServer server = new LocalServer()) {
			// Exercises the parser with a comment line, a blank line, and a padded line split at
			// its first '=' into greeting and a=b. It also holds a line with an empty key and a
			// line with no '=', and the assertions show that neither yields a key.
			server.body = "# settings\n\nSYSTEM_FORCE_UPDATE=5\n greeting = a=b \n=orphan\nno key here\n";
			LocalPrefs prefs = new LocalPrefs(server.url());
			refresh(prefs, context);
			assertEquals("a=b", prefs.getRemoteString("greeting", null));
			assertNull(prefs.getRemoteString("", null));
			assertEquals("none", prefs.getRemoteString("no key here", "none"));
			// The test expects a value of 5 to require an update.
			assertTrue(prefs.isUpdateRequired(context));

			// Within 12 hours nothing is fetched again; after them it is.
			prefs.init(context);
			// Gives a background fetch time to happen; the hit count below shows that none did.
			Thread.sleep(200);
			assertEquals(1, server.hits());
			// A last refresh 13 hours back lies outside the 12-hour window, so the next init
			// fetches again.
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putLong("IXNEREN_LAST_REMPREF_REFRESH_TIME", System.currentTimeMillis() - 13 * 3600 * 1000L).commit();
			server.body = "SYSTEM_FORCE_UPDATE=0\n";
			refresh(prefs, context);
			assertEquals(2, server.hits());
			assertFalse(prefs.isUpdateRequired(context));

			server.body = "SYSTEM_FORCE_UPDATE=1\nSYSTEM_FOURCE_UPDATE_TITLE=New version\n";
			// Without a stored refresh time, the next init fetches at once.
			PreferenceManager.getDefaultSharedPreferences(context).edit().remove("IXNEREN_LAST_REMPREF_REFRESH_TIME").commit();
			refresh(prefs, context);
			Activity activity = Robolectric.setupActivity(Activity.class);
			// The dialog takes its title from SYSTEM_FOURCE_UPDATE_TITLE, spelled as written in
			// the body above.
			assertTrue(prefs.checkForceUpdate(activity, true));
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("New version", shadowOf(dialog).getTitle().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			// The positive button opens the store page for the app's package through a market: URI
			// and finishes the activity.
			assertEquals("market://details?id=com.ixneren.reelin", shadowOf(activity).getNextStartedActivity().getDataString());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void logFileKeepsEntriesUntilTheUploadIsTaken() throws Exception {
		try (LocalServer server = new LocalServer()) {
			LogFileWriter.start(context, server.url());
			// Reads the private static instance that start() created, to reach its log file.
			Field field = LogFileWriter.class.getDeclaredField("instance");
			field.setAccessible(true);
			LogFileWriter writer = (LogFileWriter) field.get(null);
			writer.openLogFile(false);
			LogFileWriter.log("level data missing", new IOException("no file"));
			LogFileWriter.log("retrying");
			String logged = FileUtils.readFile(writer.logFile.getPath());
			// Each entry begins with a header line naming the package and version name, followed
			// by the message and, when one is given, the throwable's stack trace.
			assertTrue(logged.startsWith("#v2,LOG,com.ixneren.reelin,1.0\nlevel data missing\njava.io.IOException: no file\n"));
			// Each entry's header starts a line.
			assertTrue(logged.contains("\n#v2,LOG,com.ixneren.reelin,1.0\nretrying\n"));
			assertTrue(logged.contains("App version: 1"));

			// With a 500 answer the upload is refused: the body was sent as r= plus the whole
			// file, and the file keeps its length.
			server.status = 500;
			new LogUploadTask(writer).run();
			assertEquals("r=" + logged, server.bodies.get(0));
			assertEquals(logged.length(), writer.logFile.length());

			server.status = 200;
			new LogUploadTask(writer).run();
			assertEquals(2, server.hits());
			// A 200 answer empties the file.
			assertEquals(0, writer.logFile.length());
		}
	}

	@Test
	public void crashReportIsPostedThenHandedOn() throws Exception {
		try (LocalServer server = new LocalServer()) {
			CountDownLatch handedOn = new CountDownLatch(1);
			Throwable[] seen = new Throwable[1];
			Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			// Installed before the reporter is built; the assertions below expect the reporter to
			// pass the crash on to this handler.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
				seen[0] = e;
				handedOn.countDown();
			});
			try {
				CrashReporter reporter = new CrashReporter(context, false, server.url());
				Thread.setDefaultUncaughtExceptionHandler(reporter);
				IllegalStateException crash = new IllegalStateException("boom");
				// Called directly rather than by throwing, so the test thread keeps running.
				reporter.uncaughtException(Thread.currentThread(), crash);
				assertTrue(handedOn.await(10, TimeUnit.SECONDS));
				assertEquals(crash, seen[0]);
				String report = server.bodies.get(0);
				// The report starts with t= plus the app name and the exception's text. It holds
				// the version code after a blank line and ends with the package name.
				assertTrue(report.startsWith("t=" + context.getString(R.string.app_name) + " java.lang.IllegalStateException: boom"));
				assertTrue(report.contains("\n\nApp version: 1\n"));
				assertTrue(report.endsWith("\ncom.ixneren.reelin\n"));
			} finally {
				Thread.setDefaultUncaughtExceptionHandler(previous);
			}
		}
	}

	@Test
	public void httpCallsReachTheServer() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.body = "hello";
			assertEquals(200, HttpUtils.get(server.url()).getStatusLine().getStatusCode());
			assertEquals("hello", FileUtils.readStream(HttpUtils.getStream(server.url())));
			assertEquals(200, HttpUtils.post(server.url(), Collections.singletonMap("a", "1 2 \u20ac")).getStatusLine().getStatusCode());
			// Index 2 is the post, since the two GETs each recorded a body first; the spaces and
			// the euro sign arrive as they were sent.
			assertEquals("a=1 2 \u20ac", server.bodies.get(2));
			server.status = 404;
			// postForStatus returns the 404, while get refuses it with an IOException.
			assertEquals(404, HttpUtils.postForStatus(server.url(), "r", "x"));
			try {
				HttpUtils.get(server.url());
				fail("a 404 is refused");
			} catch (Exception e) {
				assertTrue(e instanceof IOException);
			}
		}
	}

	@Test
	public void analyticsSessionsAndReferrer() {
		AnalyticsTracker tracker = new AnalyticsTracker() {
			@Override
			public String getApiKey() {
				return "key";
			}
		};
		AnalyticsHolder.setAnalytics(tracker);
		FlurryAgent.events.clear();
		// startSession and endSession add the context to FlurryAgent's session set and remove it.
		tracker.startSession(context);
		assertTrue(FlurryAgent.sessions.contains(context));
		tracker.endSession(context);
		assertFalse(FlurryAgent.sessions.contains(context));

		// The test expects the encoded first part to yield utm_source ads and a utm_term that
		// keeps its inner escape. It also expects x to be dropped and no session to be left open
		// after the event.
		tracker.trackReferrer(context, "utm_source%3Dads%26utm_term%3Dreel%2520in&amp;bad&x=y");
		Object[] event = FlurryAgent.events.get(0);
		assertEquals("Referrer", event[0]);
		Map<?, ?> params = (Map<?, ?>) event[1];
		assertEquals("ads", params.get("utm_source"));
		assertEquals("reel%2520in", params.get("utm_term"));
		assertFalse(params.containsKey("x"));
		assertFalse(FlurryAgent.sessions.contains(context));

		// toParams pairs its arguments into keys and values in the order given.
		Map<?, ?> map = AnalyticsTracker.toParams("level", "3", "score", "40");
		assertEquals("3", map.get("level"));
		assertEquals("40", map.get("score"));
	}

	@Test
	public void launchesAreCountedUntilTheUserDeclines() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		RateDialog rate = new RateDialog();
		// Each call adds one to rate_launch_count_since_last_prompt until dont_show_rate is set.
		rate.incrementLaunchCount(context);
		rate.incrementLaunchCount(context);
		assertEquals(2, prefs.getLong("rate_launch_count_since_last_prompt", 0));
		prefs.edit().putBoolean("dont_show_rate", true).commit();
		rate.incrementLaunchCount(context);
		assertEquals(2, prefs.getLong("rate_launch_count_since_last_prompt", 0));
	}

	@Test
	public void bitmapsLoadCropAndReflect() throws Exception {
		Bitmap atlas = BitmapUtils.loadBitmap(context.getResources(), R.drawable.game_atlas);
		assertEquals(2048, atlas.getWidth());

		File file = new File(context.getCacheDir(), "photo.png");
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// With these arguments the 200-pixel-wide file loads 100 wide.
		SampledBitmap sampled = BitmapUtils.loadSampledBitmap(file.getPath(), 2, 3);
		assertEquals(100, sampled.getBitmap().getWidth());
		// Counts this process's open file descriptors; twenty more loads may add fewer than ten.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			BitmapUtils.loadSampledBitmap(file.getPath(), 2, 3);
		}
		assertTrue("each load closes its file", new File("/proc/self/fd").list().length < open + 10);
		// A missing file gives null.
		assertNull(BitmapUtils.loadSampledBitmap(new File(context.getCacheDir(), "none.png").getPath(), 1, 3));

		// A 200x100 picture fits a 100x100 square as 100x50 in the middle.
		Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		BitmapUtils.drawBitmapFitCenter(photo, new Canvas(square));
		// The 100 by 50 image fills rows 25 to 74, so row 10 stays transparent.
		assertEquals(0, square.getPixel(50, 10));
		assertEquals(Color.RED, square.getPixel(50, 50));

		assertEquals(30, BitmapUtils.createMirroredReflection(photo, 30).getHeight());
		Bitmap reflected = BitmapUtils.createReflectionWithGap(photo, 30, 4);
		// 134 is the 100-pixel picture, the 4-pixel gap and the 30-pixel reflection.
		assertEquals(134, reflected.getHeight());
		assertEquals(200, reflected.getWidth());
	}

	@Test
	public void appInfoFilesTextAndLoggers() throws Exception {
		assertEquals("com.ixneren.reelin", AppInfo.getAppPackage(context));
		assertEquals("1.0", AppInfo.getVersionName(context));
		assertEquals(context.getString(R.string.app_name), AppInfo.getAppLabel(context));

		assertEquals("a/b", FileUtils.joinPath("a/", "/b"));
		assertEquals("a/b", FileUtils.joinPath("a", "b"));
		File dir = new File(context.getCacheDir(), "x/y");
		assertTrue(FileUtils.mkdirs(dir.getPath(), true));
		assertFalse(FileUtils.mkdirs(new File(context.getCacheDir(), "p/q").getPath(), false));
		FileUtils.writeFile(new File(dir, "f").getPath(), "line\nnext");
		assertEquals("line\nnext", FileUtils.readFile(new File(dir, "f").getPath()));

		assertTrue(TextUtils.isEmpty(null) && TextUtils.isEmpty("") && !TextUtils.isEmpty(" "));
		// Sizes are cut down to whole units: 1536 bytes gives 1 KB, and five bytes over 3 MB still
		// give 3 MB.
		assertEquals("1 KB", TextUtils.formatSize(1536));
		assertEquals("3 MB", TextUtils.formatSize(3L * 1024 * 1024 + 5));
		assertEquals("2 GB", TextUtils.formatSize(2L * 1024 * 1024 * 1024));
		assertEquals("12 bytes", TextUtils.formatSize(12));
		assertTrue(ExceptionUtils.getStackTraceString(new IOException("x")).startsWith("java.io.IOException: x"));

		// With no logger set, getInstance falls back to a BufferedLogger.
		Logger.setInstance(null);
		assertTrue(Logger.getInstance() instanceof BufferedLogger);
		try {
			new BufferedLogger(LogLevel.DEBUG).assertTrue(false, "broken");
			fail();
		} catch (RuntimeException e) {
			assertEquals("broken", e.getMessage());
		}
		Thread.currentThread().setName("a-thread-with-a-long-name");
		// Names are cut to 20 chars: the first 5, two dots and the last 13.
		assertEquals("a-thr..h-a-long-name", Logger.getThreadName());

		Logger.setInstance(new AndroidLogger());
		try {
			Logger.getInstance().assertTrue(false, "broken");
			fail();
		} catch (RuntimeException e) {
			assertEquals("broken", e.getMessage());
		}
		Logger.getInstance().error("disk full");
		Logger.getInstance().debug("quiet");
		boolean found = false;
		// The debug message must not appear under the _VC_ tag, while the error must appear there
		// at ERROR level, ending in its text.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("_VC_")) {
			assertFalse(item.msg.contains("quiet"));
			found |= item.type == android.util.Log.ERROR && item.msg.endsWith(" disk full");
		}
		assertTrue(found);
		// Clears the logger so that later tests start from the fallback.
		Logger.setInstance(null);
	}
}
