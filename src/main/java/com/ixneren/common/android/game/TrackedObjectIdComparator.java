/*
 * Orders tracked scene objects by ascending objectId. compare casts both arguments, so any other
 * element type throws ClassCastException.
 */
package com.ixneren.common.android.game;

import java.util.Comparator;

class TrackedObjectIdComparator implements Comparator {
	final ObjectLayers owner;

	TrackedObjectIdComparator(ObjectLayers owner)
	{
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareById((TrackedSceneObject)o1, (TrackedSceneObject)o2);
	}

	public int compareById(TrackedSceneObject o1, TrackedSceneObject o2)
	{
		return (o1.objectId > o2.objectId ? 1 : (o1.objectId == o2.objectId ? 0 : -1));
	}
}
