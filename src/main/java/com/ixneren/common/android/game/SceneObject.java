/*
 * A positioned, sized, rotated scene record with optional parent and child links. Position is the
 * center: containsPoint tests an axis-aligned box of width by height around it and ignores angle.
 * moveTo and setAlpha push their changes to direct children, and pinning is inherited through the
 * parent chain.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.util.ObjectArray;

public class SceneObject {
	public float posX;
	public float posY;
	public float width;
	public float height;
	public float angle;
	public boolean flipped;
	public int alpha;
	public int textureIndex;
	public int layer;
	public int objectId;
	public float tintRed;
	public float tintGreen;
	public float tintBlue;
	public boolean flipY;
	public boolean flipX;
	public boolean locked;
	public SceneObject parent;
	/**
	 * Own flag only; isPinned also consults every ancestor.
	 */
	private boolean pinned;

	private ObjectArray children;

	public boolean isPinned() {
		return pinned || (parent != null && parent.isPinned());
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	/**
	 * Must run before addChild, which otherwise has no array. moveTo and setAlpha skip children
	 * while the array is null.
	 */
	public void initChildren(int childCapacity) {
		children = new ObjectArray(
				childCapacity);
	}

	/**
	 * Also sets the back-link, so the child reports pinned whenever this object does.
	 */
	public void addChild(SceneObject child) {
		children.add(child);
		child.parent = this;
	}

	public boolean containsPoint(float x, float y) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		return (x >= posX - halfWidth && x <= posX + halfWidth
				&& y >= posY - halfHeight && y <= posY + halfHeight);
	}

	/**
	 * Checks a square, not a circle: a point offset by (r, r) from the center still counts.
	 */
	public boolean isWithinRadius(float x, float y, float radius) {
		return Math.abs(x - posX) <= radius && Math.abs(y - posY) <= radius;
	}

	/**
	 * Direct children keep their offset from the old position and take the new angle. Example:
	 * parent (10,10), child (12,10), moveTo(20,5) puts the child at (22,5).
	 */
	public void moveTo(float x, float y, float angle) {
		if (children != null) {
			int n = children.size();
			for (int i = 0; i < n; i++) {
				SceneObject child = (SceneObject) children.get(i);
				float accessoryOffsetX = child.posX - posX;
				float accessoryOffsetY = child.posY - posY;
				child.posX = x + accessoryOffsetX;
				child.posY = y + accessoryOffsetY;
				child.angle = angle;
			}
		}
		posX = x;
		posY = y;
		this.angle = angle;
	}

	/**
	 * Copies alpha to direct children only, not to their children.
	 */
	public void setAlpha(int alpha) {
		if (children != null) {
			int n = children.size();
			for (int i = 0; i < n; i++) {
				((SceneObject) children.get(i)).alpha = alpha;
			}
		}
		this.alpha = alpha;
	}

	@Override
	public String toString() {
		return getClass().getName() + ":" + objectId;
	}
}
