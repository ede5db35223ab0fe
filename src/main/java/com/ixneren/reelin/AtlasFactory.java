/*
 * Describes one 2048 by 2048 atlas texture in slot 0, and supplies a one-element int buffer.
 */
package com.ixneren.reelin;

import com.ixneren.common.android.gltext.AtlasInfo;

public class AtlasFactory {
	public static AtlasInfo createAtlas() {
		AtlasInfo atlas = new AtlasInfo(1);
		atlas.set(0, R.drawable.game_atlas, 2048, 2048);
		return atlas;
	}
	
	public static int[] createIntBuffer() {
		return new int[1];
	}
}
