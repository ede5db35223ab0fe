/*
 * Takes objects from the context's pools, resets every field a reused object might carry over,
 * assigns an id and optionally attaches a parent. Automatic ids come from one static counter
 * starting at 5000 that both object kinds share. initPools must have run so the pools exist.
 */
package com.ixneren.common.android.game;

public class SceneObjectFactory {
	/**
	 * Static, so ids keep increasing across scenes. Explicit ids are not checked against it.
	 */
	protected static int nextId = 5000;

	public static SceneObject createObjectWithId(int id, GameContext context,
			float x, float y, float width, float height, int layer,
			int textureIndex, SceneObject parent) {
		SceneObject newObject = (SceneObject) context.objectPool.obtain();
		newObject.posX = x;
		newObject.posY = y;
		newObject.layer = layer;
		newObject.width = width;
		newObject.height = height;
		newObject.angle = 0;
		// New objects start unflipped with alpha 0; callers set these when showing them.
		newObject.flipY = false;
		newObject.flipX = false;
		newObject.alpha = 0;
		newObject.flipped = false;
		newObject.setPinned(false);
		newObject.locked = false;
		newObject.textureIndex = textureIndex;
		newObject.objectId = id;
		// Cleared before parent linking, so a pooled object does not keep a parent from earlier
		// use.
		newObject.parent = null;

		if (parent != null) {
			parent.addChild(newObject);
		}

		return newObject;
	}
	
	public static SceneObject createObjectAutoId(GameContext context, float x, float y,
			float width, float height, int layer,
			int textureIndex, SceneObject parent) {
		return createObjectWithId(nextId++, context, x, y, width, height, layer, textureIndex, parent);
	}
	
	/**
	 * Passes -1 to draw an automatic id. allocate has just cleared the prefix, so the text must
	 * fit in maxLength characters or getChars throws.
	 */
	public static SceneObject createTextObject(GameContext context, String text, float x, float y,
			float width, float height, int layer, int maxLength,
			int textureIndex, SceneObject parent) {
		TextObject textObject = (TextObject) SceneObjectFactory.createTextObjectWithId(-1, context, x, y,
				width, height, layer, maxLength,
				textureIndex, parent);
		textObject.setText(text);
		return textObject;		
	}

	public static SceneObject createTextObjectWithId(int id, GameContext context, float x,
			float y, float width, float height, int layer, int maxLength,
			int textureIndex, SceneObject parent) {
		TextObject textObject = (TextObject) context.textPool.obtain();
		// Allocates a fresh buffer each time, which also resets alignment and prefix left from
		// earlier use.
		textObject.allocate(maxLength);
		textObject.posX = x;
		textObject.posY = y;
		textObject.layer = layer;
		textObject.width = width;
		textObject.height = height;
		textObject.flipped = false;
		textObject.textureIndex = textureIndex;
		textObject.alpha = 0;
		textObject.angle = 0;
		textObject.flipY = false;
		textObject.flipX = false;
		textObject.setPinned(false);
		textObject.locked = false;
		
		// -1 is reserved as the request for an automatic id, so it cannot be assigned explicitly.
		if (id == -1) {
			textObject.objectId = nextId++;
		}
		else {
			textObject.objectId = id;
		}
		textObject.parent = null;

		if (parent != null) {
			parent.addChild(textObject);
		}

		return textObject;
	}
}
