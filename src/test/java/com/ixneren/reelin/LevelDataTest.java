/*
 * Tests LevelScreenBuilder.parseLevelObjects, the reader for level text. Sections start with
 * ":<number>", and each line after that gives a type name followed by numbers. parse() builds a
 * board the way a round does, adds the level widgets, parses one section and returns only its Fish
 * objects. The second test parses every shipped level from R.raw.leveldata and weighs its
 * creatures against the rise in target worth between levels.
 */
package com.ixneren.reelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import com.ixneren.reelin.harpoon.Fish;
import com.ixneren.reelin.harpoon.Shark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The level format that rounds read and the editor writes, and the shipped levels.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
	private final ReelinGameContext game = new ReelinGameContext();

	private List<Fish> parse(int level, String data) {
		// Each call redoes the pools and builds a new board, so repeated parses in one test do not
		// see each other's creatures.
		game.initPools();
		ObjectLayers board = new ObjectLayers(null);
		board.setup(5, 100, 1);
		game.screenBuilder.addLevelWidgets(1, board);
		LevelScreenBuilder.parseLevelObjects(game, level, board, data);
		List<Fish> creatures = new ArrayList<Fish>();
		for (int i = 0; i < board.countObjects(); i++) {
			SceneObject o = board.getObjectAt(i);
			if (o instanceof Fish) {
				creatures.add((Fish) o);
			}
		}
		return creatures;
	}

	@Test
	public void readsOnlyItsOwnSectionAndSkipsComments() {
		game.init(RuntimeEnvironment.getApplication(), 100, 100, 20, 40);
		// The data mixes \n and \r\n line ends and puts a comment and a blank line inside section
		// 2. Sections 1 and 3 on either side must be ignored.
		String data = "# levels\n:1\nPEARL,1,2\n:2\r\n# a note\r\n\r\nFISH_BIG,3.5,1.25\nSHARK,2,1.5,8,-1,true,false\n:3\nBOMB,1,1\n";
		List<Fish> level2 = parse(2, data);
		assertEquals(2, level2.size());
		assertEquals(ObjectType.FISH_BIG, level2.get(0).kind);
		assertEquals(3.5f, level2.get(0).posX, 0);
		assertEquals(1.25f, level2.get(0).posY, 0);
		Shark shark = (Shark) level2.get(1);
		assertEquals(2f, shark.minX, 0);
		assertEquals(8f, shark.maxX, 0);
		// SHARK fields are minX, y, maxX, patrol speed, then the bomb flag; here true makes the
		// shark a bomb.
		assertEquals(-1f, shark.patrolSpeed, 0);
		assertEquals(1.5f, shark.posY, 0);
		assertTrue(shark.isBomb);
		// A section number that is absent from the data yields no creatures, not an error.
		assertTrue(parse(4, data).isEmpty());

		try {
			// An unknown type name is refused with IllegalArgumentException.
			parse(1, ":1\nWHALE,1,2\n");
			fail("an unknown type is refused");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// A missing y surfaces as ArrayIndexOutOfBoundsException instead of being given a
			// default.
			parse(1, ":1\nPEARL,1\n");
			fail("a line without y is refused");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void eachShippedLevelIsWorthItsRiseInTarget() {
		game.init(RuntimeEnvironment.getApplication(), 100, 100, 20, 40);
		LevelInfo[] levels = game.screenBuilder.levels;
		// levels[] is indexed by level number, so index 0 is never read, and 1 to 32 are the
		// shipped levels.
		for (int level = 1; level <= 32; level++) {
			// Re-initialising for each level makes every parse start from the same game state.
			game.init(RuntimeEnvironment.getApplication(), 100, 100, 20, 40);
			List<Fish> creatures = parse(level, readLevels());
			int worth = 0, sharks = 0;
			for (Fish f : creatures) {
				// A mystery shell is counted at 150 instead of its points field.
				worth += f.kind == ObjectType.MYSTERY_SHELL ? 150 : f.points;
				sharks += f instanceof Shark ? 1 : 0;
			}
			// Level 1's rise is its whole target; every later level's rise is the difference from
			// the previous level's target.
			int rise = levels[level].targetWorth - (level == 1 ? 0 : levels[level - 1].targetWorth);
			assertTrue("level " + level + " worth " + worth, worth >= rise);
			// At most 60 creatures in all, of which at most 15 are sharks.
			assertTrue(creatures.size() - sharks <= 60 && sharks <= 15 && creatures.size() <= 60);
			assertFalse(creatures.isEmpty());
		}
	}

	private String readLevels() {
		try {
			return com.ixneren.common.FileUtils.readStream(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.leveldata));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
