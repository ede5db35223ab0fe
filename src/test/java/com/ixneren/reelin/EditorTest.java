/*
 * Tests the level editor on a simulated device. Buttons select a creature type or mode, taps and
 * drags place creatures, and save and load go through a level file under LEVELS. creatures() reads
 * the board's Fish objects back so the tests can check type, position and properties. The @After
 * step deletes file 901, so a save never carries over into another test.
 */
package com.ixneren.reelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.device.Device;
import com.ixneren.reelin.harpoon.Fish;
import com.ixneren.reelin.harpoon.Shark;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The level editor, used through its screen on the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * The directory the editor saves in; each file is named by its level number.
	 */
	private static final String LEVELS = "/mnt/sdcard/acmegames/levels";
	private final Device device = new Device();

	@After
	public void removeSavedLevel() {
		new File(LEVELS, "901").delete();
	}

	private List<Fish> creatures() {
		ObjectLayers board = device.board();
		List<Fish> found = new ArrayList<Fish>();
		// Objects that are not Fish, such as the board's widgets, are skipped.
		for (int i = 0; i < board.countObjects(); i++) {
			SceneObject o = board.getObjectAt(i);
			if (o instanceof Fish) {
				found.add((Fish) o);
			}
		}
		return found;
	}

	private void startEditor() {
		device.start(LevelEditorActivity.class);
	}

	@Test
	public void tapPlacesTheSelectedTypeUnderTheFingerBelowTheActionBar() {
		startEditor();
		int[] at = new int[2];
		device.view("editor_view").getLocationInWindow(at);
		// The view starts below the window's top, so the placement checks below pass only if taps
		// are mapped through the view's own offset.
		assertTrue(at[1] > 0);
		device.click("fish_big");
		device.tap(3, 2);
		device.click("pearl");
		device.tap(7, 1);
		assertEquals(2, creatures().size());
		assertEquals(ObjectType.FISH_BIG, creatures().get(0).kind);
		// The creature lands within 0.05 of the tapped point (3, 2).
		assertEquals(3f, creatures().get(0).posX, 0.05);
		assertEquals(2f, creatures().get(0).posY, 0.05);
		assertEquals(ObjectType.PEARL, creatures().get(1).kind);
	}

	@Test
	public void oneRemoveTapOnAStackRemovesOneCreature() {
		startEditor();
		device.click("fish_big");
		for (int i = 0; i < 3; i++) {
			// Three fish are stacked on the same point.
			device.tap(3, 2);
		}
		device.click("remove");
		device.tap(3, 2);
		// Frames run before counting, and only one of the three stacked fish may be gone.
		device.frames(5);
		assertEquals(2, creatures().size());
	}

	@Test
	public void dragPlacesASharkInTheCurrentMode() {
		startEditor();
		device.click("shark");
		// Dragging right to left still gives minX 2 and maxX 6, so the bounds are ordered from the
		// drag's two ends.
		device.drag(6, 2, 2, 2);
		Shark shark = (Shark) creatures().get(0);
		assertEquals(2f, shark.minX, 0.05);
		assertEquals(6f, shark.maxX, 0.05);

		String[] labels = {"<PEARL>", "<BOMB>", "<REGULAR>"};
		for (String label : labels) {
			// Each click advances the mode, and its label cycles through PEARL, BOMB and REGULAR
			// in that order.
			device.click("mode");
			assertTrue(device.show().contains("view mode_label \"" + label + "\""));
			if (label.equals("<PEARL>")) {
				device.drag(1, 3, 5, 3);
			} else if (label.equals("<BOMB>")) {
				device.drag(1, 1, 5, 1);
			}
		}
		List<Fish> all = creatures();
		// The shark dragged in PEARL mode is worth 1000, the one dragged in BOMB mode is a bomb,
		// and the REGULAR step places nothing.
		assertEquals(1000, all.get(1).points);
		assertTrue(all.get(2).isBomb);
	}

	@Test
	public void resetClearsAndSavedLevelsLoadBack() throws Exception {
		startEditor();
		device.click("jelly_big");
		device.tap(2, 1);
		device.click("shark");
		device.drag(3, 2.5f, 8, 2.5f);
		device.type("level_number", "901");
		device.click("save");
		// The saved file reads as the game reads its levels.
		String saved = FileUtils.readFile(LEVELS + "/901");
		// The file starts with the ":901" section header, has one line per creature in placement
		// order, and ends with a "# " line. The shark's fields are minX, y, maxX, a patrol speed
		// of 1.0 or -1.0, and two flags.
		assertTrue(saved, saved.matches("(?s):901\nJELLY_BIG,2\\.0\\d*,1\\.0\\d*\nSHARK,3\\.0\\d*,2\\.5\\d*,8\\.0\\d*,-?1\\.0,false,false\n# .*"));

		device.click("reset");
		assertEquals(0, creatures().size());
		// Load reads the number still in level_number (901), so the cleared board fills again from
		// the saved file.
		device.click("load");
		List<Fish> loaded = creatures();
		assertEquals(2, loaded.size());
		assertEquals(ObjectType.JELLY_BIG, loaded.get(0).kind);
		assertEquals(8f, ((Shark) loaded.get(1)).maxX, 0);
	}

	@Test
	public void levelWithoutAFileIsReportedNotLoaded() {
		startEditor();
		device.click("bomb");
		device.tap(4, 2);
		device.type("level_number", "902");
		device.click("load");
		// A missing file leaves the editor open and is reported by a toast that names the level.
		assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Level 902 failed"));
		assertEquals(LevelEditorActivity.class, device.activity().getClass());
	}
}
