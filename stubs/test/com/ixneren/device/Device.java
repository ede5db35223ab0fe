/*
 * Stand-in for the phone the app runs on, under Robolectric: it starts an activity, gives the GL
 * renderer the GL view's surface and its frames on RecordingGl (GLSurfaceView runs no renderer here),
 * has the store's billing service installed (StoreBillingService) and takes the user's input from
 * a file. Run it with -Dtest=Device -Dstart=ACTIVITY -Dinput=FILE; see the README for the lines.
 */
package com.ixneren.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.ixneren.common.android.billing.BillingService;
import com.ixneren.common.android.game.ElapsedTimeTask;
import com.ixneren.common.android.game.GameContext;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.common.android.game.Viewport;
import com.ixneren.common.android.gltext.GameRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app on the test's own thread, not as a phone's user and display would: each frame
 * moves the clock and calls the renderer directly, and settle keeps a stack of activity
 * controllers, pushing each activity the app starts and popping one that finishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
	public final RecordingGl gl = new RecordingGl();
	public StoreBillingService store;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	@Test
	public void run() throws Exception {
		start(Class.forName("com.ixneren.reelin." + System.getProperty("start")).asSubclass(Activity.class));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
			String[] w = line.trim().split("\\s+", 3);
			switch (w[0]) {
			case "frames": frames(Integer.parseInt(w[1])); break;
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag":
				String[] d = line.trim().split("\\s+");
				drag(Float.parseFloat(d[1]), Float.parseFloat(d[2]), Float.parseFloat(d[3]), Float.parseFloat(d[4]));
				break;
			case "back": back(); break;
			case "click": click(w[1]); break;
			case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
			case "show": System.out.print(show()); break;
			case "shot": shot(w[1]); break;
			default: break;
			}
		}
	}

	/** Powers on, installs the store and starts the activity as the launcher would. */
	public Activity start(Class<? extends Activity> activityClass) {
		// A phone's clock shows the date when it powers on.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Remote settings were fetched a moment ago, so the start makes no download.
		prefs.edit().putLong("IXNEREN_LAST_REMPREF_REFRESH_TIME", System.currentTimeMillis()).commit();
		store = new StoreBillingService(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(BillingService.BIND_ACTION).setPackage(BillingService.STORE_PACKAGE),
				new ComponentName(BillingService.STORE_PACKAGE, "BillingService"), store);
		stack.add(Robolectric.buildActivity(activityClass).setup());
		surface();
		return activity();
	}

	public Activity activity() {
		return stack.get(stack.size() - 1).get();
	}

	/** Runs n frames of 16 ms each. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Runs frames until the screen's textures are loaded and it draws its board. */
	public void untilDrawn() {
		long end = System.currentTimeMillis() + 30000;
		do {
			frame();
			sleep(2);
		} while (gl.drawn.size() <= 1 && renderer() != null && System.currentTimeMillis() < end);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public void back() {
		// Back first cancels the latest dialog Robolectric recorded, if it is still showing,
		// rather than sending the key to whichever window has focus as a phone does.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		} else {
			activity().onBackPressed();
		}
		settle();
	}

	public View view(String name) {
		int id = activity().getResources().getIdentifier(name, "id", activity().getPackageName());
		return id == 0 ? null : activity().findViewById(id);
	}

	public void click(String name) {
		view(name).performClick();
		settle();
	}

	public void type(String name, String text) {
		((TextView) view(name)).setText(text);
	}

	/** The current activity, the board's drawn objects and the visible views. */
	public String show() {
		StringBuilder sb = new StringBuilder("activity " + activity().getClass().getSimpleName() + "\n");
		ObjectLayers board = board();
		for (int i = 0; board != null && i < board.countObjects(); i++) {
			SceneObject o = board.getObjectAt(i);
			if (o.isPinned() || o.textureIndex == -1) {
				continue;
			}
			sb.append(String.format("object %d texture %d at %.2f %.2f", o.objectId, o.textureIndex, o.posX, o.posY));
			if (o instanceof TextObject) {
				sb.append(" \"").append(new String(((TextObject) o).chars, 0, ((TextObject) o).length).trim()).append('"');
			}
			sb.append('\n');
		}
		views(activity().getWindow().getDecorView(), sb);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("dialog\n");
			views(dialog.getWindow().getDecorView(), sb);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			sb.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
		}
		return sb.toString();
	}

	public void shot(String file) throws Exception {
		View root = activity().getWindow().getDecorView();
		// Only the view tree is drawn, so the GL view's area holds none of the board, since
		// RecordingGl draws no pixels.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The board the renderer draws, or null on a screen without one. */
	public ObjectLayers board() {
		ElapsedTimeTask task = field(ElapsedTimeTask.class);
		return task == null ? null : task.getScene();
	}

	public GameContext game() {
		return field(GameContext.class);
	}

	private GameRenderer renderer() {
		return field(GameRenderer.class);
	}

	private void views(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v.getId() > 0 && !(v instanceof ViewGroup)) {
			String name;
			try {
				name = v.getResources().getResourceEntryName(v.getId());
			} catch (RuntimeException e) {
				name = String.valueOf(v.getId());
			}
			sb.append("view ").append(name);
			if (v instanceof TextView) {
				sb.append(" \"").append(((TextView) v).getText()).append('"');
			}
			if (v instanceof Checkable) {
				sb.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
			}
			sb.append(v.isEnabled() ? "\n" : " disabled\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private void touch(int action, float x, float y) {
		Viewport viewport = game().viewport;
		int[] at = new int[2];
		field(GLSurfaceView.class).getLocationInWindow(at);
		float px = at[0] + x * viewport.getWorldToScreenWidthScale();
		float py = at[1] + viewport.getCanvasHeight() - y * viewport.getWorldToScreenHeightScale();
		long now = SystemClock.uptimeMillis();
		// Down time equals event time on every event, so a MOVE or UP does not carry its gesture's
		// DOWN time as a phone's touch events do.
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		activity().dispatchTouchEvent(event);
		event.recycle();
	}

	private void frame() {
		// The clock moves exactly 16 ms per frame, so game time follows the frame count, unlike a
		// phone whose frames arrive at the display's own pace.
		ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		GameRenderer renderer = renderer();
		if (renderer != null) {
			renderer.onDrawFrame(gl.gl);
		}
		settle();
	}

	private void surface() {
		GameRenderer renderer = renderer();
		if (renderer != null) {
			renderer.onSurfaceCreated(gl.gl, null);
			View view = field(GLSurfaceView.class);
			renderer.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
			untilDrawn();
		}
	}

	/** Moves to an activity the app started, or back from one that finished. */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity()).getNextStartedActivity();
		if (next != null) {
			stack.get(stack.size() - 1).pause().stop();
			try {
				stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			surface();
		} else if (activity().isFinishing() && stack.size() > 1) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			stack.get(stack.size() - 1).restart().start().resume();
			surface();
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T field(Class<T> type) {
		for (Class<?> c = activity().getClass(); c != Activity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (type.isAssignableFrom(f.getType())) {
					try {
						f.setAccessible(true);
						return (T) f.get(activity());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return null;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
