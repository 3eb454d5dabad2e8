/*
 * Runs the lifecycle of a 2D engine. bootstrap fills the shared BaseObject.sSystemRegistry once,
 * with context parameters, a short-term texture library, time, sound, level, object manager,
 * factory, builder, render system and pools, and it builds a GameThread that drives a MainLoop
 * root. Surface callbacks then call goToLevel, which loads the level, uploads its textures through
 * the surface view and starts or resumes the thread. start, stop, onPause, onResume and
 * onSurfaceReady then switch the thread between running, paused and stopped. bootstrap and
 * setSurfaceView must come before any surface callback, because those callbacks use the renderer,
 * the thread and the view without null checks.
 */
package org.welletra.engine2d;

import android.content.Context;

import com.welletra.tarabanya.TarabanyaActivity;

public class Game {
  public static final String TAG = Game.class.getSimpleName();

  private GameRenderer mRenderer;
  private Thread mGame;
  private GameThread mGameThread;
  /**
   * Set by start() when the thread is created and cleared by stop() after join, so a second
   * start() resumes the thread instead of creating another.
   */
  private boolean mRunning;
  private ObjectManager mGameRoot;
  private GLSurfaceView mSurfaceView;
  private ContextParameters mContextParameters;
  private boolean mBootstrapComplete;
  /**
   * Set after goToLevel has pushed the textures and cleared by onSurfaceLost, so the next
   * onSurfaceCreated reloads the level.
   */
  private boolean mGLDataLoaded;

  public Game() {
    DebugLog.w(TAG, "Game()");
    mRunning = false;
    mBootstrapComplete = false;
    mGLDataLoaded = false;
    mContextParameters = new ContextParameters();
  }
  
  /**
   * Needs bootstrap first, because mGameThread is created there. Since goToLevel ends here, each
   * surface recreation after the first resumes the existing thread.
   */
  public void start() {
    if (!mRunning)
    {
      assert mGame == null;
      
      Runtime.getRuntime().gc();

      DebugLog.w(TAG, "Start!");
      mGame = new Thread(mGameThread);
      mGame.setName("Game");
      mGame.start();
      
      mRunning = true;
    }
    else {
      mGameThread.resumeGame();
    }
  }

  public void stop() {

    if (mRunning) {
      DebugLog.w(TAG, "stop!");
      if (mGameThread.getPaused()) {
        mGameThread.resumeGame();
      }
       mGameThread.stopGame();
       
       // join waits for the thread's run to return; if the wait is interrupted, the game thread is
       // interrupted and the fields below are still cleared.
       try {
         mGame.join();
       } catch (InterruptedException e) {
         mGame.interrupt();
       }
       
       mGame = null;
       mRunning = false;
       // The view is dropped on stop, so setSurfaceView must be called again before
       // loadNewTexture, onSurfaceLost or goToLevel.
       mSurfaceView = null;
    }
  }

  public void onPause() {
    if (mRunning) {
      DebugLog.w(TAG, "onPause!");
      mGameThread.pauseGame();
    }
  }

  /**
   * With force on a running game, this only resumes the thread. In every other case, including
   * before start, it rebinds the renderer and the registry to the new Context without resuming
   * anything.
   */
  public void onResume(Context context, boolean force) {
    DebugLog.w(TAG, "onResume!");
    if (force && mRunning) {
      mGameThread.resumeGame();
    }
    else {
      mRenderer.setContext(context);
      BaseObject.sSystemRegistry.contextParameters.context = context;
    }
  }

  /**
   * Clears only the factory, object manager and level system; the thread and uploaded textures are
   * left as they are.
   */
  public void reset() {
    BaseObject.sSystemRegistry.gameObjectFactory.reset();
    BaseObject.sSystemRegistry.gameObjectManager.reset();
    BaseObject.sSystemRegistry.levelSystem.reset();
  }

  public void loadNewTexture(){
	  mSurfaceView.loadNewTexture();
  }
  
  public void onSurfaceCreated() {
    DebugLog.w(TAG, "onSurfaceCreated!");
    if (!mGLDataLoaded) {
      goToLevel();
    }
  }
  
  public void onSurfaceLost() {
    DebugLog.w(TAG, "onSurfaceLost!");
    mSurfaceView.flushTextures(BaseObject.sSystemRegistry.shortTermTextureLibrary);
    mGLDataLoaded = false;
  }
  
  /**
   * Synchronized so overlapping surface callbacks cannot interleave the load. Loading the level
   * first allocates the library textures that loadTextures then uploads, and the activity is told
   * only after the upload; the time system is reset just before the loop starts or resumes.
   */
  protected synchronized void goToLevel() {
    DebugLog.w(TAG, "goToLevel!");

    ContextParameters params = BaseObject.sSystemRegistry.contextParameters;
    
    BaseObject.sSystemRegistry.levelSystem.loadLevel(mGameRoot);
    
    // make sure we are 're-initialized' if required
    Context context = params.context;
    mRenderer.setContext(context);

    // toss our textures over to OpenGL
    mSurfaceView.loadTextures(BaseObject.sSystemRegistry.shortTermTextureLibrary);

    TarabanyaActivity.getInstance().getHandler().sendEmptyMessage(TarabanyaActivity.MSG_FINISH_LOAD_TEXTURE);
    
    mGLDataLoaded = true;

    TimeSystem time = BaseObject.sSystemRegistry.timeSystem;
    time.reset();
   
    start();
  }
  
  /**
   * Both setters let LevelSystem spawn objects and allocate textures, then ask the view to load
   * the new textures.
   */
  public void setBackground(){
	  BaseObject.sSystemRegistry.levelSystem.setBackground();
	  loadNewTexture();
  }
  
  public void setMusic(){
	  BaseObject.sSystemRegistry.levelSystem.setMusic();
	  loadNewTexture();
  }
  
  /**
   * Resumes only a thread that was started and is paused; otherwise it does nothing.
   */
  public void onSurfaceReady() {
    DebugLog.w(TAG, "onSurfaceReady!");
    if (mGameThread.getPaused() && mRunning) {
      mGameThread.resumeGame();
    }
  }
  
  /**
   * When isClick is false, the five IDLE_* states turn the activity's idle animation on and every
   * other state turns it off; isBlocking is then stored, so after a blocking call later calls skip
   * this bookkeeping until isClick is cleared. The player's action is set in every case.
   */
  public void setState(GameObject.ActionType state, boolean isBlocking){
      if(!TarabanyaActivity.isClick){
    	  if(state == GameObject.ActionType.IDLE_NORMAL || state == GameObject.ActionType.IDLE_HAPPY 
    			  || state == GameObject.ActionType.IDLE_SADLY || state == GameObject.ActionType.IDLE_VERY_HAPPY 
    			  || state == GameObject.ActionType.IDLE_VERY_SADLY)
    		  TarabanyaActivity.getInstance().setIdleAnimation(true);
		  else{
			  TarabanyaActivity.getInstance().setIdleAnimation(false);
		  }
    	  TarabanyaActivity.isClick = isBlocking;
    	  }
      BaseObject.sSystemRegistry.gameObjectManager.getPlayer().setCurrentAction(state);
  }

  public void setSurfaceView(GLSurfaceView view) {
    mSurfaceView = view;
  }

  /**
   * Runs once per Game. Scale example: view 1280x720 with game 640x360 gives viewScaleX =
   * viewScaleY = 2.0.
   */
  public void bootstrap(Context context, int viewWidth, int viewHeight,
                        int gameWidth, int gameHeight) {
    if (!mBootstrapComplete) {
      DebugLog.w(TAG, "bootstrap!");

      mRenderer = new GameRenderer(context, this, gameWidth, gameHeight);

      BaseObject.sSystemRegistry.openGLSystem = new OpenGLSystem(null);

      ContextParameters params = mContextParameters;
      params.viewWidth = viewWidth;
      params.viewHeight = viewHeight;
      params.gameWidth = gameWidth;
      params.gameHeight = gameHeight;
      params.viewScaleX = (float) viewWidth / (float) gameWidth;
      params.viewScaleY = (float) viewHeight / (float) gameHeight;
      params.context = context;

      BaseObject.sSystemRegistry.contextParameters = params;

      TextureLibrary shortTermTextureLibrary = new TextureLibrary();
      BaseObject.sSystemRegistry.shortTermTextureLibrary = shortTermTextureLibrary; 
      BaseObject.sSystemRegistry.timeSystem = new TimeSystem();
      
      MainLoop gameRoot = new MainLoop();
      BaseObject.sSystemRegistry.soundSystem = new SoundSystem();

      LevelSystem level = new LevelSystem();
      BaseObject.sSystemRegistry.levelSystem = level;

      GameObjectManager gameManager = new GameObjectManager();
      BaseObject.sSystemRegistry.gameObjectManager = gameManager;

      GameObjectFactory objectFactory = new GameObjectFactory();
      BaseObject.sSystemRegistry.gameObjectFactory = objectFactory;

      LevelBuilder levelBuilder = new LevelBuilder();
      BaseObject.sSystemRegistry.levelBuilder = levelBuilder;
      
      // Only the object manager is placed under the main loop root; the other systems are reached
      // through the registry.
      gameRoot.add(gameManager);

      RenderSystem renderer = new RenderSystem();
      BaseObject.sSystemRegistry.renderSystem = renderer;

      BaseObject.sSystemRegistry.vectorPool = new VectorPool();
      BaseObject.sSystemRegistry.drawableFactory = new DrawableFactory();
      mGameRoot = gameRoot;

      mGameThread = new GameThread(mRenderer);
      mGameThread.setGameRoot(mGameRoot);

      mBootstrapComplete = true;
    }
  }

  public GameRenderer getRenderer() {
    return mRenderer;
  }

  public boolean isPaused() {
    // Reports false until start() has run, even after bootstrap created the thread object.
    return mRunning && (mGameThread != null) && mGameThread.getPaused();
  }
  /**
   * The null checks let this be called before bootstrap.
   */
  public void stopSound(){
	  if(BaseObject.sSystemRegistry!=null && BaseObject.sSystemRegistry.soundSystem!=null)
		  BaseObject.sSystemRegistry.soundSystem.stopAll();
  }
}
