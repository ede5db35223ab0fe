/*
 * Starts the main activity on a simulated device and drives the title menu by taps: new game,
 * resume, unlock and the sound toggle. drawn() treats an object as visible when it is on the board
 * and not pinned, which is how these tests tell shown buttons from hidden ones. Settings are
 * changed between taps to set up the saved level and score that new game and resume then act on.
 */
package com.ixneren.reelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start and its title menu, played through the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Device device = new Device();

	private static boolean drawn(ObjectLayers board, int id) {
		return board.findById(id) != null && !board.findById(id).isPinned();
	}

	private ReelinActivity startGame() {
		return (ReelinActivity) device.start(ReelinActivity.class);
	}

	@Test
	public void startLoadsTheAtlasAndDrawsTheMenu() {
		ReelinActivity activity = startGame();
		assertTrue(device.gl.drawn.size() > 1);
		ObjectLayers board = device.board();
		// As the later tests use them, 41 is the unlock button and 42 is the sound toggle.
		for (int id : new int[] {13, 14, 41, 42}) {
			assertTrue("button " + id, drawn(board, id));
		}
		assertTrue(activity.overlayView.isShown());
	}

	@Test
	public void newGameStartsLevelOneWithNoScore() {
		ReelinActivity activity = startGame();
		activity.game.settings.setYear(7);
		activity.game.settings.setCompany(900);
		// (5, 2.41) is the new-game button. It must reset the year to 1 and the company to 0,
		// overwriting the values just set.
		device.tap(5, 2.41f);
		assertEquals(1, activity.game.settings.getYear());
		assertEquals(0, activity.game.settings.getCompany());
		assertTrue(device.show().contains("\"LEVEL: 1\""));
	}

	@Test
	public void resumeContinuesTheSavedLevelOrOpensTheShop() {
		ReelinActivity activity = startGame();
		activity.game.settings.setYear(5);
		activity.game.settings.setCompany(0);
		device.tap(5, 3.3f);
		// With company 0, resume opens the round directly; with a score, it opens the shop first.
		assertTrue(device.show().contains("\"LEVEL: 5\""));

		activity.game.settings.setCompany(700);
		// Past the goal dialog, back pauses the round and back again leaves for the menu.
		device.frames(250);
		device.back();
		device.back();
		device.tap(5, 3.3f);
		// The shop shows the score as the money to spend.
		assertEquals("700", device.show().replaceAll("(?s).*object 31 texture 59 at [^\"]*\"([^\"]*)\".*", "$1"));
	}

	@Test
	public void unlockOpensTheOffer() {
		startGame();
		device.tap(5, 1.53f);
		assertEquals(BuyActivity.class, device.activity().getClass());
		device.frames(10);
		device.back();
		// The menu's first frames back do not take the unlock tap again.
		device.frames(3);
		assertEquals(ReelinActivity.class, device.activity().getClass());
		// 41 is still shown, so returning did not fire the unlock tap into another offer.
		assertTrue(drawn(device.board(), 41));
	}

	@Test
	public void soundToggleMutesAndIsRestored() {
		ReelinActivity activity = startGame();
		assertNotEquals(-1, activity.game.sound.playSound(3));
		device.tap(0.5f, 0.5f);
		// After the tap, the toggle shows texture 66 and playSound returns -1, the muted state.
		assertEquals(66, device.board().findById(42).textureIndex);
		assertEquals(-1, activity.game.sound.playSound(3));

		activity.finish();
		activity = startGame();
		// A new activity restores the mute from the saved settings.
		assertEquals(66, device.board().findById(42).textureIndex);
		assertEquals(-1, activity.game.sound.playSound(3));
		device.tap(0.5f, 0.5f);
		// Unmuting grants nothing else: hasAllRights stays false.
		assertFalse(activity.game.settings.hasAllRights());
		assertNotEquals(-1, activity.game.sound.playSound(3));
	}
}
