/*
 * Unit tests drive the shared sprite-engine pieces directly, with no screen involved. They cover
 * layered object lists, fixed-size object pools, a tween's end position, linear range mapping with
 * the world-to-GL viewport transform, and number-to-text formatting. Each test builds its own
 * objects, so no state is shared between tests. object() is the only helper: it sets just the id
 * and layer on a new SceneObject.
 */
package com.ixneren.common.android.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixneren.common.math.Interpolator2;

import org.junit.Test;

/**
 * The sprite engine's lists, pools, maps and number text, as the game's screens use them.
 */
public class EngineTest {
	private static SceneObject object(int id, int layer) {
		SceneObject o = new SceneObject();
		o.objectId = id;
		o.layer = layer;
		return o;
	}

	@Test
	public void layersFindRemoveAndKeepOrder() {
		ObjectLayers layers = new ObjectLayers(null);
		layers.setup(3, 2, 1);
		SceneObject back = object(20, 0), a = object(7, 2), b = object(3, 2), c = object(5, 2);
		layers.addObject(a);
		layers.addObject(back);
		layers.addObject(b);
		layers.addObject(c);

		assertEquals(4, layers.countObjects());
		assertSame(b, layers.findById(3));
		// An id that is on no layer yields null instead of throwing.
		assertNull(layers.findById(99));
		// Lower layers come first; a layer keeps the order its objects were added in.
		assertSame(back, layers.getObjectAt(0));
		// Index 1 is a (id 7) even though b has the lower id 3: before any removal, a layer keeps
		// insertion order.
		assertSame(a, layers.getObjectAt(1));
		assertSame(c, layers.getObjectAt(3));
		// Index 4 equals the count of 4, so a read past the end returns null.
		assertNull(layers.getObjectAt(4));

		// Removal matches by id, and the layer is then ordered by id.
		layers.removeObject(object(7, 2));
		assertEquals(3, layers.countObjects());
		assertNull(layers.findById(7));
		// After the removal, layer 2 holds b (3) then c (5) in ascending id order, so b sits at
		// index 1 and c at index 2.
		assertSame(b, layers.getObjectAt(1));
		assertSame(c, layers.getObjectAt(2));
	}

	@Test
	public void poolHandsOutItsObjectsAndTakesThemBack() {
		TextObjectPool pool = new TextObjectPool(2);
		Object first = pool.obtain();
		Object second = pool.obtain();
		assertNotSame(first, second);
		// Capacity 2 is used up, so a third obtain returns null instead of making a new object.
		assertNull(pool.obtain());
		pool.release(first);
		// The object released last is the one handed out next.
		assertSame(first, pool.obtain());
	}

	@Test
	public void reusedObjectLeavesItsOldParent() {
		GameContext context = new GameContext();
		context.objectPool = new SceneObjectPool(1);
		SceneObject hiddenPane = object(6, 0);
		hiddenPane.initChildren(1);
		hiddenPane.setPinned(true);
		// The pool holds one object, so this child and the object created after release are the
		// same instance. That lets the later check see any state left over from the pinned parent.
		SceneObject child = SceneObjectFactory.createObjectAutoId(context, 0, 0, 1, 1, 0, 1, hiddenPane);
		context.objectPool.release(child);
		assertFalse(SceneObjectFactory.createObjectAutoId(context, 0, 0, 1, 1, 0, 1, null).isPinned());
	}

	@Test
	public void zeroLengthTweenEndsAtItsTarget() {
		GameContext context = new GameContext();
		context.clock = new GameClock();
		SceneObject target = object(1, 0);
		ObjectTween tween = new ObjectTween();
		tween.setup(context, target);
		tween.setPositionRange(0, 0, 4, 2);
		// With a duration of 0, a single apply() must already reach the end x of 4 exactly (delta
		// 0).
		tween.startWithDuration(0);
		tween.apply();
		assertEquals(4f, target.posX, 0);
	}

	@Test
	public void mapsBetweenRanges() {
		// ShopState's price factor, and a shell's worth.
		assertEquals(0.6f, Interpolator2.map(0, 1, 0f, 0.6f, 1.4f), 1e-6);
		// map(0, 1, t, a, b) is linear. Here t = 1 gives the upper bound 1.4, and on the next line
		// t = 0.5 gives 150 + 0.5 × 350 = 325.
		assertEquals(1.4f, Interpolator2.map(0, 1, 1f, 0.6f, 1.4f), 1e-6);
		assertEquals(325f, Interpolator2.map(0, 1, 0.5f, 150, 500), 1e-4);

		// Viewport: an 800x480 canvas over a 10x6 world; y grows upward.
		Viewport viewport = new Viewport();
		viewport.setWorld(new World(0, 0, 10, 6, 0, 0, 0, 0), 1);
		// Height comes first: 480 then 800, as getCanvasWidth() returning 800 shows.
		viewport.setViewportSize(480, 800);
		assertEquals(800, viewport.getCanvasWidth());
		// 800 pixels over 10 world units gives 80.
		assertEquals(80f, viewport.getWorldToScreenWidthScale(), 1e-4);
		float[] gl = viewport.worldToScreen(null, 10, 6, 1);
		// The world's top-right corner (10, 6) maps to GL (1, 1).
		assertEquals(1f, gl[0], 1e-5);
		assertEquals(1f, gl[1], 1e-5);
		gl = viewport.worldToScreen(null, 5, 0, 1);
		assertEquals(0f, gl[0], 1e-5);
		// x 5 is the world's middle, so GL x is 0; y 0 is the bottom, so GL y is -1.
		assertEquals(-1f, gl[1], 1e-5);
		float[] world = viewport.screenToWorld(400, 480);
		// Pixel (400, 480) is the canvas's bottom middle, and it maps back to world (5, 0): pixel
		// y grows downward while world y grows upward.
		assertArrayEquals(new float[] {5, 0}, world, 1e-5f);
	}

	@Test
	public void numberTextWithPrefix() {
		TextObject text = new TextObject();
		// The buffer holds 8 chars, enough for "$1645" at 5.
		text.allocate(8);
		text.setPrefix("$");
		text.setNumber(1645);
		assertEquals("$1645", new String(text.chars, 0, text.length));
		text.setNumber(0);
		// Zero still writes one digit after the prefix.
		assertEquals("$0", new String(text.chars, 0, text.length));
		text.setPrefix(null);
		text.setNumber(-40);
		// A null prefix removes it, and a negative number gets a leading minus.
		assertEquals("-40", new String(text.chars, 0, text.length));
	}
}
