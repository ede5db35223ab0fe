/*
 * Builds an 800 by 480 screen by hand and feeds the bar three string resources and the cover view
 * three items. It then drives the screen with synthetic taps, stepping the main looper in 16 ms
 * frames and drawing each frame into a bitmap.
 */
package com.ixneren.common.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ixneren.reelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The library's example: a screen with a FilterBar over a CoverFlowView, as an app would set them
 * up. It taps a filter, taps the centre cover, prints what the listeners heard and saves the
 * screen to target/library-example.png. Run it with: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);
		FilterBar filters = new FilterBar(activity, null);
		CoverFlowView covers = new CoverFlowView(activity);
		screen.addView(filters, new LinearLayout.LayoutParams(800, 60));
		screen.addView(covers, new LinearLayout.LayoutParams(800, 420));
		activity.setContentView(screen);
		// 0x40000000 is MeasureSpec.EXACTLY, so both sizes are fixed; measuring and laying out
		// here gives the views their bounds before any tap arrives.
		screen.measure(800 | 0x40000000, 480 | 0x40000000);
		screen.layout(0, 0, 800, 480);

		filters.setItems(new int[] {R.string.fish_small, R.string.pearl, R.string.shark});
		filters.setOnSelectListener(id -> System.out.println("filter chosen: " + activity.getString(id)));
		ArrayList items = new ArrayList();
		for (String name : new String[] {"Reef", "Wreck", "Lagoon"}) {
			CoverItem item = new CoverItem();
			item.name = name;
			item.subtitle = name;
			item.description = "a place to fish";
			item.resourceId = R.drawable.loading;
			items.add(item);
		}
		covers.setItems(items);
		covers.setOnSelectListener(item -> System.out.println("cover opened: " + item.name));

		// Index 1 is the pearl entry from setItems. Its midpoint between leftX and rightX, at y
		// 30, lies in the middle of the 60-pixel bar.
		FilterBarItem pearl = (FilterBarItem) filters.items.get(1);
		tap(filters, (pearl.leftX + pearl.rightX) / 2, 30, screen);
		// 220 frames advance the looper by about 3.5 seconds.
		frames(screen, 220);
		// The point 400, 210 is the centre of the 800 by 420 cover view, in the view's own
		// coordinates.
		tap(covers, 400, 210, screen);
		Bitmap shot = frames(screen, 30);
		try (FileOutputStream out = new FileOutputStream("target/library-example.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/library-example.png");
	}

	/**
	 * Down and up share one down time, and a frame is stepped after each so the view handles them
	 * in turn.
	 */
	private static void tap(android.view.View view, float x, float y, android.view.View screen) throws Exception {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(screen, 1);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		frames(screen, 1);
	}

	/**
	 * Returns the bitmap holding the last frame drawn; each call starts with a new bitmap.
	 */
	private static Bitmap frames(android.view.View screen, int n) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
			screen.draw(new Canvas(bitmap));
			Thread.sleep(2);
		}
		return bitmap;
	}
}
