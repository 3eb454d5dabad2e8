package org.welletra.engine2d;

/**
 * A pool of new instances of one component class.
 */
public class GameComponentPool extends TObjectPool<GameComponent> {
	public Class<?> objectClass;

	public GameComponentPool(Class<?> type, int size) {
		super();
		objectClass = type;
		setSize(size);
	}

	@Override
	protected void fill() {
		for (int x = 0; x < getSize(); x++) {
			try {
				getAvailable().add((GameComponent) objectClass.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException | ClassCastException e) {
				// Not a component class with a plain constructor: the pool stays empty.
				return;
			}
		}
	}
}
