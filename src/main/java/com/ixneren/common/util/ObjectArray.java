package com.ixneren.common.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A growable array of objects that keeps its order until sort() orders it by the comparator.
 */
public class ObjectArray {
	private Object[] items;
	private int count;
	private Comparator comparator;

	public ObjectArray(int capacity) {
		items = new Object[Math.max(capacity, 1)];
	}

	public void add(Object item) {
		if (count == items.length) {
			items = Arrays.copyOf(items, count * 2);
		}
		items[count++] = item;
	}

	public Object get(int index) {
		return items[index];
	}

	public int size() {
		return count;
	}

	/**
	 * Later entries shift down one place, so the order of the rest is kept.
	 */
	public void remove(int index) {
		System.arraycopy(items, index + 1, items, index, count - index - 1);
		items[--count] = null;
	}

	public void clear() {
		Arrays.fill(items, 0, count, null);
		count = 0;
	}

	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	/**
	 * A stable sort by the comparator; without one the order stays as it is.
	 */
	public void sort() {
		if (comparator != null) {
			Arrays.sort(items, 0, count, comparator);
		}
	}

	/**
	 * Returns the index of the first entry the comparator finds equal to key, or -1. With sorted
	 * true the list must be sorted and is searched by halves; otherwise every entry is compared.
	 * Without a comparator entries are matched by equals.
	 */
	public int find(Object key, boolean sorted) {
		if (sorted && comparator != null) {
			int index = Arrays.binarySearch(items, 0, count, key, comparator);
			return index < 0 ? -1 : index;
		}
		for (int i = 0; i < count; i++) {
			if (comparator != null ? comparator.compare(items[i], key) == 0 : key.equals(items[i])) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		return Arrays.toString(Arrays.copyOf(items, count));
	}
}
