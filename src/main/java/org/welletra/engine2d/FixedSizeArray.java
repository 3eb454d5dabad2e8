package org.welletra.engine2d;

import java.util.Arrays;
import java.util.Comparator;

/**
 * An array whose capacity is fixed at construction. Find and sort use the comparator when one
 * is given; without one, find compares by identity.
 */
public class FixedSizeArray<T> {
	private final T[] mContents;
	private int mCount;
	private final Comparator<T> mComparator;

	public FixedSizeArray(int size) {
		this(size, null);
	}

	@SuppressWarnings("unchecked")
	public FixedSizeArray(int size, Comparator<T> comparator) {
		mContents = (T[]) new Object[size];
		mComparator = comparator;
	}

	/** Appends the object; past the capacity it is dropped. */
	public void add(T object) {
		if (mCount < mContents.length) {
			mContents[mCount++] = object;
		}
	}

	public T get(int index) {
		return mContents[index];
	}

	public void set(int index, T object) {
		mContents[index] = object;
	}

	public int getCount() {
		return mCount;
	}

	public T removeLast() {
		T object = mContents[--mCount];
		mContents[mCount] = null;
		return object;
	}

	/** The index of the object, or -1 when it is absent. */
	public int find(T object, boolean ignoreComparator) {
		for (int i = 0; i < mCount; i++) {
			boolean found = (mComparator != null && !ignoreComparator)
					? mComparator.compare(mContents[i], object) == 0
					: mContents[i] == object;
			if (found) {
				return i;
			}
		}
		return -1;
	}

	public void sort(boolean forceResort) {
		if (mComparator != null) {
			Arrays.sort(mContents, 0, mCount, mComparator);
		}
	}
}
