package org.welletra.engine2d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Collects the drawables of a game frame and hands them, in priority order, to the renderer
 * when the frame ends.
 */
public class RenderSystem extends BaseObject {
	private static final Comparator<DrawableBitmap> sPriorityComparator = new Comparator<DrawableBitmap>() {
		@Override
		public int compare(DrawableBitmap a, DrawableBitmap b) {
			return a.priority - b.priority;
		}
	};

	private ArrayList<DrawableBitmap> mQueue = new ArrayList<DrawableBitmap>();

	public synchronized void scheduleForDraw(DrawableBitmap drawable, Vector2 position, int priority) {
		drawable.x = position.x;
		drawable.y = position.y;
		drawable.priority = priority;
		mQueue.add(drawable);
	}

	public synchronized void sendFrame(GameRenderer renderer) {
		Collections.sort(mQueue, sPriorityComparator);
		renderer.setDrawQueue(mQueue);
		mQueue = new ArrayList<DrawableBitmap>();
	}
}
