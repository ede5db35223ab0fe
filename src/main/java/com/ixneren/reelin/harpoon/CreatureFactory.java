package com.ixneren.reelin.harpoon;

import com.ixneren.common.android.game.SceneObject;
import com.ixneren.common.android.game.SceneObjectFactory;
import com.ixneren.reelin.ObjectType;
import com.ixneren.reelin.ReelinGameContext;

public class CreatureFactory extends SceneObjectFactory{
	/**
	 * The shark comes from game.sharkPool.obtain(), so every field it uses is set here rather
	 * than left to defaults. Shark fields come from the arguments.
	 */
	public static Shark createShark(ReelinGameContext game, float minx, float maxx, float speed, float y, boolean isBomb, boolean isBigPrize, SceneObject parent) {
		Shark shark = (Shark) game.sharkPool.obtain();
		shark.patrolSpeed = speed;
		shark.posX = speed<0?minx:maxx;
		shark.posY = y;
		shark.layer = 1;
		shark.flipY = false;
		// flipX starts true for a positive speed, and move() toggles it on every reversal, so it
		// follows the heading.
		shark.flipX = speed>0;
		shark.flipped = true;
		shark.alpha = 0;
		shark.angle = 0;
		shark.setPinned(false);
		shark.locked = false;
		shark.objectId = nextId++;
		shark.locked = false;
		shark.kind = ObjectType.SHARK;
		shark.isBomb = isBomb;

		shark.minX = minx;
		shark.maxX = maxx;
		shark.patrolSpeed = speed;
		if(shark.patrolSpeed>0){
			shark.flipX = true;
		}
		shark.width = 1;
		shark.height = 0.6850394f;
		shark.weight = 4;
		shark.points = 4;
		shark.textureIndex = 31;
		if(isBomb){
			shark.textureIndex = 30;
		}
		
		// Big prize overrides the bomb texture too. getMultiplier recognises a big-prize shark
		// only by points == 1000, so this value drives its scoring.
		if(isBigPrize){
			shark.points = 1000;
			shark.textureIndex = 32;
		}
		
		shark.effect = null;
		shark.parent = null;

		if(parent!=null){
			parent.addChild(shark);
		}

		return shark;
	}
	
	public static SceneObject createPlaceholder(int id, ReelinGameContext game) {
		return createObjectWithId(id, game, 0, 0, 0, 0, 0, -1, null);
	}
	
	/**
	 * The fish is taken from game.fishPool.obtain() and reset here. The switch then sets size,
	 * texture, pull weight and worth by kind.
	 */
	public static Fish createFish(ReelinGameContext game, ObjectType kind, float posX, float posY, SceneObject parent) {
		Fish fish = (Fish) game.fishPool.obtain();
		fish.posX = posX;
		fish.posY = posY;
		fish.layer = 1;
		fish.flipX = false;
		fish.flipY = false;
		fish.flipped = true;
		fish.alpha = 0;
		fish.angle = 0;
		fish.setPinned(false);
		fish.locked = false;
		fish.objectId = nextId++;
		fish.locked = false;
		fish.kind = kind;
		fish.isBomb = false;
		fish.effect = null;
		fish.parent = null;
		
		// weight divides the pull-back speed in HarpoonController, so a catch with 4 reels in four
		// times slower than one with 1.
		switch(kind){
		case FISH_BIG:
		case JELLY_BIG:
			fish.weight = 4;
			fish.width = 0.7f;
			fish.height = 0.54833335f;
			// Jellyfish are worth 20 at every size. The jelly multiplier scales them when caught,
			// e.g. 3.0 gives 60.
			fish.points = kind==ObjectType.FISH_BIG?500:20;
			fish.textureIndex = kind==ObjectType.FISH_BIG ? 4 : 7;
			break;
		case FISH_MEDIUM:
		case JELLY_MEDIUM:
			fish.weight= 2.5f;
			fish.width = 0.5f;
			fish.height = 0.39166668f;
			fish.points = kind==ObjectType.FISH_MEDIUM?200:20;
			fish.textureIndex = kind==ObjectType.FISH_MEDIUM ? 5 : 8;
			break;
		case FISH_SMALL:
		case JELLY_SMALL:		
			fish.weight = 1;
			fish.width = 0.3f;
			fish.height = 0.23500001f;
			fish.points = kind==ObjectType.FISH_SMALL?50:20;
			fish.textureIndex = kind==ObjectType.FISH_SMALL ? 6 : 9;
			break;
		case BOMB:
			fish.isBomb = true;
			fish.width = 0.5f;
			fish.height = 0.39166668f;
			fish.textureIndex = 29;
			break;
		case PEARL:
			fish.weight= 1;
			fish.width = 0.3f;
			fish.height = 0.23500001f;
			fish.textureIndex = 27;
			fish.points = 1000;
			break;
		case TRASH_1:
		case TRASH_2:
			fish.isBomb = false;
			fish.weight = 2.5f;
			fish.width = 0.5f;
			fish.height = 0.39166668f;
			fish.textureIndex = kind == ObjectType.TRASH_1 ? 12 : 13;
			fish.points = 20;
			break;
		case MYSTERY_SHELL:
			fish.weight = 2.5f;
			fish.width = 0.7f;
			fish.height = 0.54833335f;
			fish.textureIndex = 3;
			// The shell's worth is random, 150..500.
			fish.randomizePoints();
			break;
		}

		if(parent!=null){
			parent.addChild(fish);
		}

		return fish;
	}
}
