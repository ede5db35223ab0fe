/*
 * Holds scene objects in per-layer arrays, each given an id comparator. It answers counts, flat
 * index lookups and id searches across all layers. setup must run before any other call because it
 * creates the arrays. An object is stored in the array chosen by its layer field, so that field
 * must stay unchanged while the object is held.
 */
package com.ixneren.common.android.game;

import com.ixneren.common.Logger;
import com.ixneren.common.util.ObjectArray;

public class ObjectLayers {
	private final static Logger log = Logger.getInstance();
	
	/**
	 * list of z ordered objects
	 */
	private ObjectArray layers;

	/**
	 * list of simulated objects
	 */
	private ObjectArray allObjects;
	/**
	 * Reused probe object: findById sets only its objectId before each search.
	 */
	private SceneObject lookupKey;
	private SceneHost host;

	public ObjectLayers(SceneHost host) {
		this.host = host;
		lookupKey = new SceneObject();
	}
	

	public void setup(int numLayers, int maxObjectsPerLayer, int maxTotalObjects) {
		layers = new ObjectArray(numLayers);

		for (int i = 0; i < numLayers; i++) {
			ObjectArray layer = new ObjectArray(
					maxObjectsPerLayer);
			layer.setComparator(new SceneObjectIdComparator(this));
			layers.add(layer);
		}
		
		allObjects = new ObjectArray(maxTotalObjects);
		allObjects.setComparator(new TrackedObjectIdComparator(this));
	}

	/**
	 * Returns true only when the object was found and removed. The list is re-sorted after the
	 * removal.
	 */
	private static boolean removeFromList(ObjectArray list, SceneObject object) {
		boolean foundAndRemoved = false;
		int idx = list.find(object, false);
		if (idx != -1) {
			list.remove(idx);
			list.sort();
			foundAndRemoved = true;
		}
		return foundAndRemoved;
	}

	/**
	 * The layer field picks the array, and removeObject looks in the same place, so layer must not
	 * change in between.
	 */
	public void addObject(SceneObject object) {
		((ObjectArray) layers
				.get(object.layer)).add(object);
	}

	public void removeObject(SceneObject object) {
		removeFromList(
				(ObjectArray) layers
						.get(object.layer), object);
	}

	public int countObjects() {
		int total = 0;
		int z = layers.size();
		for (int i = 0; i < z; i++) {
			ObjectArray objects = (ObjectArray) layers.get(i);
			total += objects.size();
		}

		return total;
	}
		
	/**
	 * Treats the layers as one flat sequence in layer order. With layers of 3 and 5 objects, index
	 * 4 skips layer 0 and becomes 1, giving the second object of layer 1. Returns null past the
	 * total.
	 */
	public SceneObject getObjectAt(int objectIndex) {
		int z = layers.size();
		for (int i = 0; i < z; i++) {
			ObjectArray objs = (ObjectArray) layers.get(i);
			int n = objs.size();
			if (objectIndex < n) {
				return (SceneObject) objs.get(objectIndex);
			}
			
			objectIndex -= n;
		}
		
		return null;
	}

	/**
	 * Layers are searched in order and the first match wins, so an id present in two layers
	 * resolves to the lower layer.
	 */
	public SceneObject findById(int objectId) {
		lookupKey.objectId = objectId;
		
		int z = layers.size();
		for (int i = 0; i < z; i++) {
			ObjectArray objs = (ObjectArray) layers
					.get(i);
			int idx = objs.find(lookupKey, false);
			if (idx != -1) {
				return (SceneObject) objs.get(idx);
			}
		}
		
		return null;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\nSimulatedObjects: ").append(allObjects.toString());
		for (int i = 0; i < layers.size(); i++) {
			sb.append("\nZList: ").append(i).append(" ").append(((ObjectArray) layers.get(i)).toString());
		}
		
		return sb.toString();
	}
}
