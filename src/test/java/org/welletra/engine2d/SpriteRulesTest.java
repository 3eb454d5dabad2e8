/*
 * Builds one GameObject holding a RenderComponent and a SpriteComponent, with the registry's
 * render system replaced by one that only collects what is scheduled. Checks which animation
 * plays, how frame times hold and wrap, and when a one-shot finishes. Also checks how
 * ObjectManager and GameObject defer adds and removes and order components by phase.
 */
package org.welletra.engine2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.welletra.tarabanya.AppTestCase;

/** SpriteComponent, ObjectManager and GameObject rules; no app is started. */
public class SpriteRulesTest extends AppTestCase {
	private final Texture t1 = new Texture(1);
	private final Texture t2 = new Texture(2);
	private final Texture t3 = new Texture(3);
	private final List<DrawableBitmap> queued = new ArrayList<DrawableBitmap>();
	private final List<String> updates = new ArrayList<String>();
	private GameObject object;
	private SpriteComponent sprite;

	@Before
	public void buildSprite() {
		BaseObject.sSystemRegistry.drawableFactory = new DrawableFactory();
		// scheduleForDraw collects each drawable in queued instead of drawing it, which is what
		// shown reads.
		BaseObject.sSystemRegistry.renderSystem = new RenderSystem() {
			@Override
			public synchronized void scheduleForDraw(DrawableBitmap drawable, Vector2 position, int priority) {
				queued.add(drawable);
			}
		};
		RenderComponent render = new RenderComponent();
		sprite = new SpriteComponent();
		sprite.setRenderComponent(render);
		object = new GameObject();
		object.add(render);
		object.add(sprite);
	}

	@Test
	public void playAnimationFindsTheIdAndRestartsOnlyWhenItChanges() {
		SpriteAnimation move = animation(GameObject.ActionType.SPIDER_MOVE, true, t1, 2, t2, 2);
		SpriteAnimation idle = animation(GameObject.ActionType.SPIDER, true, t3, 24);
		SpriteAnimation normal = animation(GameObject.ActionType.IDLE_NORMAL, true, t2, 24);
		sprite.addAnimation(move);
		sprite.addAnimation(idle);
		sprite.addAnimation(normal);
		// Before any playAnimation, the first added animation runs.
		assertSame(t1, shown(0.01f));
		sprite.playAnimation(GameObject.ActionType.IDLE_NORMAL.ordinal());
		assertSame(t2, shown(0.01f));
		sprite.playAnimation(GameObject.ActionType.SPIDER.ordinal());
		assertSame(t3, shown(0.01f));

		sprite.playAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal());
		// Replaying the current id does not restart it: 1/24 plus 1.5/24 is 2.5/24, past t1's
		// 2/24, so t2 shows. SNOW has no animation here, so the current one keeps running and
		// shows t2 at 3/24; switching to SPIDER and back restarts at t1.
		assertSame(t1, shown(1 / 24f));
		sprite.playAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal());
		assertSame(t2, shown(1.5f / 24));
		sprite.playAnimation(GameObject.ActionType.SNOW.ordinal());
		assertSame(t2, shown(0.5f / 24));
		sprite.playAnimation(GameObject.ActionType.SPIDER.ordinal());
		sprite.playAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal());
		assertSame(t1, shown(1 / 24f));
	}

	@Test
	public void framesHoldLoopsWrapAndAOneShotEndsOnItsLastFrame() {
		SpriteAnimation loop = animation(GameObject.ActionType.LIGHT, true, t1, 2, t2, 3);
		SpriteAnimation once = animation(GameObject.ActionType.YDAR, false, t1, 2, t3, 2);
		sprite.addAnimation(loop);
		sprite.addAnimation(once);
		// The loop holds t1 for 2/24 and t2 for 3/24, 5/24 in all. At elapsed 1.9, 2.1 and 4.9 (in
		// 24ths) it shows t1, t2, t2; 5.1 wraps to 0.1 for t1, and 2.2 gives t2.
		assertSame(t1, shown(1.9f / 24));
		assertSame(t2, shown(0.2f / 24));
		assertSame(t2, shown(2.8f / 24));
		assertSame(t1, shown(0.2f / 24));
		assertSame(t2, shown(2.1f / 24));
		assertFalse(sprite.animationFinished());

		sprite.playAnimation(GameObject.ActionType.YDAR.ordinal());
		// The one-shot shows t1, then t3 at 3.9/24 without finishing, and after a further second
		// it stays on t3 and reports finished.
		assertSame(t1, shown(0.01f));
		assertSame(t3, shown(3.9f / 24 - 0.01f));
		assertFalse(sprite.animationFinished());
		assertSame(t3, shown(1));
		assertTrue(sprite.animationFinished());

		// Switching away and back restarts the one-shot, and playing it for its whole getLength
		// finishes it again on t3.
		sprite.playAnimation(GameObject.ActionType.LIGHT.ordinal());
		sprite.playAnimation(GameObject.ActionType.YDAR.ordinal());
		assertFalse(sprite.animationFinished());
		assertSame(t3, shown(once.getLength()));
		assertTrue(sprite.animationFinished());

		object.visible = false;
		assertNull(shown(0.01f));
		object.visible = true;
		assertSame(t3, shown(0.01f));
	}

	@Test
	public void addsAndRemovesWaitForTheCommitAndComponentsRunInPhaseOrder() {
		ObjectManager manager = new ObjectManager();
		GameObject probed = new GameObject();
		probed.add(new Probe("draw", GameComponent.ComponentPhases.DRAW));
		probed.add(new Probe("think", GameComponent.ComponentPhases.THINK));
		probed.add(new Probe("animation", GameComponent.ComponentPhases.ANIMATION));
		manager.add(probed);
		// add is deferred: the object counts only after the next update. That update runs the
		// components in think, animation, draw order, though draw was added first.
		assertEquals(0, manager.getCount());
		manager.update(0.01f, null);
		assertEquals(1, manager.getCount());
		assertEquals(Arrays.asList("think", "animation", "draw"), updates);

		updates.clear();
		// A later THINK component runs after the earlier one in the same phase.
		probed.add(new Probe("think2", GameComponent.ComponentPhases.THINK));
		manager.update(0.01f, null);
		assertEquals(Arrays.asList("think", "think2", "animation", "draw"), updates);

		updates.clear();
		// remove is deferred too, and the update that applies it runs none of the object's
		// components.
		manager.remove(probed);
		assertEquals(1, manager.getCount());
		manager.update(0.01f, null);
		assertEquals(0, manager.getCount());
		assertTrue(updates.isEmpty());

		// removeAll also drops a component whose add is still pending.
		probed.add(new Probe("late", GameComponent.ComponentPhases.DRAW));
		probed.removeAll();
		probed.commitUpdates();
		assertEquals(0, probed.getCount());
	}

	/**
	 * frames holds texture and frame-count pairs; each count becomes a duration via
	 * Utils.framesToTime at 24, and the number of pairs sizes the animation.
	 */
	private SpriteAnimation animation(GameObject.ActionType id, boolean loop, Object... frames) {
		SpriteAnimation animation = new SpriteAnimation(id.ordinal(), frames.length / 2);
		for (int i = 0; i < frames.length; i += 2) {
			animation.addFrame(new AnimationFrame((Texture) frames[i], Utils.framesToTime(24, (Integer) frames[i + 1])));
		}
		animation.setLoop(loop);
		return animation;
	}

	/** Updates the object by dt and gives the texture it queued for drawing, or null. */
	private Texture shown(float dt) {
		queued.clear();
		object.update(dt, null);
		return queued.isEmpty() ? null : ReflectionHelpers.<Texture>getField(queued.get(0), "mTexture");
	}

	/**
	 * Records its name in updates on every update, so the order of entries shows the order in
	 * which components ran.
	 */
	private class Probe extends GameComponent {
		private final String mName;

		Probe(String name, ComponentPhases phase) {
			mName = name;
			setPhase(phase.ordinal());
		}

		@Override
		public void update(float timeDelta, BaseObject parent) {
			updates.add(mName);
		}
	}
}
