package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixneren.reelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's views, set up as a caller in their package would, driven by touches and frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private long downTime;

	private <V extends View> V show(V view) {
		FrameLayout root = new FrameLayout(activity);
		root.addView(view, new FrameLayout.LayoutParams(800, 480));
		activity.setContentView(root);
		view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 800, 480);
		return view;
	}

	/** Lets n frames of 16 ms pass, drawing the view in each, with time for its loaders. */
	private void frames(View view, int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			ShadowLooper.idleMainLooper();
			view.draw(new Canvas(screen));
			if (i % 10 == 0) {
				Thread.sleep(5);
			}
		}
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void tap(View view, float x, float y) throws InterruptedException {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		frames(view, 1);
		touch(view, MotionEvent.ACTION_UP, x, y);
		frames(view, 1);
	}

	private File picture(String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static CoverItem cover(String name) {
		CoverItem item = new CoverItem();
		item.name = name;
		item.subtitle = name.toUpperCase();
		item.resourceId = R.drawable.loading;
		return item;
	}

	@Test
	public void coverFlowLoadsSelectsAndKeepsItsFocus() throws Exception {
		CoverFlowView flow = show(new CoverFlowView(activity));
		List<String> picked = new ArrayList<String>();
		flow.setOnSelectListener(item -> picked.add(item.name));
		ArrayList items = new ArrayList();
		for (String name : new String[] {"a", "b", "c", "d", "e"}) {
			items.add(cover(name));
		}
		CoverItem photo = (CoverItem) items.get(4);
		photo.resourceId = 0;
		photo.imagePath = picture("photo.png", Color.BLUE).getPath();
		photo.overlayResourceId = R.drawable.loading;
		flow.setItems(items);
		frames(flow, 220);
		CoverItem first = (CoverItem) items.get(0);
		assertNotNull("loaded in the background", first.bitmap);
		assertEquals(flow.coverWidth, first.bitmap.getWidth());
		assertTrue("with a reflection", first.bitmap.getHeight() > flow.coverWidth * 3 / 4);

		// A tap on the next cover moves to it; a tap on the centre one bounces it and calls back.
		tap(flow, 400 + flow.coverWidth / 2 + flow.itemSpacing / 2, 240);
		frames(flow, 60);
		tap(flow, 400, 240);
		frames(flow, 30);
		assertEquals("b", picked.get(picked.size() - 1));

		// A fling to the left moves further on.
		touch(flow, MotionEvent.ACTION_DOWN, 600, 240);
		frames(flow, 1);
		touch(flow, MotionEvent.ACTION_MOVE, 400, 240);
		touch(flow, MotionEvent.ACTION_UP, 200, 240);
		frames(flow, 120);
		tap(flow, 400, 240);
		frames(flow, 30);
		assertTrue(picked.get(picked.size() - 1).compareTo("b") > 0);

		// An animated focus centres the chosen cover, so the first tap on it calls back.
		flow.setFocusedItem("a", true);
		frames(flow, 30);
		tap(flow, 400, 240);
		frames(flow, 30);
		assertEquals("a", picked.get(picked.size() - 1));

		flow.setFocusedItem("c", false);
		frames(flow, 60);
		ArrayList renamed = new ArrayList();
		for (String name : new String[] {"x", "c", "y"}) {
			renamed.add(cover(name));
		}
		flow.setItems(renamed, true);
		frames(flow, 60);
		tap(flow, 400, 240);
		frames(flow, 30);
		assertEquals("c", picked.get(picked.size() - 1));
		assertNotNull(photo.bitmap);

		// Turned upright, the chosen cover stays centred and its old bitmap gives way to a new one.
		Bitmap wide = ((CoverItem) renamed.get(1)).bitmap;
		flow.layout(0, 0, 480, 800);
		int settled = flow.scrollPosition;
		flow.setFocusedItem("c", false);
		assertEquals(flow.scrollPosition, settled);
		frames(flow, 60);
		assertTrue(wide.isRecycled());
		assertEquals(flow.coverWidth, ((CoverItem) renamed.get(1)).bitmap.getWidth());
	}

	private static GalleryFolder folder(String name, int items) {
		GalleryFolder folder = new GalleryFolder();
		folder.name = name;
		folder.subtitle = name;
		folder.resourceId = R.drawable.loading;
		folder.items = new ArrayList();
		for (int i = 0; i < items; i++) {
			GalleryItem item = new GalleryItem();
			item.name = name + i;
			item.subtitle = name + i;
			item.resourceId = R.drawable.loading;
			folder.items.add(item);
		}
		return folder;
	}

	@Test
	public void galleryOpensFoldersAndPicksItems() throws Exception {
		GalleryView gallery = show(new GalleryView(activity));
		List<Object> clicked = new ArrayList<Object>();
		gallery.setOnSelectListener(new GalleryListener() {
			@Override
			public void onFolderClick(GalleryFolder item) {
				clicked.add(item);
			}

			@Override
			public void onItemClick(GalleryItem item) {
				clicked.add(item);
			}
		});
		ArrayList groups = new ArrayList();
		GalleryFolder fish = folder("fish", 4), shells = folder("shells", 2);
		groups.add(fish);
		groups.add(shells);
		gallery.setGroups(groups);
		frames(gallery, 60);
		assertNotNull("thumbnail loaded in the background", shells.bitmap);

		tap(gallery, shells.x + 10, shells.y + 10);
		frames(gallery, 30);
		assertEquals(shells, clicked.get(0));
		GalleryItem second = (GalleryItem) shells.items.get(1);
		tap(gallery, second.x + 10, second.y + 10);
		assertEquals(second, clicked.get(1));

		// The open folder survives new groups with its name.
		ArrayList again = new ArrayList();
		GalleryFolder shells2 = folder("shells", 3);
		again.add(folder("fish", 1));
		again.add(shells2);
		gallery.setGroups(again);
		frames(gallery, 30);
		GalleryItem third = (GalleryItem) shells2.items.get(2);
		third.selected = true;
		gallery.setSelectedItemAnimateTarget(new Rect(0, 0, 200, 200));
		tap(gallery, third.x + 10, third.y + 10);
		assertEquals(2, clicked.size());
		frames(gallery, 30);
		assertEquals("called after zooming", third, clicked.get(2));

		// A tap on the open folder goes back to the folders.
		tap(gallery, 10, 10);
		frames(gallery, 30);
		tap(gallery, shells2.x + 10, shells2.y + 10);
		assertEquals(shells2, clicked.get(3));

		// Upright, the open folder takes the top row and its items fill the three rows below it.
		gallery.layout(0, 0, 480, 800);
		assertEquals(((GalleryItem) shells2.items.get(0)).x, third.x);
	}

	@Test
	public void colorPickerTakesHueAndShade() throws Exception {
		ColorPickerView picker = show(new ColorPickerView(activity));
		List<Integer> colors = new ArrayList<Integer>();
		picker.setOnColorChangeListener(colors::add);

		// (204, 102, 51) puts the indicator 0.6 across and half-way down the square; a touch there
		// gives that colour back.
		picker.setColor(Color.rgb(204, 102, 51));
		// The ring's radius is 240 less half its 32 px stroke; the square's half side is half that.
		float side = 0.5f * (240 - 16);
		float x = 400 - side + 0.6f * 2 * side;
		touch(picker, MotionEvent.ACTION_DOWN, x, 240);
		touch(picker, MotionEvent.ACTION_UP, x, 240);
		int shade = colors.get(colors.size() - 1);
		assertEquals(204, Color.red(shade), 3);
		assertEquals(102, Color.green(shade), 3);
		assertEquals(51, Color.blue(shade), 3);
		// The square is drawn in the set colour's hue, so it shows that colour under the indicator.
		frames(picker, 1);
		assertEquals(102, Color.green(screen.getPixel((int) x, 240)), 3);

		// The ring picks the hue; the square's right edge at the top is that pure hue.
		touch(picker, MotionEvent.ACTION_DOWN, 400, 240 + 235);
		touch(picker, MotionEvent.ACTION_UP, 400, 240 + 235);
		touch(picker, MotionEvent.ACTION_DOWN, 400 + side - 2, 240 - side + 2);
		touch(picker, MotionEvent.ACTION_MOVE, 400 + side + 50, 240 - side - 50);
		touch(picker, MotionEvent.ACTION_UP, 400 + side + 50, 240 - side - 50);
		// A quarter turn from the start of the ring is between blue and magenta.
		int hue = colors.get(colors.size() - 1);
		assertEquals(Color.rgb(128, 0, 255), hue);
	}

	@Test
	public void filterBarSelectsByTouchAndByCall() throws Exception {
		FilterBar bar = show(new FilterBar(activity, null));
		bar.setItems(new int[] {R.string.fish_small, R.string.pearl, R.string.bomb});
		List<Integer> selected = new ArrayList<Integer>();
		bar.setOnSelectListener(selected::add);
		FilterBarItem pearl = (FilterBarItem) bar.items.get(1);
		assertEquals(activity.getString(R.string.pearl), pearl.label);

		tap(bar, (pearl.leftX + pearl.rightX) / 2, 240);
		assertEquals(R.string.pearl, (int) selected.get(0));
		frames(bar, 1);
		int barX = (int) pearl.leftX + 2;
		assertEquals(Color.rgb(100, 136, 172), screen.getPixel(barX, 240));

		bar.setSelected(R.string.bomb);
		frames(bar, 1);
		assertEquals(Color.LTGRAY, screen.getPixel(barX, 240));
		assertEquals(1, selected.size());
	}
}
