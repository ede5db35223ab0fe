package com.ixneren.reelin.harpoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.reelin.LevelScreenBuilder;
import com.ixneren.reelin.PowerUp;
import com.ixneren.reelin.ReelinGameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The harpoon's scoring and the bomb, on a board built as a round builds it. Each shot is fired
 * straight down, at the middle of the swing.
 */
@RunWith(RobolectricTestRunner.class)
public class HarpoonControllerTest {
	private final ReelinGameContext game = new ReelinGameContext();
	private ObjectLayers board;

	private HarpoonController setUp(String level, PowerUp... powerUps) {
		game.init(RuntimeEnvironment.getApplication(), 100, 100, 20, 40);
		game.settings.setIncorporated(0);
		// As GameLoop does, the clock starts at the wall time.
		game.clock.setTotalTime(System.currentTimeMillis());
		game.initPools();
		board = new ObjectLayers(null);
		board.setup(5, 100, 1);
		game.screenBuilder.addLevelWidgets(1, board);
		LevelScreenBuilder.parseLevelObjects(game, 1, board, ":1\n" + level);
		return new HarpoonController(game, board, 0, new HashSet<PowerUp>(Arrays.asList(powerUps)));
	}

	/** Fires when the swing points straight down and lets 8 seconds pass. */
	private int fire(HarpoonController harpoon) {
		step(harpoon, 2000);
		game.touch.recordEvent(1, 5, 2);
		step(harpoon, 8000);
		return harpoon.getScore();
	}

	private void step(HarpoonController harpoon, int ms) {
		for (int t = 0; t < ms; t += 16) {
			game.clock.advance(16);
			harpoon.update();
		}
	}

	@Test
	public void catchesScoreTheirWorthTimesTheirMultiplier() {
		assertEquals(500, fire(setUp("FISH_BIG,5.1,2")));
		assertEquals(750, fire(setUp("FISH_BIG,5.1,2", PowerUp.FISH_MULTIPLIER)));
		assertEquals(60, fire(setUp("JELLY_BIG,5.1,2", PowerUp.JELLYFISH_MULTIPLIER)));
		assertEquals(60, fire(setUp("TRASH_1,5.1,2", PowerUp.JELLYFISH_MULTIPLIER)));
		assertEquals(1800, fire(setUp("PEARL,5.1,2", PowerUp.PEARL_MULTIPLIER, PowerUp.FISH_MULTIPLIER)));
		// A prize shark counts as a pearl; a plain one is worth 4 whatever is bought.
		assertEquals(1800, fire(setUp("SHARK,5.1,2,5.1,0,false,true", PowerUp.PEARL_MULTIPLIER)));
		assertEquals(4, fire(setUp("SHARK,5.1,2,5.1,0,false,false", PowerUp.PEARL_MULTIPLIER)));
		// Only the first creature on the way is taken.
		assertEquals(50, fire(setUp("FISH_SMALL,5.1,3\nPEARL,5.1,1.5")));
	}

	@Test
	public void heavierCatchesReelInSlower() {
		HarpoonController harpoon = setUp("FISH_BIG,5.1,2");
		step(harpoon, 2000);
		game.touch.recordEvent(1, 5, 2);
		// Out in 0.6 s, back at a quarter of the speed: not in after 1.5 s more, in after 3.
		step(harpoon, 2100);
		assertEquals(0, harpoon.getScore());
		step(harpoon, 1500);
		assertEquals(500, harpoon.getScore());

		// Trash weighs as much as a medium fish: back 1.5 s after it is hit.
		harpoon = setUp("TRASH_1,5.1,2");
		step(harpoon, 2000);
		game.touch.recordEvent(1, 5, 2);
		step(harpoon, 1000);
		assertEquals(0, harpoon.getScore());
	}

	@Test
	public void swingGoesOnFromWhereItWasFired() {
		HarpoonController harpoon = setUp("FISH_SMALL,1,1");
		SceneObject hook = board.findById(5);
		step(harpoon, 2000);
		game.touch.recordEvent(1, 5, 2);
		// Out to the edge and back empty, then on along the swing without a jump.
		float angle = hook.angle;
		for (int t = 0; t < 6000; t += 16) {
			game.clock.advance(16);
			harpoon.update();
			assertEquals(angle, hook.angle, 0.02);
			angle = hook.angle;
		}
	}

	@Test
	public void bombTakesUpToTenCreaturesNearIt() {
		StringBuilder level = new StringBuilder("BOMB,5.1,3\n");
		for (int i = 0; i < 12; i++) {
			level.append("FISH_SMALL,").append(3.3f + 0.3f * i).append(",2.2\n");
		}
		level.append("PEARL,8,0.4\n");
		HarpoonController harpoon = setUp(level.toString());
		int before = board.countObjects();
		assertEquals(0, fire(harpoon));
		// The bomb and ten fish are gone; two fish and the pearl 2.9 away stay.
		assertEquals(before - 11, board.countObjects());
		int fishLeft = 0;
		for (int i = 0; i < board.countObjects(); i++) {
			if (board.getObjectAt(i) instanceof Fish) {
				fishLeft++;
			}
		}
		assertEquals(3, fishLeft);
	}

	@Test
	public void spareHarpoonDropsTheCatch() {
		HarpoonController harpoon = setUp("FISH_BIG,5.1,1", PowerUp.NEW_HARPOON);
		assertEquals(1, game.settings.getIncorporated());
		step(harpoon, 2000);
		game.touch.recordEvent(1, 5, 2);
		step(harpoon, 1200);
		// A tap on the spare harpoon's icon while reeling lets the fish go and spends it.
		game.touch.recordEvent(1, 4, 5.5f);
		step(harpoon, 6000);
		assertEquals(0, harpoon.getScore());
		assertEquals(0, game.settings.getIncorporated());
		assertNull(board.findById(5000));
	}

	@Test
	public void sharksPatrolBetweenTheirBounds() {
		setUp("SHARK,2,3,4,1,false,false");
		Shark shark = null;
		for (int i = 0; i < board.countObjects(); i++) {
			if (board.getObjectAt(i) instanceof Shark) {
				shark = (Shark) board.getObjectAt(i);
			}
		}
		float min = 10, max = 0;
		for (int t = 0; t < 6000; t += 16) {
			game.clock.advance(16);
			shark.move(game);
			min = Math.min(min, shark.posX);
			max = Math.max(max, shark.posX);
		}
		assertEquals(2, min, 0.001);
		assertEquals(4, max, 0.001);
		// A caught shark stops.
		shark.onCaught(game);
		float x = shark.posX;
		game.clock.advance(16);
		shark.move(game);
		assertEquals(x, shark.posX, 0);
	}
}
