/*
 * Plain holder of shared system references, one field per system; nothing here creates them, so
 * each field stays null until something assigns it.
 */
package org.welletra.engine2d;

/**
 * The systems every engine object reaches through BaseObject.sSystemRegistry.
 */
public class ObjectRegistry {
	public ContextParameters contextParameters;
	public GameObjectFactory gameObjectFactory;
	public GameObjectManager gameObjectManager;
	public LevelSystem levelSystem;
	public LevelBuilder levelBuilder;
	public TextureLibrary shortTermTextureLibrary;
	public TimeSystem timeSystem;
	public OpenGLSystem openGLSystem;
	public SoundSystem soundSystem;
	public RenderSystem renderSystem;
	public VectorPool vectorPool;
	public DrawableFactory drawableFactory;
}
