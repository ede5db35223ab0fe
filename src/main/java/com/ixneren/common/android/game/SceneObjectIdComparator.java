/*
 * Orders scene objects by ascending objectId for the per-layer arrays in ObjectLayers. Explicit
 * comparisons avoid the overflow that subtracting ids could cause.
 */
package com.ixneren.common.android.game;

import java.util.Comparator;

class SceneObjectIdComparator implements Comparator {
	final ObjectLayers owner;

	SceneObjectIdComparator(ObjectLayers owner)
	{
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareById((SceneObject)o1, (SceneObject)o2);
	}

	public int compareById(SceneObject o1, SceneObject o2)
	{
		return (o1.objectId > o2.objectId ? 1 : (o1.objectId == o2.objectId ? 0 : -1));
	}
}
