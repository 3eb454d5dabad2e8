package org.welletra.engine2d;

/**
 * A pool filled once: allocate hands out a free entry, or null when all are out, and release
 * takes one back.
 */
public abstract class TObjectPool<T> extends BaseObject {
	private FixedSizeArray<T> mAvailable;
	private int mSize;

	public TObjectPool() {
	}

	public TObjectPool(int size) {
		setSize(size);
	}

	protected void setSize(int size) {
		mSize = size;
		mAvailable = new FixedSizeArray<T>(size);
		fill();
	}

	protected abstract void fill();

	public T allocate() {
		return mAvailable.getCount() > 0 ? mAvailable.removeLast() : null;
	}

	@SuppressWarnings("unchecked")
	public void release(Object entry) {
		mAvailable.add((T) entry);
	}

	public int getSize() {
		return mSize;
	}

	protected FixedSizeArray<T> getAvailable() {
		return mAvailable;
	}
}
