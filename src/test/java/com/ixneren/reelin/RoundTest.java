/*
 * Plays whole rounds on a simulated device. resumeAt() sets the saved level and score and taps
 * resume, pastGoalDialog() waits out the opening dialog, and catchUntil() aims the swinging
 * harpoon at the best unblocked creatures until the round's worth reaches a goal. text() reads
 * text objects by id. As the assertions use them, ids 1, 3, 4, 7 and 31 hold the worth, level
 * title, time left, dialog text and shop money. Each helper expects the screen the previous one
 * left, so they run in that order.
 */
package com.ixneren.reelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.TextObject;
import com.ixneren.device.Device;
import com.ixneren.reelin.harpoon.Fish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rounds, the pause dialog, the shop and the ending, played through the device stand-in with taps
 * aimed at the level's own objects.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	/**
	 * The point the harpoon fires from, in board coordinates; aiming and blocking are both
	 * measured from here.
	 */
	private static final float HOOK_X = 5.1f, HOOK_Y = 4.7f;
	private final Device device = new Device();
	private ReelinActivity activity;

	private String text(int id) {
		TextObject t = (TextObject) device.board().findById(id);
		// Returns null when the id is off the board, which untilRoundEnds relies on to see that
		// the level title is gone.
		return t == null ? null : new String(t.chars, 0, t.length).trim();
	}

	private int worth() {
		// Skips the first character, a prefix, before parsing.
		return Integer.parseInt(text(1).substring(1));
	}

	/** Starts the game and resumes at level with score. */
	private void resumeAt(int level, int score) {
		activity = (ReelinActivity) device.start(ReelinActivity.class);
		activity.game.settings.setYear(level);
		activity.game.settings.setCompany(score);
		device.tap(5, 3.3f);
	}

	private void pastGoalDialog() {
		device.frames(230);
	}

	/** Whether another creature lies on the harpoon's way to target. */
	private boolean blocked(ObjectLayers board, SceneObject target) {
		for (int i = 0; i < board.countObjects(); i++) {
			SceneObject o = board.getObjectAt(i);
			if (o == target || !(o instanceof Fish)) {
				continue;
			}
			float dx = target.posX - HOOK_X, dy = target.posY - HOOK_Y;
			// t is o's projection onto the hook-to-target line, as a fraction of that line's
			// length. o blocks when t is ahead of the hook and below 1.1, and o lies within 0.45
			// of the line. Example: hook (5.1, 4.7), target (5.1, 2.7), o at (5.3, 3.7) gives t =
			// 2 / 4 = 0.5 and a distance of 0.2, so it is blocked.
			float t = ((o.posX - HOOK_X) * dx + (o.posY - HOOK_Y) * dy) / (dx * dx + dy * dy);
			if (t > 0 && t < 1.1f && Math.hypot(HOOK_X + t * dx - o.posX, HOOK_Y + t * dy - o.posY) < 0.45) {
				return true;
			}
		}
		return false;
	}

	/** Waits for the swinging harpoon to point at target, then fires and reels it in. */
	private void fireAt(SceneObject target) {
		// Angle 0 points straight down and grows toward +x, because atan2 takes dx first and the
		// downward distance second; a target directly below gives 0.
		double angle = Math.atan2(target.posX - HOOK_X, HOOK_Y - target.posY);
		SceneObject hook = device.board().findById(5);
		// Waits up to 600 frames for the swing to come within 0.015 rad of the aim.
		for (int i = 0; i < 600 && Math.abs(hook.angle - angle) > 0.015; i++) {
			device.frames(1);
		}
		device.tap(5, 2);
		double length = Math.hypot(target.posX - HOOK_X, target.posY - HOOK_Y);
		// The wait is length / 5 seconds, times 1 + weight for the slower way back, counted in
		// 0.016 s frames, plus 40 frames of slack. Example: length 2.5 and weight 1 give 0.5 × 2 /
		// 0.016 = 62, then 62 + 40 = 102 frames.
		device.frames((int) (length / 5 * (1 + ((Fish) target).weight) / 0.016) + 40);
	}

	/** Catches the most valuable creatures in reach until the round's worth reaches goal. */
	private void catchUntil(int goal) {
		// At most 8 shots, each at the highest-points non-bomb creature that has a clear path.
		for (int shots = 0; shots < 8 && worth() < goal; shots++) {
			ObjectLayers board = device.board();
			Fish best = null;
			for (int i = 0; i < board.countObjects(); i++) {
				SceneObject o = board.getObjectAt(i);
				if (o instanceof Fish && !((Fish) o).isBomb && !blocked(board, o)
						&& (best == null || ((Fish) o).points > best.points)) {
					best = (Fish) o;
				}
			}
			fireAt(best);
		}
	}

	/** Lets the round's time and its closing dialog run out. */
	private void untilRoundEnds() {
		// Up to 6000 frames run until text 3, the level title, leaves the board.
		for (int i = 0; i < 6000 && text(3) != null; i++) {
			device.frames(1);
		}
	}

	@Test
	public void wonRoundOpensTheShopAtTheNextLevel() {
		resumeAt(1, 0);
		pastGoalDialog();
		// 1645 is the first level's target in these tests.
		catchUntil(1645);
		int worth = worth();
		assertTrue("worth " + worth, worth >= 1645);
		untilRoundEnds();
		assertEquals(2, activity.game.settings.getYear());
		// Winning moves to level 2 and keeps the round's worth as the saved score, which the shop
		// then shows.
		assertEquals(worth, activity.game.settings.getCompany());
		assertEquals(String.valueOf(worth), text(31));
	}

	@Test
	public void lostRoundReturnsToTheMenu() {
		resumeAt(3, 10);
		// Resuming with a score opens the shop; its back button starts the round.
		device.tap(8.7f, 5.5f);
		pastGoalDialog();
		// With no catch, these frames together with the dialog wait run the round's clock down to
		// zero.
		device.frames(3790);
		assertEquals("0", text(4));
		assertEquals("FAILED!", text(7));
		untilRoundEnds();
		assertNotNull(device.board().findById(13));
		assertEquals(3, activity.game.settings.getYear());
	}

	@Test
	public void pauseResumesRestartsAndExits() {
		resumeAt(2, 0);
		pastGoalDialog();
		// (0.4, 5.6) is the pause button, and 60 frames let the dialog appear.
		device.tap(0.4f, 5.6f);
		device.frames(60);
		assertEquals("RESUME", text(7));
		String timeLeft = text(4);
		device.frames(120);
		assertEquals("the clock stops while paused", timeLeft, text(4));
		// (5, 3.8) resumes play, after which the time left changes again.
		device.tap(5, 3.8f);
		device.frames(120);
		assertFalse(timeLeft.equals(text(4)));

		device.tap(0.4f, 5.6f);
		device.frames(60);
		// (5, 2.8) restarts the same level at its goal dialog.
		device.tap(5, 2.8f);
		assertEquals("YOUR NEXT GOAL:", text(7));
		assertEquals("LEVEL: 2", text(3));

		pastGoalDialog();
		// Back during play opens the same pause dialog.
		device.back();
		assertEquals("RESUME", text(7));
		device.frames(60);
		// (5, 1.8) exits to the menu, where button 13 exists and no level title remains.
		device.tap(5, 1.8f);
		assertNotNull(device.board().findById(13));
		assertEquals(null, text(3));
	}

	@Test
	public void purchaseTakesEffectInTheNextRound() {
		resumeAt(4, 5000);
		ObjectLayers board = device.board();
		// Select "more time", then buy it.
		SceneObject moreTime = board.findById(PowerUp.MORE_TIME.getHudIconId());
		device.tap(moreTime.posX, moreTime.posY);
		int price = Integer.parseInt(text(26).substring(1));
		// The price follows a one-character prefix and must fall between 300 and 700.
		assertTrue(price >= 300 && price <= 700);
		device.tap(7.6f, 1.9f);
		assertEquals(String.valueOf(5000 - price), text(31));
		// Buying pins the item's icon.
		assertTrue(moreTime.isPinned());

		device.tap(8.7f, 5.5f);
		pastGoalDialog();
		device.frames(70);
		// With more time bought, more than 70 remain after the dialog and 70 further frames.
		assertTrue("time left " + text(4), Integer.parseInt(text(4)) > 70);
	}

	@Test
	public void shopRefusesWhatTheScoreDoesNotCover() {
		resumeAt(4, 10);
		// (7.6, 1.9) is the buy button. A score of 10 covers nothing, so the money and the first
		// item's icon stay as they were.
		device.tap(7.6f, 1.9f);
		assertEquals("10", text(31));
		assertFalse(device.board().findById(PowerUp.values()[0].getHudIconId()).isPinned());
	}

	@Test
	public void endingAfterTheLastLevelStartsOver() {
		// Level 33 is past the last shipped level, 32, so resume shows the ending instead of a
		// round.
		resumeAt(33, 250000);
		device.frames(2);
		// The ending screen: its picture and "the end", no round.
		assertTrue(device.show().contains(" texture 63 "));
		assertEquals(null, text(3));
		// A tap on the ending resets to level 1 with no score and returns to the menu.
		device.tap(5, 3);
		assertEquals(1, activity.game.settings.getYear());
		assertEquals(0, activity.game.settings.getCompany());
		assertNotNull(device.board().findById(13));
	}
}
