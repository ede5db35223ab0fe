/*
 * Each randomizeStates call gives every object in the layers a 1 in 30 chance to flip its
 * textureIndex: 68 becomes 4, and 4, 5 or 6 become 68, so this code turns a 5 or a 6 back only
 * into 4.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.game.ObjectLayers;
import com.ixneren.common.android.game.SceneObject;
import java.util.Random;

public class SpriteStateRandomizer {

	private Random random;
	private ObjectLayers sprites;
	

	public SpriteStateRandomizer(ObjectLayers sprites) {
		this.sprites = sprites;
		this.random = new Random();
	}
	
	public void randomizeStates() {
		for (int i = 0, c = sprites.countObjects(); i < c; i++) {
			SceneObject sprite = sprites.getObjectAt(i);
			if (random.nextFloat() < 1f/30f) {
				if (sprite.textureIndex == 68) {
					sprite.textureIndex = 4;
				} else if (sprite.textureIndex == 4 || sprite.textureIndex == 6 || sprite.textureIndex == 5) {
					sprite.textureIndex = 68;
				}
			}
		}	
	}
}
