package com.ixneren.common.android.gltext;

/**
 * Fixed-size table of sprites indexed by id.
 */
public class SpriteArray {
	private SpriteBase[] sprites;

	public SpriteArray(int count) {
		sprites = new SpriteBase[count];
	}

	/**
	 * id must be within 0..count-1. Ids never set return null from get.
	 */
	public void put(int id, SpriteBase sprite) {
		sprites[id] = sprite;
	}
	
	public SpriteBase get(int id) {
		return sprites[id];
	}

}
