package com.ixneren.common.util;

/**
 * A fixed set of reusable objects. Subclasses create them in fill(), which runs once from the
 * constructor; obtain takes one from the free list and release gives it back.
 */
public abstract class ObjectPool {
	private final int capacity;
	private final ObjectArray available;

	public ObjectPool(int capacity) {
		this.capacity = capacity;
		available = new ObjectArray(capacity);
		fill();
	}

	protected abstract void fill();

	public int getCapacity() {
		return capacity;
	}

	protected ObjectArray getAvailable() {
		return available;
	}

	/**
	 * Returns null when every object is in use.
	 */
	public Object obtain() {
		int n = available.size();
		if (n == 0) {
			return null;
		}
		Object item = available.get(n - 1);
		available.remove(n - 1);
		return item;
	}

	public void release(Object item) {
		available.add(item);
	}
}
