/*
 * Keeps adds and removes in pending lists and applies them together at commitUpdates, so children
 * can add or remove objects during an update without disturbing the loop over mObjects. Every
 * method holds this object's lock, so calls from different threads do not interleave.
 */
package org.welletra.engine2d;

import java.util.ArrayList;

/**
 * Holds child objects and updates each of them once per update. Adds and removes take effect at
 * commitUpdates(), which every update runs first.
 */
public class ObjectManager extends BaseObject {
	protected final ArrayList<BaseObject> mObjects = new ArrayList<BaseObject>();
	private final ArrayList<BaseObject> mPendingAdditions = new ArrayList<BaseObject>();
	private final ArrayList<BaseObject> mPendingRemovals = new ArrayList<BaseObject>();

	public synchronized void add(BaseObject object) {
		mPendingAdditions.add(object);
	}

	public synchronized void remove(BaseObject object) {
		mPendingRemovals.add(object);
	}

	public synchronized void removeAll() {
		mPendingRemovals.addAll(mObjects);
		mPendingAdditions.clear();
	}

	public synchronized void commitUpdates() {
		// Removals run before additions, so an object that is both removed and added in the same
		// round ends up present.
		mObjects.removeAll(mPendingRemovals);
		mPendingRemovals.clear();
		mObjects.addAll(mPendingAdditions);
		mPendingAdditions.clear();
	}

	public synchronized int getCount() {
		return mObjects.size();
	}

	public synchronized BaseObject get(int index) {
		return mObjects.get(index);
	}

	@Override
	public synchronized void update(float timeDelta, BaseObject parent) {
		commitUpdates();
		for (int i = 0; i < mObjects.size(); i++) {
			mObjects.get(i).update(timeDelta, this);
		}
	}
}
