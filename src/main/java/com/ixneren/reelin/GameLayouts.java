/*
 * Builds the id-keyed table of drawable pieces for the game, every one cut from texture slot 0 of
 * the atlas made by AtlasFactory. Static regions come from Sprite.obtain with two corner points in
 * atlas pixels. Text pieces come from TextLabel with two size tables. Three AnimatedSprites take
 * their frames from grid rectangles and run on game.clock. Some ids share one object, so a change
 * to that object shows under every id that holds it.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.gltext.AnimatedSprite;
import com.ixneren.common.android.gltext.AtlasInfo;
import com.ixneren.common.android.gltext.Sprite;
import com.ixneren.common.android.gltext.SpriteArray;
import com.ixneren.common.android.gltext.TextLabel;

public class GameLayouts {

	public static SpriteArray createLayout(ReelinGameContext game, AtlasInfo atlas) {
		// Capacity 69 covers ids 0 to 68, and 68 is the largest id stored below.
		SpriteArray s = new SpriteArray(69);
		
		final int TEX = 0;
		
		s.put(60, Sprite.obtain(game, atlas, TEX, 858, 481, 1658, 961));

		// Ids 0, 23 and 60 are each 800 by 480 pixels: id 0 starts at the atlas origin, id 23 at x
		// 801 and id 60 at 858, 481.
		s.put(0, Sprite.obtain(game, atlas, TEX, 0, 0, 800, 480));
		s.put(1, Sprite.obtain(game, atlas, TEX, 1602, 225, 1692, 335));
		
		
		// Ids 2 and 59 get identical tables of 43 entries each, and differ only in the argument
		// after the second table, 2020 versus 1980.
		s.put(2, new TextLabel(atlas, TEX, 
				new int[]{21, 15, 19, 19, 15, 14, 19, 18, 7, 12, 18, 15, 21, 18, 21, 
						  15, 22, 17, 15, 19, 17, 20, 25, 19, 19, 17, 17, 14, 15, 15, 
						  17, 14, 16, 16, 16, 16, 7, 7, 7, 14, 7, 19, 14}, 
				1,
				new int[]{19, 16, 19, 20, 15, 15, 19, 20, 9, 9, 18, 15, 23, 20, 21, 
						  15, 21, 17, 15, 17, 19, 18, 23, 17, 17, 17, 17, 17, 17, 17,
						  17, 17, 17, 17, 17, 17, 10, 10, 10, 12, 10, 17, 17}, 
				1313, 2020, 25, 25));
		s.put(59, new TextLabel(atlas, TEX, 
				new int[]{21, 15, 19, 19, 15, 14, 19, 18, 7, 12, 18, 15, 21, 18, 21, 
						  15, 22, 17, 15, 19, 17, 20, 25, 19, 19, 17, 17, 14, 15, 15, 
						  17, 14, 16, 16, 16, 16, 7, 7, 7, 14, 7, 19, 14}, 
				1,
				new int[]{19, 16, 19, 20, 15, 15, 19, 20, 9, 9, 18, 15, 23, 20, 21, 
						  15, 21, 17, 15, 17, 19, 18, 23, 17, 17, 17, 17, 17, 17, 17,
						  17, 17, 17, 17, 17, 17, 10, 10, 10, 12, 10, 17, 17}, 
				1313, 1980, 25, 25));
		
		s.put(3, Sprite.obtain(game, atlas, TEX, 0, 1844, 240, 2032));
		s.put(27,Sprite.obtain(game, atlas, TEX, 859, 1379, 1099, 1567));
		s.put(31, Sprite.obtain(game, atlas, TEX, 0, 1334, 254, 1508));
		s.put(30,Sprite.obtain(game, atlas, TEX, 255, 1334, 509, 1508));
		s.put(32, Sprite.obtain(game, atlas, TEX, 510, 1334, 764, 1508));
		s.put(12, Sprite.obtain(game, atlas, TEX, 859, 1569, 1099, 1757));
		s.put(13, Sprite.obtain(game, atlas, TEX, 859, 1758, 1099, 1946));
		
	
		// The boat animation goes to id 68, while ids 4, 5 and 6 hold one static region on the
		// same row at y 1656; SpriteStateRandomizer swaps textureIndex values between 68 and 4, 5,
		// 6.
		AnimatedSprite boat = new AnimatedSprite();
		boat.initFrames(game.clock, atlas, TEX, 
						AnimatedSprite.createGridRects(240, 188, 1, 1, 3, 1, 0, 1656, 3), 
						3, false);
		// ids 4, 5 and 6 share one sprite
		Sprite sprite = Sprite.obtain(game, atlas, TEX, 241, 1656, 481, 1844);
		s.put(4, sprite);
		s.put(5, sprite);
		s.put(6, sprite);
		s.put(68, boat);
		
		// Ids 7, 8 and 9 likewise share one region, so they always draw the same image.
		sprite = Sprite.obtain(game, atlas, TEX, 0, 577, 240, 765);
		s.put(7, sprite);
		s.put(8, sprite);
		s.put(9, sprite);

		s.put(10, Sprite.obtain(game, atlas, TEX, 1669, 0, 1786, 111));
	
		s.put(61, Sprite.obtain(game, atlas, TEX, 1940, 230, 1976, 383));
		s.put(14, Sprite.obtain(game, atlas, TEX, 1980, 230, 2016, 383));
		
		s.put(11, Sprite.obtain(game, atlas, TEX, 1789, 2, 1790, 3));
		
		s.put(15, Sprite.obtain(game, atlas, TEX, 1604, 1606, 2044, 1966));
		s.put(62, Sprite.obtain(game, atlas, TEX, 1604, 0, 1668, 64));
		
		// Seven regions, each 57 pixels wide, each starting 58 pixels after the previous one: id
		// 16 at x 0 through id 22 at x 348.
		s.put(16, Sprite.obtain(game, atlas, TEX, 0, 767, 57, 824));
		s.put(17, Sprite.obtain(game, atlas, TEX, 58, 767, 115, 824));
		s.put(18, Sprite.obtain(game, atlas, TEX, 116, 767, 173, 824));
		s.put(19, Sprite.obtain(game, atlas, TEX, 174, 767, 231, 824));
		s.put(20, Sprite.obtain(game, atlas, TEX, 232, 767, 289, 824));
		s.put(21, Sprite.obtain(game, atlas, TEX, 290, 767, 347, 824));
		s.put(22, Sprite.obtain(game, atlas, TEX, 348, 767, 405, 824));
		
		s.put(23, Sprite.obtain(game, atlas, TEX, 801, 0, 1601, 480));
		
		s.put(25, Sprite.obtain(game, atlas, TEX, 484, 539, 681, 595));
		s.put(64, Sprite.obtain(game, atlas, TEX, 484, 615, 681, 671));
		
		s.put(24, Sprite.obtain(game, atlas, TEX, 484, 693, 681, 749));
		s.put(26, Sprite.obtain(game, atlas, TEX, 484, 770, 681, 826));
		s.put(29, Sprite.obtain(game, atlas, TEX, 1200, 1656, 1440, 1844));
		
		// Id 28 is built from 64-pixel grid cells based at x 0, y 1028; like the boat it gets
		// false as the last initFrames argument, while the swipe gets true.
		AnimatedSprite explosion = new AnimatedSprite();
		explosion.initFrames(game.clock, atlas, TEX, 
						AnimatedSprite.createGridRects(64, 64, 1, 1, 25, 1, 0, 1028, 25), 
						25, false);
		s.put(28, explosion);
		
		
		sprite = Sprite.obtain(game, atlas, TEX, 0, 1204, 53, 1257);
		s.put(34, sprite);
		
		// two rows of 12 tiles: ids 35-46 start at x=0, ids 47-58 at x=780
		for (int i = 0; i < 12; i++) {
			// Worked example for i = 3: id 38 spans x 195 to 259 and id 50 spans x 975 to 1039,
			// both from y 1264 to 1326.
			s.put(35 + i, Sprite.obtain(game, atlas, TEX, 65*i, 1264, 65*i+64, 1326));
			s.put(47 + i, Sprite.obtain(game, atlas, TEX, 780+65*i, 1264, 780+65*i+64, 1326));
		}
		
		s.put(63, Sprite.obtain(game, atlas, TEX, 985, 1980, 1265, 2036));
		
		
		// Id 67 uses 128-pixel grid cells based at 1262, 1406.
		AnimatedSprite swipe = new AnimatedSprite();
		swipe.initFrames(game.clock, atlas, TEX, 
						AnimatedSprite.createGridRects(128, 128, 1, 1, 3, 1, 1262, 1406, 3), 
						12, true);
		s.put(67, swipe);
		
		
		// Two stacked 88-pixel squares; MenuState sets its sound toggle's textureIndex to 66 or
		// 65.
		s.put(66, Sprite.obtain(game, atlas, TEX, 1879, 1125, 1967, 1213));
		s.put(65, Sprite.obtain(game, atlas, TEX, 1879, 1214, 1967, 1302));
		
		return s;
	}
}
