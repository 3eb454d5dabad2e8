/*
 * Builds and recycles pooled game objects for a small 2D scene: snowflakes, a spider, a web,
 * butterflies, lights and a large player sprite with many animations. Each spawn method takes an
 * animation component, a render component and a sprite component from per-class pools, wires them
 * onto a pooled object and attaches that type's sprite animations. Those animations are built on
 * the first spawn of the type and cached in a table with one slot per type. The player is built in
 * stages: spawnPlayerFree creates the object and sprite held in fields, and the later player calls
 * append animations to the same list and rebuild that sprite. destroy returns non-shared
 * components and the object to their pools.
 */
package org.welletra.engine2d;

import com.welletra.tarabanya.R;

import java.util.Comparator;
import java.util.Random;

public class GameObjectFactory extends BaseObject {

    /*
     * GameObject & component pool sizes
     */
    private static final int MAX_GAME_OBJECTS = 55;

    /**
     * Static and holds no state, so this one instance can order the component pool array of every
     * factory; reset passes it in each time it rebuilds mComponentPools.
     */
    private static final ComponentPoolComparator sComponentPoolComparator = new ComponentPoolComparator();
    /**
     * Supplies every GameObject that the spawn methods hand out and takes back every object passed
     * to destroy; reset replaces it with a fresh pool.
     */
    private GameObjectPool mGameObjectPool;
    /**
     * One slot per GameObjectType ordinal, holding the cached animation list for that type. A null
     * slot means the list has not been built yet, which each spawn method tests before building
     * and caching it.
     */
    private FixedSizeArray<FixedSizeArray<BaseObject>> mStaticData;
    /**
     * One pool per component class, filled and sorted in reset and searched by getComponentPool
     * with the comparator, which looks only at each pool's objectClass.
     */
    private FixedSizeArray<GameComponentPool> mComponentPools;
    /**
     * Reusable search key: getComponentPool overwrites its objectClass before each lookup rather
     * than creating a new pool object for every search.
     */
    private GameComponentPool mPoolSearchDummy;
    /**
     * Set by spawnPlayerFree and then read by spawnPlayerFull, spawnPlayerDance and
     * spawnPlayerBgrnd, which rebuild its animations and return it; it stays null until
     * spawnPlayerFree has obtained an animation component.
     */
    private GameObject object;
    /**
     * The player's sprite component from spawnPlayerFree. The later player spawn methods pass it
     * to addStaticData, which clears and refills its animation list, so it has to be set before
     * any of them run.
     */
    private SpriteComponent sprite;

    /**
     * Spawnable kinds, each with its own index that differs from its ordinal: INVALID is declared
     * first, so SNOW has index 2 but ordinal 3. The static data table is addressed by ordinal,
     * never by index.
     */
    public enum GameObjectType {
        /**
         * OBJECT_COUNT is declared last, so its ordinal, 13, equals the number of constants before
         * it and sizes the static data table; it shares index -1 with INVALID.
         */
        INVALID(-1), PLAYER_FREE(0), PLAYER_FULL(1), SNOW(2), SPIDER(3), PAUTINA(4), BATTERFLY(5), LIGHT(6), PLAYER_DANCE(7), PLAYER_BGRND_1(8), PLAYER_BGRND_2(9), PLAYER_BGRND_3(10), PLAYER_BGRND_4(11), OBJECT_COUNT(-1);

        private final int mIndex;

        GameObjectType(int index) {
            mIndex = index;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose index matches.
         * indexToType(5) gives BATTERFLY; indexToType(-1) gives INVALID because it comes before
         * OBJECT_COUNT; an index that nothing matches, such as 40, also gives INVALID.
         */
        public static GameObjectType indexToType(int index) {
            GameObjectType[] valuesArray = values();
            GameObjectType result = GameObjectType.INVALID;

            for (int x = 0; x < valuesArray.length; x++) {
                GameObjectType currentType = valuesArray[x];

                if (currentType.mIndex == index) {
                    result = currentType;
                    break;
                }
            }

            return result;
        }

        /**
         * Returns the index given in the constructor, not ordinal(); for PLAYER_FREE this is 0
         * while its ordinal is 1.
         */
        public int index() {
            return mIndex;
        }
    }

    public GameObjectFactory() {
        // reset creates every pool and the empty static data table, so a newly built factory can
        // spawn at once with no further setup.
        reset();
    }

    /**
     * Returns an object and the components it owns to their pools. The steps must run in this
     * order: release the owned components while they are still attached, detach every component,
     * then release the object, which GameObjectPool.release resets.
     */
    public void destroy(GameObject object) {
        // Applies pending updates first, so getCount and get below walk the object's committed
        // component list.
        object.commitUpdates();

        //  1.  Remove components creating by factory and release components to the pool
        int componentCount = object.getCount();

        // Walks every attached component by position; the count is read once, after the commit
        // above.
        for (int x = 0; x < componentCount; x++) {
            GameComponent component = (GameComponent)object.get(x);

            // Components flagged shared are skipped, so an instance that other objects may also
            // hold is never put back into a pool and handed out again.
            if (!component.shared) {
                releaseComponent(component);
            }
        }

        //  2.  Remove all references from game object to components
        object.removeAll();
        // Applies the removeAll, so the object goes back to its pool with no components attached.
        object.commitUpdates();

        //  3.  Release game object
        mGameObjectPool.release(object);
    }

    /**
     * Finds the pool for the component's runtime class, resets the component, clears its shared
     * flag and hands it back, so the next allocate from that pool gets a component in its reset
     * state.
     */
    protected void releaseComponent(GameComponent component) {
        GameComponentPool pool = getComponentPool(component.getClass());

        // The assert only runs when assertions are enabled; without them, a component whose class
        // has no pool passes the null check below untouched and is not returned anywhere.
        assert (pool != null);

        if (pool != null) {
            // The reset comes before the release so that nothing from the destroyed object, such
            // as links to its sprite, carries over to the next object that takes this component.
            component.reset();
            component.shared = false;

            pool.release(component);
        }
    }

    /**
     * Returns the pool whose objectClass is componentType, or null when reset registered none for
     * that class, for example a component class missing from the componentTypes table.
     */
    protected GameComponentPool getComponentPool(Class<?> componentType) {
        GameComponentPool result = null;
        // The dummy stands in for the wanted pool in the search; the comparator reads only
        // objectClass, so setting that one field is enough to match. Each call overwrites the
        // class left by the previous one.
        mPoolSearchDummy.objectClass = componentType;
        // A result of -1 means no pool matched, which leaves result null.
        int poolIndex = mComponentPools.find(mPoolSearchDummy, false);

        if (poolIndex != -1) {
            result = mComponentPools.get(poolIndex);
        }

        return result;
    }

    /**
     * Rebuilds the object pool, an empty static data table and all component pools from scratch.
     * Every cached animation list is dropped, so the next spawn of each type builds its list again
     * and requests its textures again.
     */
    @Override
    public void reset() {
        mGameObjectPool = new GameObjectPool(MAX_GAME_OBJECTS);

        // OBJECT_COUNT.ordinal() is 13, giving one slot per constant declared before it, with
        // INVALID at slot 0 and PLAYER_BGRND_4 at slot 12.
        int objectTypeCount = GameObjectType.OBJECT_COUNT.ordinal();
        mStaticData = new FixedSizeArray<FixedSizeArray<BaseObject>>(objectTypeCount);

        // Fills every slot with null so that get and set by ordinal work straight away and null
        // marks a list that has not been built.
        for (int x = 0; x < objectTypeCount; x++) {
            mStaticData.add(null);
        }

        //  Initialize GameComponent pool collection
        final class ComponentClass {
            public Class<?> type;
            public int poolSize;

            public ComponentClass(Class<?> classType, int size) {
                this.type = classType;
                this.poolSize = size;
            }
        }

        // Pool sizes per component class. Render and sprite components get MAX_GAME_OBJECTS
        // because every spawn takes one of each; snow animation components get 35, light 5,
        // background 8, and the spider, web, butterfly and player animation components one each.
        ComponentClass[] componentTypes = {
            new ComponentClass(RenderComponent.class, MAX_GAME_OBJECTS), new ComponentClass(BackgroundComponent.class, 8),
            new ComponentClass(SpriteComponent.class, MAX_GAME_OBJECTS), new ComponentClass(SnowAnimationComponent.class, 35),
            new ComponentClass(SpiderAnimationComponent.class, 1), new ComponentClass(PautinaAnimationComponent.class, 1),
            new ComponentClass(BatterflyAnimationComponent.class, 1), new ComponentClass(LightAnimationComponent.class, 5),
            new ComponentClass(PlayerAnimationComponent.class, 1) };

        // Capacity equals the number of rows in the table, nine, and the comparator passed here is
        // the one the sort below uses to order the pools.
        mComponentPools = new FixedSizeArray<GameComponentPool>(componentTypes.length, sComponentPoolComparator);

        for (int x = 0; x < componentTypes.length; x++) {
            ComponentClass component = componentTypes[x];

            // Adds one pool per table row, in table order; the sort that follows reorders them.
            mComponentPools.add(new GameComponentPool(component.type, component.poolSize));
        }

        // Orders the pools by their class hash code through the comparator given at construction,
        // once all nine have been added.
        mComponentPools.sort(true);

        // Object.class and size 1 are never searched for; getComponentPool sets objectClass on
        // this dummy before each lookup.
        mPoolSearchDummy = new GameComponentPool(Object.class, 1);
    }

    /**
     * Returns the cached animation list for a type, or null before that type's first build; the
     * slot is the ordinal, so SPIDER reads slot 4 and PLAYER_FREE slot 1.
     */
    private FixedSizeArray<BaseObject> getStaticData(GameObjectType type) {
        return mStaticData.get(type.ordinal());
    }

    /**
     * Takes one component from the pool registered for componentType, or returns null when no pool
     * exists; each spawn method tests its animation component for null before taking anything else
     * from any pool.
     */
    protected GameComponent allocateComponent(Class<?> componentType) {
        GameComponentPool pool = getComponentPool(componentType);
        assert (pool != null);

        GameComponent result = null;

        if (pool != null) {
            result = pool.allocate();
        }

        return result;
    }

    /**
     * Stores a freshly built animation list in the type's slot, chosen by ordinal; with assertions
     * enabled, the assert checks that the slot is still null.
     */
    private void setStaticData(GameObjectType type, FixedSizeArray<BaseObject> data) {
        int index = type.ordinal();
        assert (mStaticData.get(index) == null);
        mStaticData.set(index, data);
    }

    /**
     * Rebuilds a sprite's animation list from a type's shared static data. sprite.clear() runs
     * before the null checks, so sprite must not be null even when only components are wanted.
     * Because the list is cleared first, calling this again after more entries were appended gives
     * the full list without duplicates. The sprite finds each animation by its id, not its position.
     * GameComponent entries are added to the object as the same shared instances, and entries of
     * any other type are ignored.
     */
    private void addStaticData(GameObjectType type, GameObject object, SpriteComponent sprite) {
        FixedSizeArray<BaseObject> staticData = getStaticData(type);
        assert (staticData != null);
        sprite.clear();

        if (staticData != null) {
            // The count is read once and entries are visited in list order, so the sprite receives
            // animations in the order the spawn methods appended them.
            int staticDataCount = staticData.getCount();

            for (int x = 0; x < staticDataCount; x++) {
                BaseObject entry = staticData.get(x);

                // Every list built in this file holds only SpriteAnimation entries, so for these
                // lists only the sprite branch below adds anything.
                if (entry instanceof GameComponent && object != null) {
                    object.add(entry);
                } else if (entry instanceof SpriteAnimation && sprite != null) {
                    sprite.addAnimation((SpriteAnimation)entry);
                }
            }
        }
    }

    /**
     * Dispatches on type to the matching spawn method; INVALID and OBJECT_COUNT match no case and
     * give null. PLAYER_FULL, PLAYER_DANCE and the four background cases return the player object
     * made earlier under PLAYER_FREE rather than a new one.
     */
    public GameObject spawn(GameObjectType type, float x, float y, boolean horzFlip) {
        GameObject result = null;

        switch (type) {
            // Has to run before the other player cases, since it creates the player object, its
            // sprite and the shared animation list the others extend.
            case PLAYER_FREE: {
                result = spawnPlayerFree(x, y);
                break;
            }

            // Appends to the list built under PLAYER_FREE; if that list does not exist yet, it
            // only returns the player field, which is then still null.
            case PLAYER_FULL: {
                result = spawnPlayerFull(x, y);
                break;
            }
            case SNOW: {
                result = spawnSnow(x, y);
                break;
            }
            case SPIDER: {
                result = spawnSpider(x, y);
                break;
            }
            case PAUTINA: {
                result = spawnPautina(x, y);
                break;
            }
            case BATTERFLY: {
                result = spawnButterfly(x, y);
                break;
            }
            case LIGHT: {
                result = spawnLight(x, y);
                break;
            }

            // Appends the dance animations to the same player list and rebuilds the player sprite,
            // so it also depends on an earlier PLAYER_FREE spawn.
            case PLAYER_DANCE: {
                result = spawnPlayerDance(x, y);
                break;
            }
            
            // All four background cases call spawnPlayerBgrnd with the type itself, which picks
            // the one animation to append.
            case PLAYER_BGRND_1: {
                result = spawnPlayerBgrnd(x, y, type);
                break;
            }

            case PLAYER_BGRND_2: {
                result = spawnPlayerBgrnd(x, y, type);
                break;
            }

            case PLAYER_BGRND_3: {
                result = spawnPlayerBgrnd(x, y, type);
                break;
            }

            case PLAYER_BGRND_4: {
                result = spawnPlayerBgrnd(x, y, type);
                break;
            }
        }

        return result;
    }

    /**
     * Spawns one hidden snowflake of a random small size with a render component, a sprite and a
     * snow animation component. When no snow animation component is obtained it returns null
     * without taking an object or any other component.
     */
    public GameObject spawnSnow(float positionX, float positionY) {
        SnowAnimationComponent animation = (SnowAnimationComponent)allocateComponent(SnowAnimationComponent.class);
        GameObject result = null;

        if (animation == null) {
            result = null;
        } else {
            // Textures come from the short-term texture library in the system registry; they are
            // only requested while the cached list is being built below.
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            GameObject object = mGameObjectPool.allocate();
            object.getPosition().set(positionX, positionY);

            // nextInt(3) gives 0, 1 or 2, so size is -2, -1 or 0 and the flake is 5, 6 or 7 units
            // square; for example 1 gives -1 and a 6 by 6 flake.
            int size = new Random().nextInt(3) - 2;
            object.width = 7 + size;
            object.height = 7 + size;

            //  Static data
            FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.SNOW);

            // Only the first snowflake builds the list; every later one skips this block and
            // reuses the cached list and its textures.
            if (staticData == null) {
                staticData = new FixedSizeArray<BaseObject>(1);

                // One looping animation with a single frame, keyed by the SNOW action ordinal,
                // which is the id the sprite uses to find it.
                SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SNOW.ordinal(), 1);
                AnimationFrame frame;

                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.snowflake), Utils.framesToTime(24, 4));
                sprite.addFrame(frame);

                sprite.setLoop(true);

                staticData.add(sprite);
                // Caches the list so every later snowflake shares this one SpriteAnimation
                // instance.
                setStaticData(GameObjectType.SNOW, staticData);
            }

            //  Create object
            RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
            // Snow gets 50, the highest render priority set in this file; the player gets 20, the
            // spider, butterflies and lights 10, and the web 9.
            render.setPriority(50);

            SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);
            // The casts are exact, because width and height were just set from whole numbers.
            sprite.setSize((int)object.width, (int)object.height);
            sprite.setRenderComponent(render);

            // The animation component drives this sprite; only snow and spider also receive their
            // starting x.
            animation.setSprite(sprite);
            animation.setX(positionX);

            object.add(render);
            object.add(sprite);
            object.add(animation);
            // Snowflakes start hidden; no code in this file sets visible back to true.
            object.visible = false;

            // Attaches the cached animation to this flake's sprite after all three components are
            // on the object.
            addStaticData(GameObjectType.SNOW, object, sprite);

            result = object;
        }

        return result;
    }

    /**
     * Spider is 35x32 and has four animations, found by their ActionType ids.
     */
    public GameObject spawnSpider(float positionX, float positionY) {
        SpiderAnimationComponent animation = (SpiderAnimationComponent)allocateComponent(SpiderAnimationComponent.class);
        GameObject result = null;

        if (animation == null) {
            result = null;
        } else {
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            GameObject object = mGameObjectPool.allocate();
            object.getPosition().set(positionX, positionY);
            object.width = 35;
            object.height = 32;

            //  Static data
            FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.SPIDER);

            // Capacity 4 holds exactly the four spider animations added below.
            if (staticData == null) {
                staticData = new FixedSizeArray<BaseObject>(4);

                SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SPIDER.ordinal(), 1);
                AnimationFrame frame;

                // idleFrame is one frame object used in two animations: alone as the looping idle
                // animation, and three times inside the glaz animation.
                AnimationFrame idleFrame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_idle), Utils.framesToTime(24, 15));
                sprite.addFrame(idleFrame);
                sprite.setLoop(true);
                // Uses the same drawable as idleFrame but a duration argument of 4 instead of 15,
                // so it needs its own frame object; it sits between the steps of both walking
                // animations.
                AnimationFrame shortIdleFrame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_idle), Utils.framesToTime(24, 4));

                SpriteAnimation sprite_move = new SpriteAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal(), 4);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_move_1), Utils.framesToTime(24, 4));
                sprite_move.addFrame(frame);
                // Move runs step 1, short idle, step 2, short idle, and loops, so playback goes 1,
                // idle, 2, idle, 1 and so on.
                sprite_move.addFrame(shortIdleFrame);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_move_2), Utils.framesToTime(24, 4));
                sprite_move.addFrame(frame);
                sprite_move.addFrame(shortIdleFrame);
                sprite_move.setLoop(true);

                // Glaz runs idle, eye frame 1, idle, eye frame 2, idle, with 15 for every frame,
                // and is not set to loop here.
                SpriteAnimation sprite_glaz = new SpriteAnimation(GameObject.ActionType.SPIDER_GLAZ.ordinal(), 5);
                AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_glaz_1), Utils.framesToTime(24, 15));
                AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_glaz_2), Utils.framesToTime(24, 15));
                sprite_glaz.addFrame(idleFrame);
                sprite_glaz.addFrame(frame1);
                sprite_glaz.addFrame(idleFrame);
                sprite_glaz.addFrame(frame2);
                sprite_glaz.addFrame(idleFrame);

                SpriteAnimation sprite_move_down = new SpriteAnimation(GameObject.ActionType.SPIDER_MOVE_DOWN.ordinal(), 4);
                // Moving down uses 5 for each step frame rather than the 4 of the sideways move,
                // with the same short idle frame between steps.
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_move_down_1), Utils.framesToTime(24, 5));
                sprite_move_down.addFrame(frame);
                sprite_move_down.addFrame(shortIdleFrame);
                // Reassigning frame1 here does not touch glaz, which already holds the earlier
                // frame1 object.
                frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.spider_move_down_2), Utils.framesToTime(24, 5));
                sprite_move_down.addFrame(frame1);
                sprite_move_down.addFrame(shortIdleFrame);
                sprite_move_down.setLoop(true);

                staticData.add(sprite);
                staticData.add(sprite_move);
                staticData.add(sprite_glaz);
                staticData.add(sprite_move_down);

                setStaticData(GameObjectType.SPIDER, staticData);
            }

            //  Create object
            RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
            render.setPriority(10);

            SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);
            sprite.setSize((int)object.width, (int)object.height);
            sprite.setRenderComponent(render);

            animation.setSprite(sprite);
            // The spider's animation component gets its starting x, as snow's does.
            animation.setX(positionX);

            object.add(render);
            object.add(sprite);
            object.add(animation);
            object.visible = false;

            addStaticData(GameObjectType.SPIDER, object, sprite);

            result = object;
        }

        return result;
    }

    /**
     * Spawns the hidden 8 by 128 web with one looping single-frame animation, following the same
     * steps as the snow spawn but with no random size and no starting x.
     */
    public GameObject spawnPautina(float positionX, float positionY) {
        PautinaAnimationComponent animation = (PautinaAnimationComponent)allocateComponent(PautinaAnimationComponent.class);
        GameObject result = null;

        if (animation == null) {
            result = null;
        } else {
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            GameObject object = mGameObjectPool.allocate();
            object.getPosition().set(positionX, positionY);
            object.width = 8;
            object.height = 128;

            //  Static data
            FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.PAUTINA);

            if (staticData == null) {
                // Capacity 4, of which this block uses one entry.
                staticData = new FixedSizeArray<BaseObject>(4);

                SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.PAUTINA.ordinal(), 1);
                AnimationFrame frame;

                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pautina), Utils.framesToTime(24, 4));
                sprite.addFrame(frame);
                sprite.setLoop(true);

                staticData.add(sprite);
                setStaticData(GameObjectType.PAUTINA, staticData);
            }

            //  Create object
            RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
            // 9 is the lowest render priority value set in this file.
            render.setPriority(9);

            SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);
            sprite.setSize((int)object.width, (int)object.height);
            sprite.setRenderComponent(render);

            // Unlike snow and spider, this animation component receives no starting x.
            animation.setSprite(sprite);

            object.add(render);
            object.add(sprite);
            object.add(animation);
            object.visible = false;

            addStaticData(GameObjectType.PAUTINA, object, sprite);

            result = object;
        }

        return result;
    }

    /**
     * Butterfly is 35x32. Its four animations, found by their ActionType ids: kind 1 left, kind 2
     * left, kind 1 right, kind 2 right.
     */
    public GameObject spawnButterfly(float positionX, float positionY) {
        BatterflyAnimationComponent animation = (BatterflyAnimationComponent)allocateComponent(BatterflyAnimationComponent.class);
        GameObject result = null;

        if (animation == null) {
            result = null;
        } else {
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            GameObject object = mGameObjectPool.allocate();
            object.getPosition().set(positionX, positionY);
            object.width = 35;
            object.height = 32;

            //  Static data
            FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.BATTERFLY);

            if (staticData == null) {
                // Four animations, one per ActionType id listed in the method comment, each built
                // the same way.
                staticData = new FixedSizeArray<BaseObject>(4);

                SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.BATTERFLY_1_MOVE_LEFT.ordinal(), 4);
                AnimationFrame frame;
                // middleFrame is added twice per animation, so each cycle runs 1, 2, 3, 2 and then
                // loops back to 1, giving a back-and-forth wing motion.
                AnimationFrame middleFrame;
                // Every butterfly frame uses a duration argument of 2, lower than any other frame
                // in this file.
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_left_move_1), Utils.framesToTime(24, 2));
                sprite.addFrame(frame);
                middleFrame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_left_move_2), Utils.framesToTime(24, 2));
                sprite.addFrame(middleFrame);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_left_move_3), Utils.framesToTime(24, 2));
                sprite.addFrame(frame);
                sprite.addFrame(middleFrame);
                sprite.setLoop(true);

                // The frame locals are reassigned for each animation; the animations already built
                // keep their own frame objects.
                SpriteAnimation sprite_2 = new SpriteAnimation(GameObject.ActionType.BATTERFLY_2_MOVE_LEFT.ordinal(), 4);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_2_left_move_1), Utils.framesToTime(24, 2));
                sprite_2.addFrame(frame);
                middleFrame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_2_left_move_2), Utils.framesToTime(24, 2));
                sprite_2.addFrame(middleFrame);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_2_left_move_3), Utils.framesToTime(24, 2));
                sprite_2.addFrame(frame);
                sprite_2.addFrame(middleFrame);
                sprite_2.setLoop(true);

                SpriteAnimation sprite_3 = new SpriteAnimation(GameObject.ActionType.BATTERFLY_1_MOVE_RIGHT.ordinal(), 4);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_right_move_1), Utils.framesToTime(24, 2));
                sprite_3.addFrame(frame);
                middleFrame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_right_move_2), Utils.framesToTime(24, 2));
                sprite_3.addFrame(middleFrame);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_right_move_3), Utils.framesToTime(24, 2));
                sprite_3.addFrame(frame);
                sprite_3.addFrame(middleFrame);
                sprite_3.setLoop(true);

                SpriteAnimation sprite_4 = new SpriteAnimation(GameObject.ActionType.BATTERFLY_2_MOVE_RIGHT.ordinal(), 4);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_2_right_move_1), Utils.framesToTime(24, 2));
                sprite_4.addFrame(frame);
                middleFrame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_2_right_move_2), Utils.framesToTime(24, 2));
                sprite_4.addFrame(middleFrame);
                frame = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.batterfly_2_right_move_3), Utils.framesToTime(24, 2));
                sprite_4.addFrame(frame);
                sprite_4.addFrame(middleFrame);
                sprite_4.setLoop(true);

                staticData.add(sprite);
                staticData.add(sprite_2);
                staticData.add(sprite_3);
                staticData.add(sprite_4);

                setStaticData(GameObjectType.BATTERFLY, staticData);
            }

            //  Create object
            RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
            // Butterflies share priority 10 with the spider and lights.
            render.setPriority(10);

            SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);
            sprite.setSize((int)object.width, (int)object.height);
            sprite.setRenderComponent(render);

            animation.setSprite(sprite);

            object.add(render);
            object.add(sprite);
            object.add(animation);
            object.visible = false;

            addStaticData(GameObjectType.BATTERFLY, object, sprite);

            result = object;
        }

        return result;
    }

    /**
     * Spawns a hidden 10 by 10 light with one looping six-step animation.
     */
    public GameObject spawnLight(float positionX, float positionY) {
        LightAnimationComponent animation = (LightAnimationComponent)allocateComponent(LightAnimationComponent.class);
        GameObject result = null;

        if (animation == null) {
            result = null;
        } else {
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            GameObject object = mGameObjectPool.allocate();
            object.getPosition().set(positionX, positionY);
            object.width = 10;
            object.height = 10;

            //  Static data
            FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.LIGHT);

            if (staticData == null) {
                // Capacity 1 for the single light animation.
                staticData = new FixedSizeArray<BaseObject>(1);

                // Six steps 1, 2, 3, 4, 3, 2; looping back to 1 after 2 gives a steady rise and
                // fall without repeating frame 1 or frame 4 at either end.
                SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.LIGHT.ordinal(), 6);
                AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.light_1), Utils.framesToTime(24, 4));
                AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.light_2), Utils.framesToTime(24, 4));
                AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.light_3), Utils.framesToTime(24, 4));
                AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.light_4), Utils.framesToTime(24, 4));
                sprite.addFrame(frame1);
                sprite.addFrame(frame2);
                sprite.addFrame(frame3);
                sprite.addFrame(frame4);
                sprite.addFrame(frame3);
                sprite.addFrame(frame2);
                sprite.setLoop(true);

                staticData.add(sprite);
                setStaticData(GameObjectType.LIGHT, staticData);
            }

            //  Create object
            RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
            render.setPriority(10);

            SpriteComponent sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);
            sprite.setSize((int)object.width, (int)object.height);
            sprite.setRenderComponent(render);

            animation.setSprite(sprite);

            object.add(render);
            object.add(sprite);
            object.add(animation);
            object.visible = false;

            addStaticData(GameObjectType.LIGHT, object, sprite);

            result = object;
        }

        return result;
    }

    /**
     * Creates the player object and sprite, builds the 27 base animations on the first call and
     * starts IDLE_NORMAL. Both object and sprite go into fields, so the later player calls work on
     * them.
     */
    public GameObject spawnPlayerFree(float positionX, float positionY) {
        PlayerAnimationComponent animation = (PlayerAnimationComponent)allocateComponent(PlayerAnimationComponent.class);
        GameObject result = null;

        if (animation == null) {
            result = null;
        } else {
            TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
            // Assigns the field, not a local, so spawnPlayerFull, spawnPlayerDance and
            // spawnPlayerBgrnd return and update this same object.
            object = mGameObjectPool.allocate();
            object.getPosition().set(positionX, positionY);
            // 256 by 512 is stored on the object, but the sprite below is sized from the game
            // dimensions instead.
            object.width = 256;
            object.height = 512;

            //  Static data
            FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.PLAYER_FREE);

            if (staticData == null) {
                // 46 = the 27 animations added here + 8 from spawnPlayerFull + 7 from
                // spawnPlayerDance + 4, one for each background type from spawnPlayerBgrnd.
                staticData = new FixedSizeArray<BaseObject>(46);

                // The call order fixes each animation's position in the list, IDLE_HAPPY first and
                // ROT 27th, which the slot ranges in the later player methods count from; the
                // sprite still finds each animation by its id.
                animationIdleHappy(staticData, textureLibrary);
                animationIdleSadly(staticData, textureLibrary);
                animationIdleNormal(staticData, textureLibrary);
                animationBabochka(staticData, textureLibrary);
                animationMorkovka(staticData, textureLibrary);
                animationBatut(staticData, textureLibrary);
                animationGlaza(staticData, textureLibrary);
                animationGolova(staticData, textureLibrary);
                animationHappyGolova(staticData, textureLibrary);
                animationHappyKach(staticData, textureLibrary);
                animationHappyMax(staticData, textureLibrary);
                animationListen(staticData, textureLibrary);
                animationRadost(staticData, textureLibrary);
                animationNogaL(staticData, textureLibrary);
                animationNogaR(staticData, textureLibrary);
                animationObida(staticData, textureLibrary);
                animationSadlyZev(staticData, textureLibrary);
                animationSadlyChe(staticData, textureLibrary);
                animationSadlyNoga(staticData, textureLibrary);
                animationSpeak(staticData, textureLibrary);
                animationSmex(staticData, textureLibrary);
                animationTop(staticData, textureLibrary);
                animationYxo(staticData, textureLibrary);
                animationYxoL(staticData, textureLibrary);
                animationYxoR(staticData, textureLibrary);
                animationYdar(staticData, textureLibrary);
                animationRot(staticData, textureLibrary);
                
                setStaticData(GameObjectType.PLAYER_FREE, staticData);
            }

            //  Create object
            RenderComponent render = (RenderComponent)allocateComponent(RenderComponent.class);
            // The player draws at render priority 20.
            render.setPriority(20);

            // Stored in the field so the later player calls can clear and refill this sprite's
            // animation list.
            sprite = (SpriteComponent)allocateComponent(SpriteComponent.class);
            // Sized to the full game width and height from the registry's context parameters
            // rather than to the object's 256 by 512.
            sprite.setSize(sSystemRegistry.contextParameters.gameWidth, sSystemRegistry.contextParameters.gameHeight);
            sprite.setRenderComponent(render);

            animation.setSprite(sprite);

            object.add(render);
            object.add(sprite);
            // Unlike every other spawn method, this one does not set visible to false.
            object.add(animation);

            addStaticData(GameObjectType.PLAYER_FREE, object, sprite);
            // Id 0 is IDLE_NORMAL.ordinal(), the animation built by animationIdleNormal.
            sprite.playAnimation(0);

            result = object;
        }

        return result;
    } 
    
    /**
     * Appends eight animations to the player's shared list and rebuilds the player sprite from it.
     * Called once right after spawnPlayerFree, these fill list slots 27..34. With no PLAYER_FREE
     * static data yet, nothing is added. Returns the player object held in the field.
     */
    public GameObject spawnPlayerFull(float positionX, float positionY) {
        TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.PLAYER_FREE);

        // Only appends when spawnPlayerFree has already built the list.
        if (staticData != null) {
            // These eight add IDLE_VERY_HAPPY through VERY_HAPPY_NOS; their positions in the list
            // follow this call order.
            animationIdleVeryHappy(staticData, textureLibrary);
            animationIdleVerySadly(staticData, textureLibrary);
            animationEstHochy(staticData, textureLibrary);
            animationVerySadlyVzdoh(staticData, textureLibrary);
            animationVerySadlyGlaza(staticData, textureLibrary);
            animationVeryHappyVert(staticData, textureLibrary);
            animationVeryHappyLya(staticData, textureLibrary);
            animationVeryHappyNos(staticData, textureLibrary);
            
            setStaticData(GameObjectType.PLAYER_FREE, staticData);
            // Rebuilds the player sprite from the whole list, so the 27 base animations are added
            // back after addStaticData clears the sprite.
            addStaticData(GameObjectType.PLAYER_FREE, object, sprite);
        }
        
        return object;
    }    
    
    /**
     * Appends the dance start animation and six dances. After spawnPlayerFree and one
     * spawnPlayerFull, these fill list slots 35..41; without spawnPlayerFull they fill 27..33.
     * Returns the player object held in the field.
     */
    public GameObject spawnPlayerDance(float positionX, float positionY) {
        TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.PLAYER_FREE);

        if (staticData != null) {
            // The dance start goes first, then TANEC_1 to TANEC_6, each appended to the end of the
            // player list.
            animationTanecStart(staticData, textureLibrary);
            
            animationTanec1(staticData, textureLibrary);
            animationTanec2(staticData, textureLibrary);
            animationTanec3(staticData, textureLibrary);
            animationTanec4(staticData, textureLibrary);
            animationTanec5(staticData, textureLibrary);
            animationTanec6(staticData, textureLibrary);
            
            setStaticData(GameObjectType.PLAYER_FREE, staticData);
            // Rebuilds the player sprite so the seven dance ids become playable alongside every
            // earlier entry.
            addStaticData(GameObjectType.PLAYER_FREE, object, sprite);
        }
        
        return object;
    }      
    
    /**
     * Appends one background animation chosen by type to the player list and rebuilds the player
     * sprite. It needs an earlier spawnPlayerFree, because the list is used here without a null
     * check and the object and sprite fields come from that call.
     */
    public GameObject spawnPlayerBgrnd(float positionX, float positionY, GameObjectType type) {
        TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
        FixedSizeArray<BaseObject> staticData = getStaticData(GameObjectType.PLAYER_FREE);

        // PLAYER_BGRND_1 adds METLA, 2 adds ROMASHKA, 3 adds SNEG and 4 adds GRUSHA; any other
        // type appends nothing but still rebuilds the sprite.
        switch (type) {
            case PLAYER_BGRND_1: {
                animationMetla(staticData, textureLibrary);
                break;
            }

            case PLAYER_BGRND_2: {
                animationRomashka(staticData, textureLibrary);
                break;
            }

            case PLAYER_BGRND_3: {
                animationSneg(staticData, textureLibrary);
                break;
            }

            case PLAYER_BGRND_4: {
                animationGrusha(staticData, textureLibrary);
            }
        }

        setStaticData(GameObjectType.PLAYER_FREE, staticData);
        // As in the other player calls, this clears the player sprite's animations and adds the
        // whole list back.
        addStaticData(GameObjectType.PLAYER_FREE, object, sprite);
        
        return object;
    }    
    
    /**
     * Looping five-step idle 1, 2, 3, 2, 1; the middle texture is added once, so its frame is
     * built inline. On each wrap, frame 1 shows twice in a row.
     */
    private void animationIdleHappy(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.IDLE_HAPPY.ordinal(), 5);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_happy_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_happy_2), Utils.framesToTime(24, 4));
        sprite.addFrame(frame1);                                                                   
        sprite.addFrame(frame2);
        sprite.addFrame(new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_happy_3), Utils.framesToTime(24, 4)));
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);        
        sprite.setLoop(true);

        staticData.add(sprite);        
    }

    /**
     * Fourteen frames played once each, frame1 to frame14 in order; frames 1 and 4 use 6, frames 7
     * and 8 use 5, and the rest 4. Not set to loop here.
     */
    private void animationMorkovka(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation morkovka = new SpriteAnimation(GameObject.ActionType.MORKOVKA.ordinal(), 14);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_4), Utils.framesToTime(24, 6));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_5), Utils.framesToTime(24, 4));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_8), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_7), Utils.framesToTime(24, 5));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_8), Utils.framesToTime(24, 5));
        AnimationFrame frame9 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_9), Utils.framesToTime(24, 4));
        AnimationFrame frame10 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_10), Utils.framesToTime(24, 4));
        AnimationFrame frame11 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_11), Utils.framesToTime(24, 4));
        AnimationFrame frame12 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_12), Utils.framesToTime(24, 4));
        AnimationFrame frame13 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_13), Utils.framesToTime(24, 4));
        AnimationFrame frame14 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_14), Utils.framesToTime(24, 4));
        
        morkovka.addFrame(frame1);
        morkovka.addFrame(frame2);
        morkovka.addFrame(frame3);
        morkovka.addFrame(frame4);
        morkovka.addFrame(frame5);
        morkovka.addFrame(frame6);
        morkovka.addFrame(frame7);
        morkovka.addFrame(frame8);
        morkovka.addFrame(frame9);
        morkovka.addFrame(frame10);
        morkovka.addFrame(frame11);
        morkovka.addFrame(frame12);
        morkovka.addFrame(frame13);
        morkovka.addFrame(frame14);

        staticData.add(morkovka);
    }     
    
    /**
     * Twelve frames played once in order; the first and last both use the pet_sost_normal_1
     * texture, the same as the first IDLE_NORMAL frame, as two separate frame objects with equal
     * duration.
     */
    private void animationBabochka(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation babochka = new SpriteAnimation(GameObject.ActionType.BABOCHKA.ordinal(), 12);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_normal_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_3), Utils.framesToTime(24, 5));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_4), Utils.framesToTime(24, 6));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_5), Utils.framesToTime(24, 5));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_6), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_7), Utils.framesToTime(24, 4));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_8), Utils.framesToTime(24, 6));
        AnimationFrame frame9 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_9), Utils.framesToTime(24, 5));
        AnimationFrame frame10 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_10), Utils.framesToTime(24, 4));
        AnimationFrame frame11 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batterfly_11), Utils.framesToTime(24, 4));
        AnimationFrame frame12 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_normal_1), Utils.framesToTime(24, 4));

        babochka.addFrame(frame1);
        babochka.addFrame(frame2);
        babochka.addFrame(frame3);
        babochka.addFrame(frame4);
        babochka.addFrame(frame5);
        babochka.addFrame(frame6);
        babochka.addFrame(frame7);
        babochka.addFrame(frame8);
        babochka.addFrame(frame9);
        babochka.addFrame(frame10);
        babochka.addFrame(frame11);
        babochka.addFrame(frame12);

        staticData.add(babochka);
    }    
        
    /**
     * Fifteen steps: frames 1 to 4, then 6 and 5 alternating as 6, 5, 6, 5, 6, 5, 6, then 7 and 8.
     * The swing is built by adding the same two frame objects again and again.
     */
    private void animationTanecStart(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation tanec = new SpriteAnimation(GameObject.ActionType.TANEC_START.ordinal(), 15);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_4), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_5), Utils.framesToTime(24, 4));        
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_6), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_7), Utils.framesToTime(24, 4));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_8), Utils.framesToTime(24, 4));
        
        tanec.addFrame(frame1);
        tanec.addFrame(frame2);
        tanec.addFrame(frame3);
        tanec.addFrame(frame4);
        tanec.addFrame(frame6);
        tanec.addFrame(frame5);
        tanec.addFrame(frame6);
        tanec.addFrame(frame5);
        tanec.addFrame(frame6);
        tanec.addFrame(frame5);
        tanec.addFrame(frame6);
        tanec.addFrame(frame5);
        tanec.addFrame(frame6);
        tanec.addFrame(frame7);
        tanec.addFrame(frame8);
       
        staticData.add(tanec);
    }

    /**
     * Eight steps 1, 2, 3, 2, 1, 2, 3, 1 over three dance textures; frame 3 holds 6 against 4 for
     * the other two.
     */
    private void animationTanec1(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.TANEC_1.ordinal(), 8);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_9), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_10), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_11), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame1);
        
        staticData.add(sprite);
    }
    
    /**
     * Six new dance textures, each played once in order, all at 4.
     */
    private void animationTanec2(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.TANEC_2.ordinal(), 6);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_27), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_28), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_29), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_30), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_31), Utils.framesToTime(24, 4));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_32), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);
        
        staticData.add(sprite);
    } 
    
    /**
     * Six steps 1, 2, 1, 3, 4, 3; the frames from dance_12 and dance_10 hold 6 and the other two
     * hold 4. animationTanec6 loads the same four textures.
     */
    private void animationTanec3(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.TANEC_3.ordinal(), 6);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_12), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_13), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_11), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_10), Utils.framesToTime(24, 6));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame3);
        
        staticData.add(sprite);
    }     
    
    /**
     * Thirteen frames each played once in order; frames 1, 7 and 11 hold 8, twice the 4 of the
     * others.
     */
    private void animationTanec4(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.TANEC_4.ordinal(), 13);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_14), Utils.framesToTime(24, 8));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_15), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_16), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_17), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_18), Utils.framesToTime(24, 4));        
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_19), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_20), Utils.framesToTime(24, 8));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_21), Utils.framesToTime(24, 4));
        AnimationFrame frame9 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_22), Utils.framesToTime(24, 4));
        AnimationFrame frame10 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_23), Utils.framesToTime(24, 4));
        AnimationFrame frame11 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_24), Utils.framesToTime(24, 8));
        AnimationFrame frame12 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_25), Utils.framesToTime(24, 4));
        AnimationFrame frame13 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_26), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);
        sprite.addFrame(frame7);
        sprite.addFrame(frame8);
        sprite.addFrame(frame9);
        sprite.addFrame(frame10);
        sprite.addFrame(frame11);
        sprite.addFrame(frame12);
        sprite.addFrame(frame13);
        
        staticData.add(sprite);
    }    
    
    /**
     * Sixteen steps over the same three textures and durations as TANEC_1: 1, 2, 3, 2, 1, 2, 3, 2,
     * 3, 2, 3, 1, 2, 3, 2, 1.
     */
    private void animationTanec5(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.TANEC_5.ordinal(), 16);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_9), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_10), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_11), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        
        staticData.add(sprite);
    }       
    
    /**
     * Ten steps 1, 2, 1, 3, 4, 3, 1, 2, 1, 2; the first six repeat TANEC_3 exactly.
     */
    private void animationTanec6(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.TANEC_6.ordinal(), 10);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_12), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_13), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_11), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_dance_10), Utils.framesToTime(24, 6));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame3);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        
        staticData.add(sprite);
    }        
    
    /**
     * Four steps alternating two eye textures, 2, 3, 2, 3, all at 4; not set to loop.
     */
    private void animationGlaza(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation glaza = new SpriteAnimation(GameObject.ActionType.GLAZA.ordinal(), 4);
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_eyes_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_eyes_3), Utils.framesToTime(24, 4));

        glaza.addFrame(frame2);
        glaza.addFrame(frame3);
        glaza.addFrame(frame2);
        glaza.addFrame(frame3);

        staticData.add(glaza);
    }  
    
    /**
     * Two head frames, each at 6, played once.
     */
    private void animationGolova(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.GOLOVA.ordinal(), 2);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_head_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_head_2), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }      
    
    /**
     * Looping three-step animation that starts on the normal idle texture and then shows the two
     * speak textures.
     */
    private void animationSpeak(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SPEAK.ordinal(), 3);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_normal_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_speak_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_speak_3), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        
        sprite.setLoop(true);

        staticData.add(sprite);
    }    
    
    /**
     * Two mouth frames, each at 6, played once.
     */
    private void animationRot(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.ROT.ordinal(), 2);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_mouth_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_mouth_2), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }  
    
    /**
     * Fourteen frames played once in order; the first seven hold 4 and the last seven hold 6.
     */
    private void animationSneg(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SNEG.ordinal(), 14);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_4), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_5), Utils.framesToTime(24, 4));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_6), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_7), Utils.framesToTime(24, 4));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_8), Utils.framesToTime(24, 6));
        AnimationFrame frame9 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_9), Utils.framesToTime(24, 6));
        AnimationFrame frame10 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_10), Utils.framesToTime(24, 6));
        AnimationFrame frame11 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_11), Utils.framesToTime(24, 6));
        AnimationFrame frame12 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_12), Utils.framesToTime(24, 6));        
        AnimationFrame frame13 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_13), Utils.framesToTime(24, 6));
        AnimationFrame frame14 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_snow_14), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);
        sprite.addFrame(frame7);
        sprite.addFrame(frame8);
        sprite.addFrame(frame9);
        sprite.addFrame(frame10);
        sprite.addFrame(frame11);
        sprite.addFrame(frame12);
        sprite.addFrame(frame13);
        sprite.addFrame(frame14);
        
        staticData.add(sprite);
    }    
    
    /**
     * Same looping 1, 2, 3, 2, 1 shape and durations as the other idle animations, using the sad
     * textures.
     */
    private void animationIdleSadly(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.IDLE_SADLY.ordinal(), 5);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_sadly_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_sadly_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_sadly_3), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        
        sprite.setLoop(true);

        staticData.add(sprite);
    }

    /**
     * The animation spawnPlayerFree starts playing; it loops 1, 2, 3, 2, 1 with every frame at 4.
     */
    private void animationIdleNormal(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.IDLE_NORMAL.ordinal(), 5);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_normal_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_normal_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_normal_3), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        
        sprite.setLoop(true);

        staticData.add(sprite);
    }    
    
    /**
     * Same idle shape with the very happy textures; it is added by spawnPlayerFull, not by
     * spawnPlayerFree.
     */
    private void animationIdleVeryHappy(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.IDLE_VERY_HAPPY.ordinal(), 5);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_very_happy_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_very_happy_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_very_happy_3), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        
        sprite.setLoop(true);

        staticData.add(sprite);
    }
    
    /**
     * Same idle shape with the very sad textures, also added by spawnPlayerFull.
     */
    private void animationIdleVerySadly(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.IDLE_VERY_SADLY.ordinal(), 5);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_very_sadly_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_very_sadly_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_very_sadly_3), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        
        sprite.setLoop(true);

        staticData.add(sprite);
    }
    
    /**
     * Twelve steps 1, 2, 3, 4, 3, 2, 3, 4, 3, 2, 3, 4, all at 4, ending on frame 4 rather than
     * returning to frame 1.
     */
    private void animationSmex(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SMEX.ordinal(), 12);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_belly_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_belly_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_belly_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_belly_4), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);

        staticData.add(sprite);
    }
    
    /**
     * Six steps alternating the two leg frames three times, all at 6.
     */
    private void animationSadlyNoga(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SADLY_NOGA.ordinal(), 6);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_leg_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_leg_2), Utils.framesToTime(24, 6));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }    
    
    /**
     * Eight steps 1, 2, 3, 2, 3, 2, 3, 1, all at 4, returning to frame 1 at the end.
     */
    private void animationSadlyChe(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SADLY_CHE.ordinal(), 8);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_scratch_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_scratch_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_scratch_3), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame1);

        staticData.add(sprite);
    }
    
    /**
     * Six steps 1, 2, 3, 2, 3, 1, all at 4.
     */
    private void animationSadlyZev(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.SADLY_ZEV.ordinal(), 6);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_yawn_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_yawn_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_yawn_3), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame1);
        
        staticData.add(sprite);
    }  
    
    /**
     * Single frame built from pet_other_leg_2, while NOGA_R uses pet_other_leg_1.
     */
    private void animationNogaL(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.NOGA_L.ordinal(), 1);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_leg_2), Utils.framesToTime(24, 6));

        sprite.addFrame(frame1);

        staticData.add(sprite);
    }    
    
    private void animationNogaR(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.NOGA_R.ordinal(), 1);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_leg_1), Utils.framesToTime(24, 6));

        sprite.addFrame(frame1);

        staticData.add(sprite);
    }    
    
    /**
     * Two frames at 6 from the happy head textures, which HAPPY_GOLOVA loads as well.
     */
    private void animationRadost(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.RADOST.ordinal(), 2);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_head_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_head_2), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }    
    
    /**
     * Two ear frames at 4, played once.
     */
    private void animationYxo(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.YXO.ordinal(), 2);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_ear_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_ear_2), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }     
    
    /**
     * Single frame from pet_other_ear_2, while YXO_R uses pet_other_ear_1.
     */
    private void animationYxoL(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.YXO_L.ordinal(), 1);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_ear_2), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);

        staticData.add(sprite);
    }  
    
    private void animationYxoR(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.YXO_R.ordinal(), 1);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_ear_1), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);

        staticData.add(sprite);
    }    
    
    /**
     * Two frames at 4, played once.
     */
    private void animationTop(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.TOP.ordinal(), 2);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_top_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_normal_top_2), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }    
    
    /**
     * Seven steps 1, 2, 3, 2, 3, 2, 3, all at 4, ending on frame 3 rather than returning to frame
     * 1.
     */
    private void animationEstHochy(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.VERY_EST_HOCHY.ordinal(), 7);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_sadly_want_eat_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_sadly_want_eat_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_sadly_want_eat_3), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        
        staticData.add(sprite);
    }     
    
    /**
     * Frame 1 and frameT share one texture, fetched once here, but are separate frames so they can
     * hold 12 and 24. The loop runs 1, 2, 3, 2, T, so the resting pose shows briefly at the start
     * of each pass and longer at its end.
     */
    private void animationObida(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.OBIDA.ordinal(), 5);
        Texture texture = textureLibrary.allocateTexture(R.drawable.pet_other_resent_1);
        AnimationFrame frame1 = new AnimationFrame(texture, Utils.framesToTime(24, 12));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_resent_2), Utils.framesToTime(24, 6));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_resent_3), Utils.framesToTime(24, 6));
        AnimationFrame frameT = new AnimationFrame(texture, Utils.framesToTime(24, 24));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frameT);
        
        sprite.setLoop(true);
        
        staticData.add(sprite);
    }    
    
    /**
     * Three steps from the normal idle texture through the two listen textures; unlike SPEAK it is
     * not set to loop.
     */
    private void animationListen(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.LISTEN.ordinal(), 3);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_normal_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_listen_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_listen_3), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);

        staticData.add(sprite);
    }    
    
    /**
     * Four steps alternating two frames, all at 6.
     */
    private void animationVeryHappyLya(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.VERY_HAPPY_LYA.ordinal(), 4);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_lya_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_lya_2), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }    
    
    /**
     * Six steps alternating two frames, all at 4.
     */
    private void animationVeryHappyNos(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.VERY_HAPPY_NOS.ordinal(), 6);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_nose_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_nose_2), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }    
    
    /**
     * Twelve steps: 1 to 6, then 2 to 6 again, ending on 1, all at 4.
     */
    private void animationVeryHappyVert(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.VERY_HAPPY_VERT.ordinal(), 13);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_fly_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_fly_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_fly_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_fly_4), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_fly_5), Utils.framesToTime(24, 4));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_very_happy_fly_6), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);
        sprite.addFrame(frame1);

        staticData.add(sprite);
    }      
    
    /**
     * Six frames played once in order; the first and last hold 4 and the four between hold 6.
     */
    private void animationVerySadlyGlaza(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.VERY_SADLY_GLAZA.ordinal(), 6);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_eyes_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_eyes_2), Utils.framesToTime(24, 6));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_eyes_3), Utils.framesToTime(24, 6));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_eyes_4), Utils.framesToTime(24, 6));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_eyes_5), Utils.framesToTime(24, 6));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_eyes_6), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);

        staticData.add(sprite);
    } 
    
    /**
     * Two frames: the very sad idle texture at 4, then the sigh texture at 6.
     */
    private void animationVerySadlyVzdoh(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.VERY_SADLY_VZDOX.ordinal(), 2);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_very_sadly_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sadly_sigh_2), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
      
        staticData.add(sprite);
    }     
    
    /**
     * Nineteen steps: 1, 2, 3, 2, 3, 4, 5, 6, then 7 and 8 three times, then 9 to 13; frames 7 to
     * 9 hold 6 and the rest 4.
     */
    private void animationMetla(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.METLA.ordinal(), 19);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_4), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_5), Utils.framesToTime(24, 4));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_6), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_7), Utils.framesToTime(24, 6));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_8), Utils.framesToTime(24, 6));
        AnimationFrame frame9 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_9), Utils.framesToTime(24, 6));
        AnimationFrame frame10 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_10), Utils.framesToTime(24, 4));
        AnimationFrame frame11 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_11), Utils.framesToTime(24, 4));
        AnimationFrame frame12 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_12), Utils.framesToTime(24, 4));
        AnimationFrame frame13 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_broom_13), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);
        sprite.addFrame(frame7);
        sprite.addFrame(frame8);
        sprite.addFrame(frame7);
        sprite.addFrame(frame8);
        sprite.addFrame(frame7);
        sprite.addFrame(frame8);
        sprite.addFrame(frame9);
        sprite.addFrame(frame10);
        sprite.addFrame(frame11);
        sprite.addFrame(frame12);
        sprite.addFrame(frame13);
        
        staticData.add(sprite);
    }  
    
    /**
     * Eleven steps 1, 2, 3, 4, 5, 6, 5, 4, 3, 7, 8, rising to frame 6 and back down before the
     * last two, all at 4.
     */
    private void animationYdar(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.YDAR.ordinal(), 11);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_2), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_5), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_4), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_5), Utils.framesToTime(24, 4));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_6), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_7), Utils.framesToTime(24, 4));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_kick_8), Utils.framesToTime(24, 4));

        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame4);
        sprite.addFrame(frame5);
        sprite.addFrame(frame6);
        sprite.addFrame(frame5);
        sprite.addFrame(frame4);
        sprite.addFrame(frame3);
        sprite.addFrame(frame7);
        sprite.addFrame(frame8);

        staticData.add(sprite);
    }     
    
    /**
     * Seven steps 1, 3, 2, 3, 1, 3, 2, with frame 3, the happy idle texture, between the two head
     * poses, all at 6.
     */
    private void animationHappyGolova(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.HAPPY_GOLOVA.ordinal(), 7);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_head_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_head_2), Utils.framesToTime(24, 6));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_happy_1), Utils.framesToTime(24, 6));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame1);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    } 
    
    /**
     * Eight steps, 1, 2, 3, 2 played twice, with frame 2, the happy idle texture, between the two
     * swing poses, all at 4.
     */
    private void animationHappyKach(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.HAPPY_KAC.ordinal(), 8);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_swing_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_happy_1), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_swing_3), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame3);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }  
    
    /**
     * Six steps alternating two frames, all at 4.
     */
    private void animationHappyMax(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation sprite = new SpriteAnimation(GameObject.ActionType.HAPPY_MAX.ordinal(), 6);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_wave_1), Utils.framesToTime(24, 4));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_happy_wave_2), Utils.framesToTime(24, 4));
        
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);
        sprite.addFrame(frame1);
        sprite.addFrame(frame2);

        staticData.add(sprite);
    }
    
    /**
     * Nineteen steps, all at 6: 1 to 6, then 5, 4, 5, 6 twice, then 5, 4, 3, 2, 1 back down to the
     * first frame.
     */
    private void animationRomashka(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation romashka = new SpriteAnimation(GameObject.ActionType.ROMASHKA.ordinal(), 19);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_chamomile_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_chamomile_2), Utils.framesToTime(24, 6));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_chamomile_3), Utils.framesToTime(24, 6));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_chamomile_4), Utils.framesToTime(24, 6));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_chamomile_5), Utils.framesToTime(24, 6));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_chamomile_6), Utils.framesToTime(24, 6));

        romashka.addFrame(frame1);
        romashka.addFrame(frame2);
        romashka.addFrame(frame3);
        romashka.addFrame(frame4);
        romashka.addFrame(frame5);
        romashka.addFrame(frame6);
        romashka.addFrame(frame5);
        romashka.addFrame(frame4);
        romashka.addFrame(frame5);
        romashka.addFrame(frame6);
        romashka.addFrame(frame5);
        romashka.addFrame(frame4);
        romashka.addFrame(frame5);
        romashka.addFrame(frame6);
        romashka.addFrame(frame5);
        romashka.addFrame(frame4);
        romashka.addFrame(frame3);
        romashka.addFrame(frame2);
        romashka.addFrame(frame1);

        staticData.add(romashka);
    }     
    
    /**
     * Seventeen steps: 1 to 8, then 7, 8, 9, 8, 9, 8, 9, then 10 and 11; frame 1 uses the first
     * carrot texture and frame 11 the happy idle texture.
     */
    private void animationGrusha(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation grusha = new SpriteAnimation(GameObject.ActionType.GRUSHA.ordinal(), 17);
        AnimationFrame frame1 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_1), Utils.framesToTime(24, 6));
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_2), Utils.framesToTime(24, 6));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_4), Utils.framesToTime(24, 6));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_5), Utils.framesToTime(24, 6));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_6), Utils.framesToTime(24, 6));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_7), Utils.framesToTime(24, 4));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_8), Utils.framesToTime(24, 4));
        AnimationFrame frame9 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_9), Utils.framesToTime(24, 4));
        AnimationFrame frame10 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_pear_10), Utils.framesToTime(24, 4));
        AnimationFrame frame11 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_sost_happy_1), Utils.framesToTime(24, 4));

        grusha.addFrame(frame1);
        grusha.addFrame(frame2);
        grusha.addFrame(frame3);
        grusha.addFrame(frame4);
        grusha.addFrame(frame5);
        grusha.addFrame(frame6);
        grusha.addFrame(frame7);
        grusha.addFrame(frame8);
        grusha.addFrame(frame7);
        grusha.addFrame(frame8);
        grusha.addFrame(frame9);
        grusha.addFrame(frame8);
        grusha.addFrame(frame9);
        grusha.addFrame(frame8);
        grusha.addFrame(frame9);
        grusha.addFrame(frame10);
        grusha.addFrame(frame11);

        staticData.add(grusha);
    }
    
    /**
     * Twenty-two steps: 2 to 11, then 10, 11, 10, 11, 10, back down 9, 8, then 12, 13, 15, 5, 16.
     * Frames 2 to 8 hold 4 and frames from 9 up hold 5; locals are named after their texture
     * numbers.
     */
    private void animationBatut(FixedSizeArray<BaseObject> staticData, TextureLibrary textureLibrary) {
        SpriteAnimation batut = new SpriteAnimation(GameObject.ActionType.BATUT.ordinal(), 22);
        AnimationFrame frame2 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_carrot_1), Utils.framesToTime(24, 4));
        AnimationFrame frame3 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_3), Utils.framesToTime(24, 4));
        AnimationFrame frame4 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_4), Utils.framesToTime(24, 4));
        AnimationFrame frame5 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_5), Utils.framesToTime(24, 4));
        AnimationFrame frame6 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_6), Utils.framesToTime(24, 4));
        AnimationFrame frame7 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_7), Utils.framesToTime(24, 4));
        AnimationFrame frame8 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_8), Utils.framesToTime(24, 4));
        AnimationFrame frame9 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_9), Utils.framesToTime(24, 5));
        AnimationFrame frame10 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_10), Utils.framesToTime(24, 5));
        AnimationFrame frame11 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_11), Utils.framesToTime(24, 5));
        AnimationFrame frame12 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_12), Utils.framesToTime(24, 5));
        AnimationFrame frame13 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_13), Utils.framesToTime(24, 5));
        AnimationFrame frame15 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_15), Utils.framesToTime(24, 5));
        AnimationFrame frame16 = new AnimationFrame(textureLibrary.allocateTexture(R.drawable.pet_other_batyt_16), Utils.framesToTime(24, 5));

        batut.addFrame(frame2);
        batut.addFrame(frame3);
        batut.addFrame(frame4);
        batut.addFrame(frame5);
        batut.addFrame(frame6);
        batut.addFrame(frame7);
        batut.addFrame(frame8);
        batut.addFrame(frame9);
        batut.addFrame(frame10);
        batut.addFrame(frame11);
        batut.addFrame(frame10);
        batut.addFrame(frame11);
        batut.addFrame(frame10);
        batut.addFrame(frame11);
        batut.addFrame(frame10);
        batut.addFrame(frame9);
        batut.addFrame(frame8);
        batut.addFrame(frame12);
        batut.addFrame(frame13);
        batut.addFrame(frame15);
        batut.addFrame(frame5);
        batut.addFrame(frame16);

        staticData.add(batut);
    }   
    
    /**
     * Pool of GameObject instances that creates them all up front and resets each one as it comes
     * back.
     */
    public class GameObjectPool extends TObjectPool<GameObject> {
        public GameObjectPool() {
            super();
        }

        /**
         * Passes size to TObjectPool; fill below creates that many objects.
         */
        public GameObjectPool(int size) {
            super(size);
        }

        @Override
        protected void fill() {
            // Adds getSize() new objects to the available list, 55 for the factory's pool.
            for (int x = 0; x < getSize(); x++) {
                getAvailable().add(new GameObject());
            }
        }

        @Override
        public void release(Object entry) {
            GameObject object = (GameObject)entry;
            // Resets before the base release so the next object handed out starts clean; destroy
            // relies on this and does not clear position, size or visibility itself.
            object.reset();
            super.release(entry);
        }
    }

    /**
     * Orders component pools by the hash code of their objectClass, with null pools after all
     * others; two pools for the same class compare as 0, which is how the search dummy matches a
     * registered pool.
     */
    private static final class ComponentPoolComparator implements Comparator<GameComponentPool> {
        @Override
        public int compare(GameComponentPool object1, GameComponentPool object2) {
            // Stays 0 when both pools are null.
            int result = 0;

            if (object1 == null && object2 != null) {
                result = 1;
            } else if (object1 != null && object2 == null) {
                result = -1;
            } else if (object1 != null && object2 != null) {
                // The difference of the two class hash codes decides the order; for hash codes 40
                // and 25 it gives 15, so the first pool sorts after the second.
                result = object1.objectClass.hashCode() - object2.objectClass.hashCode();
            }

            return result;
        }
    }
}
