/*
 * Runs the main screen of a virtual pet. An OpenGL view is driven by a Game object, image buttons
 * and touch zones start animations and raise or lower Condition values, and a Record thread
 * listens on the microphone, with each recording played back through a Playback. Timers and worker
 * threads post MSG_* codes to one Handler, which changes views, game state and conditions on the
 * main thread. The lifecycle sets the order: onCreate builds views and Condition, onStart starts a
 * fresh Record, and onResume loads preferences and schedules MSG_INIT on the first pass or
 * MSG_RECORD on later passes. When MSG_FINISH_LOAD_TEXTURE arrives, the splash is hidden and
 * recording starts; state is written to SharedPreferences by saveData() and read back by
 * loadData(), which also ages the conditions by the days since the last save.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.welletra.tarabanya.widget.TarabanyaWidgetProvider;
import com.welletra.tarabanya.widget.UpdateWidgetService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.welletra.engine2d.DebugLog;
import org.welletra.engine2d.GLSurfaceView;
import org.welletra.engine2d.Game;
import org.welletra.engine2d.GameObject.ActionType;
import org.welletra.engine2d.MusicGame;

public class TarabanyaActivity extends Activity {
	
	public static final boolean DEBUGGABLE = false;
	
	public static final String TAG = TarabanyaActivity.class.getSimpleName();
	
	/**
	 * Key passed to FlurryAgent.onStartSession in onCreate; the same session is closed in
	 * onDestroy.
	 */
	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	
	/**
	 * Preference file and keys shared by loadData() and saveData(); PREF_KEY_SETTINGS and
	 * PREF_KEY_SETTINGS_RATE also serve as the extra names read from the settings result in
	 * onActivityResult.
	 */
	public static final String PREF_NAME             = "Tarabanya";
	public static final String PREF_KEY_BACKGROUND   = "background";
	public static final String PREF_KEY_COND_FOOD    = "food_condition";
	public static final String PREF_KEY_COND_COMMUNICATION = "communication_condition";
	public static final String PREF_KEY_COND_ENTERTAINMENT = "entertainment_condition";
	public static final String PREF_KEY_DAY          = "day";
	public static final String PREF_KEY_SETTINGS     = "settings";
	public static final String PREF_KEY_SETTINGS_RATE= "setting_rate";
	public static final String PREF_KEY_SCORE        = "score";
	public static final String PREF_KEY_COUNT_MUSIC   = "count";
	/**
	 * Launch counter for the rate dialog: each finished texture load adds one until it reaches 6,
	 * then the dialog is shown on every load; the value -1, written by OK or Never, stops both
	 * counting and showing.
	 */
	public static final String PREF_KEY_RATE         = "rate";
	
	public static final int DIALOG_RATE = 1;
	/**
	 * Consecutive taps on the belly zone in onTouchEvent; at 3 the pet is offended and touches,
	 * the options menu and the menu key are ignored until the sorry button or onResume sets it
	 * back to 0. It is static, so every instance shares it.
	 */
	public static int countClick = 0;
	public static final int COUNT_TYPE_BUTTON_ACTION = 4;
	
	/**
	 * While true, buttonAnimation, the gated buttons and the condition timer do nothing; pause()
	 * and the sorry button set it back to false.
	 */
	public static Boolean isClick = false;
	/**
	 * Set in onCreate to the newest instance; MSG_INIT hands it to Game.bootstrap.
	 */
	private static TarabanyaActivity instance = null;
	private boolean isIdleAnimation = false;
	
	public static final int TIMER_COUNT = 10 * 1000;
	/**
	 * Period in milliseconds of the condition timer started by MSG_RECORD.
	 */
	public static final int TIMER_CONDITION = 10 * 1000;
	
    /**
     * Codes in msg.what that the handler switches on. MSG_PLAYBACK carries the count in arg1 and
     * the recorded bytes in its bundle; MSG_PLAY_SOUND, MSG_FINISH_MUSIC_GAME and MSG_SET_SCORE
     * carry "sound" or "score" in theirs.
     */
    public static final int MSG_PLAYBACK             = 1;
    public static final int MSG_RECORD               = 2;
    public static final int MSG_ANIMATION            = 3;
    public static final int MSG_START                = 4;
    public static final int MSG_ANIMATIONPLAY        = 5;
    public static final int MSG_REC_BUTTON           = 6;
    public static final int MSG_MUSIC                = 7;
    public static final int MSG_SPEAK                = 8;
    public static final int MSG_CONDITION_INVALIDATE = 9;
    public static final int MSG_PLAY_SOUND           = 10;
    public static final int MSG_STOP_SOUND           = 11;
    public static final int MSG_SHOW_KAPLI           = 12;
    public static final int MSG_FINISH_MUSIC_GAME    = 13;
    public static final int MSG_FINISH_LOAD_TEXTURE  = 14;
    public static final int MSG_INIT                 = 15;
    public static final int MSG_SET_SCORE            = 16;    
    
    private Context context;
    /**
     * Set by setImageCondition from condition.getCommonMood(); the bitmap is decoded there and
     * shown only when MSG_CONDITION_INVALIDATE reaches the handler.
     */
    private int current_mood = Condition.CONDITION_NORMAL;
    private Bitmap current_mood_image = null;
    /**
     * Keeps the screen bright; acquired in each onResume and released in the matching onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private int id_sound = -1;
    /**
     * Set when DescriptionDialog returns OK; the next onResume then shows the music layout instead
     * of the main buttons, and MSG_MUSIC clears the flag once the dance starts.
     */
    private boolean isStartGame = false;
    
    private LinearLayout layout;
    private LinearLayout layout_music;

    private AudioManager audioManager;
    private GLSurfaceView mGLSurfaceView;
    
    private TextView music_score;
    
    private Record record = null;
    private Playback playback = null;
    
    private MenuButton menu;
    private ToastSystem toast;
    
    private Animation mButtonFlickerAnimation;
    
    private ImageView btn_carrots;
    private ImageView btn_butterfly;
    private ImageView btn_batut;
    private ImageView btn_music;
    private ImageView btn_gallery;
    private ImageView btn_sorry;
    private ImageView btn_condition;
    private ImageView btn_achieve;
    private ImageView btn_fon_1;
    private ImageView btn_fon_2;
    private ImageView btn_fon_3;
    private ImageView btn_fon_4;

    private ImageView image_kapli;
    private ImageView btn_music_1;
    private ImageView btn_music_2;
    private ImageView btn_music_3;
    private ImageView btn_music_4;
    
    private ImageView splashscreen;
    private ProgressBar loading;

    private boolean isPause = false;
    private Condition condition;
    private Achievements achievements;
    /**
     * Stage of the drops image: 0 hidden, 1 after MSG_SHOW_KAPLI, then calculateKapli moves it
     * through 2 and 3 back to 0.
     */
    private int type_kapli = 0;
    private Game mGame;
    /**
     * Drawable ids indexed [lane 0..3][state 0..2], filled by initArrayMusic and read through
     * getBitmapMusic.
     */
    private int[][] image_music_array = new int[4][3];
    
    /**
     * Both values are replaced from preferences in loadData() and clamped by the setters when they
     * come back from settings.
     */
    private int lp = Record.DEFAULT_LP;
    private int rate = Playback.DEFAULT_RATE;
    
    /**
     * Stream volumes read in onResume before both streams are forced to volume; onPause writes
     * them back.
     */
    private int savedSystemVolume;
    private int savedMusicVolume;
    private DisplayMetrics metrics = null;
    /**
     * Bitmap decode options with scaling turned off and both densities set to the screen's in
     * onCreate; other classes read them through getOptions().
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private int best_score = 0;
    /**
     * True until the first onResume tick has sent MSG_INIT. The handler sets it back to true if
     * MSG_INIT arrives while paused, so the next resume sends it again.
     */
    private boolean isFirst = true;
    /**
     * Makes the first condition timer fire after 400 ms; every later timer waits a full
     * TIMER_CONDITION first.
     */
    private boolean firstRandom = true;
    
    /**
     * Background index, stored under PREF_KEY_BACKGROUND; setVisibleBtnFon maps it to the one
     * action button that suits that background.
     */
    private int position;
    
    /**
     * Holds the one-shot 300 ms tick scheduled in onResume.
     */
    private Timer timer;
    
    /**
     * Repeating condition timer; each MSG_RECORD cancels the old one and makes a new one, so only
     * one runs at a time.
     */
    private Timer timerRandom;
    
    /**
     * True from onCreate, and again from onStop, until MSG_FINISH_LOAD_TEXTURE; while true the
     * back key is swallowed and the menu key does nothing.
     */
    private boolean isSplashShown;
    
    /**
     * Request codes that onActivityResult tells apart; settings and the music-game description are
     * started for a result.
     */
    public static final int ACTIVITY_SETTINGS = 0;
    public static final int ACTIVITY_GALLERY  = 1;
    public static final int ACTIVITY_GAME     = 2;
    
    /**
     * Level both the system and the music stream are set to in onResume.
     */
    private int volume = 10;
    
    /**
     * Moves the drops image on one stage per call: 1 becomes 2 and 2 becomes 3, each with its
     * picture, while 3 becomes 0, puts back the first picture and hides the view; 0 is left alone.
     * The calls come from MSG_ANIMATIONPLAY and MSG_SPEAK, so drops shown by MSG_SHOW_KAPLI are
     * gone after three such messages.
     */
    private void calculateKapli()
    {
    	if (type_kapli == 1)
    	{
    		type_kapli = 2;
    		image_kapli.setImageResource(R.drawable.kapli_2);
    		image_kapli.invalidate();
    	}
    	else if (type_kapli == 2)
    	{
    		type_kapli = 3;
    		image_kapli.setImageResource(R.drawable.kapli_3);
    		image_kapli.invalidate();
    	}
    	else if (type_kapli == 3)
    	{
    		type_kapli = 0;
    		image_kapli.setImageResource(R.drawable.kapli_1);
    		image_kapli.setVisibility(View.GONE);
    	}
    }
    
    /**
     * The Handler is created while the activity is built, so it runs on the main thread; timer
     * tasks and the Record and Playback threads post here instead of touching views themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Messages that arrive while paused are discarded, not deferred. This includes
        	// MSG_INIT and MSG_FINISH_LOAD_TEXTURE; a discarded MSG_INIT is sent again by the next
        	// resume's tick.
        	if (!isPause)
        	{
	            switch (msg.what) {
	            
	                case MSG_PLAYBACK:
	                	// Example: a count_time of 35 falls in the 31–40 tier and adds 10 to
	                	// communication.
	                	int count_time = msg.arg1;
	                	Log.e( "Tarabanya", "count_time = " + count_time);
	                	// count_time below 10 gives no gain. 10–30 adds 5, 31–40 adds 10, 41–50
	                	// adds 15, and above 50 adds 20 to communication.
	                	if (count_time >= 10 && count_time <= 30)
	                		condition.increaseCondition(Condition.TYPE_CONDITION_COMMUNICATION, 5);
	                	else if (count_time > 30 && count_time <= 40)
	                		condition.increaseCondition(Condition.TYPE_CONDITION_COMMUNICATION, 10);
	                	else if (count_time > 40 && count_time <= 50)
	                		condition.increaseCondition(Condition.TYPE_CONDITION_COMMUNICATION, 15);
	                	else if (count_time > 50)
	                		condition.increaseCondition(Condition.TYPE_CONDITION_COMMUNICATION, 20);
	                	
	                	// The chatterbox counter receives the full count_time, whatever tier applied above.
	                	achievements.increaseCounter(Achievements.TYPE_ACHIEVEMENT_CHATTERBOX, count_time);
	                	
	                	// The recorded buffer arrives in the bundle under Record's keys; a new
	                	// Playback is built for every message and replaces the previous reference.
	                	int size = msg.getData().getInt(Record.DATA_SIZE);
	                	byte[] array = msg.getData().getByteArray(Record.DATA_ARRAY);
	                	
	                	playback = new Playback(handler);
	                	playback.setData(size, array);
	                	playback.start();
	                    break;
	                    
	                // Запуск записи с микрофона
	                case MSG_RECORD:
	                	
	                	// Music and game sound are stopped before recording starts, and recording
	                	// is started only if it is not already running.
	                	Music.stop(context);
	                	if (mGame != null)
	                		mGame.stopSound();
	                	
	                	if (record != null)
	                		if (!record.isRec)
	                			record.startRec();
	                	startIdleAnimation();

	                	setImageCondition();
	                	
	                	// A cancelled Timer cannot be scheduled again, so the old one is cancelled
	                	// and a new one is made.
	                	if (timerRandom != null)
	                		timerRandom.cancel();
                	
	                	timerRandom = new Timer();
	                	
	            		// Runs on the timer thread and is skipped during playback, during
	            		// recording, while isClick is set or while the splash is visible.
	            		// Otherwise it recalculates the conditions, refreshes the mood icon
	            		// through a posted message and asks for a random animation.
	            		TimerTask taskCondition = new TimerTask() {
	            		    public void run() {
	            		    	if (!Playback.isPlay && record != null)
	            		    		if (!record.isRec && !isClick && !splashscreen.isShown())
	            		    		{
	            		    			condition.calculateConditions();
	            		    			
	            		    			setImageCondition();
	            		    			
	            		    			handler.sendEmptyMessage(MSG_ANIMATIONPLAY);
	            		    		}
	            		    }
	            		};
	                	
	            		// The first timer after onCreate fires in 400 ms; later ones wait 10000
	            		// ms, and all repeat every 10000 ms.
	            		timerRandom.scheduleAtFixedRate(taskCondition, firstRandom ? 400 : TIMER_CONDITION, TIMER_CONDITION);
	            		firstRandom = false;
	            		
	                	break;
	                	
	                // Запуск анимации
	                case MSG_ANIMATION:
	                	// Puts the pet in the LISTEN state without blocking.
	                	mGame.setState(ActionType.LISTEN, false);
	                	break;
	                	
	                case MSG_ANIMATIONPLAY:
	                	// The random animation goes through buttonAnimation, so it is dropped
	                	// during recording or playback; the drops stage still moves on.
	                	playRandomAnimation();
	                	calculateKapli();
	                	
	                	break;
	                	
	                case MSG_REC_BUTTON:
	        			// Puts the pet back in the idle pose for its mood and restarts recording,
	        			// like MSG_RECORD but without touching the condition timer.
	        			startIdleAnimation();
	        			
	                   	setImageCondition();
	        			
	        			if (mGame != null)
	        				mGame.stopSound();
	        			Music.stop(context);
	        			if (record == null || !record.isRec)
	        				record.startRec();
	                	
	                	break;
	                
	                case MSG_MUSIC:
	                	// Sent 300 ms after a resume with isStartGame set. TANEC_START goes
	                	// through buttonAnimation's checks, and the score view is shown before
	                	// MusicGame.isStartMusic is raised.
	                	buttonAnimation(ActionType.TANEC_START, true);
	                	
	            		music_score.setVisibility(View.VISIBLE);
	            		
	            		MusicGame.isStartMusic = true;
	            		isStartGame = false;
	                	break;
	                	
	                case MSG_SPEAK:
	                	// Moves the drops stage on, then shows the SPEAK state without blocking.
	                	calculateKapli();
	                	mGame.setState(ActionType.SPEAK, false);
	                	break;
	                	
	                case MSG_CONDITION_INVALIDATE:
	                	btn_condition.setImageBitmap(current_mood_image);
	                	btn_condition.invalidate();
	                	
	                	break;
	                	
	                // Запуск звука
	                case MSG_PLAY_SOUND:
	                	
	            		Bundle data = msg.getData();
	            		// The sound id comes from the "sound" bundle entry and is kept in
	            		// id_sound.
	            		id_sound = data.getInt("sound");
	        			Music.play(context, id_sound);
	                	break;
	                	
	                case MSG_SHOW_KAPLI:
	                	// Shows the drops at stage 1 and vibrates for 150 ms; calculateKapli hides
	                	// them again after three steps.
	                	type_kapli = 1; 
	                	image_kapli.setVisibility(View.VISIBLE);
	                	image_kapli.invalidate();
	                	
	                	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    		    	
	                	v.vibrate(150);
	                	break;
	                	
	                case MSG_FINISH_MUSIC_GAME:
	                	
	                	music_score.setVisibility(View.GONE);
	                	
	                	// MusicGame.finish(false) is called on every finished game; the back key
	                	// calls finish(true) instead.
	                	MusicGame.finish(false);
	                	boolean isBest = false;
	                	boolean isNewLevel = false;
	                	int score = msg.getData().getInt("score");
	                	
	                	// A level is checked only on a new best score. With COUNT 10, i is 10 and
	                	// the bar is 11 * 5 = 55. With COUNT 14, i is 7 and the bar is 8 * (7 / 2)
	                	// = 8 * 3 = 24, because of integer division.
	                	if (score > best_score)
	                	{
	                		best_score = score;
	                		int i;
	                		if (MusicGame.COUNT != 10)
	                			i = MusicGame.COUNT / 2;
	                		else
	                			i = MusicGame.COUNT;
	                		
	                		if (best_score >= (i + 1) * (i / 2))
	                			isNewLevel = true;
	                		isBest = true;
	                	}
	                	
	                	// A new best adds 25 to entertainment; any other finished game adds 10.
	                	if (isBest)
	                		condition.increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 25);
	                	else
	                		condition.increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 10);
	                	
	                	// After the game the idle pose, mood icon, main layout, side buttons and
	                	// the background's action button come back, and then ScoreDialog opens
	                	// with the score, best and new_level extras.
	                	startIdleAnimation();
	                	
                    	setImageCondition();
                    	layout_music.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
    		        	btn_gallery.setVisibility(View.VISIBLE);
    		        	btn_condition.setVisibility(View.VISIBLE);
    		        	btn_achieve.setVisibility(View.VISIBLE);

    		        	setVisibleBtnFon(position);
                    	
	                	Intent intent = new Intent(TarabanyaActivity.this, ScoreDialog.class);
	                	intent.putExtra("score", score);
	                	intent.putExtra("best", isBest);
	                	intent.putExtra("new_level", isNewLevel);
	                	startActivity(intent);
	                	break;
	                	
	                case MSG_FINISH_LOAD_TEXTURE:
	                	// Hides the splash and the progress bar, starts recording through
	                	// MSG_RECORD, then handles the rate counter.
	                	menu.setRect();
	                	isSplashShown = false;
	                    splashscreen.setVisibility(View.GONE);
	                    loading.setVisibility(View.GONE);
	                    
	                    handler.sendEmptyMessage( MSG_RECORD );
	                    
			    	    SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			            int count_rate = settings.getInt(PREF_KEY_RATE, 0);
			    	    
			            // Example: a stored 5 becomes 6 on this load, so the dialog shows on the
			            // next load. No leaves 6 in place, so it shows on every later load, while
			            // OK and Never write -1 and the counter stops.
			            if (count_rate == 6)
			            	showDialog(DIALOG_RATE);
			            else
			            {
			            	if (count_rate != -1)
			            	{
			        		    SharedPreferences.Editor editor = settings.edit();
			        		    count_rate++;
			        		    editor.putInt(PREF_KEY_RATE, count_rate);
			        		    editor.commit();
			            	}
			            }
			            
	                	break;
	                	
	                case MSG_INIT:
	                	// A new Game is built and bound to the surface view, then the engine is
	                	// told the real screen size and a virtual size whose height is fixed at
	                	// 512.
	                	mGame = new Game();
		    	    	// Init game
		    	    	mGame.setSurfaceView(mGLSurfaceView);
		    	    	
		    	    	// Get display dimension
		    	    	DisplayMetrics dm = new DisplayMetrics();
		    	    	getWindowManager().getDefaultDisplay().getMetrics(dm);

		    	    	int defaultWidth = 512;
		    	    	int defaultHeight = 512;

		    	    	// The virtual width follows the screen's aspect. A 480x800 screen gives a
		    	    	// ratio of 0.6 and a width of (int) 307.2 = 307. A screen exactly 512 wide
		    	    	// keeps 512 whatever its height.
		    	    	if (dm.widthPixels != defaultWidth) {
		    	    		// keep the HEIGHT_DEFAULT, re-map the other dimension
		    	    		float ratio = (float) dm.widthPixels / dm.heightPixels;
		    	    		defaultWidth = (int) (defaultHeight* ratio);
		    	    	}

		    	    	// Let the game engine know the real, current screen resolution and the default
		    	    	// The HEIGHT dimension will always be the HEIGHT resolution used to design the game
		    	    	mGame.bootstrap(TarabanyaActivity.getInstance(), dm.widthPixels, dm.heightPixels,defaultWidth, defaultHeight);

		    	    	// The view is made visible before the renderer is attached.
		    	    	mGLSurfaceView.setVisibility(View.VISIBLE);
		    	    	// Attach the game renderer to the view
		    	    	mGLSurfaceView.setRenderer(mGame.getRenderer());
	                	break;
	                	
	                case MSG_SET_SCORE:
	                	String score_text = msg.getData().getString("score");
	                	music_score.setText(score_text);
	                	
	            		break;
	            
	            }
            }
        	else if (msg.what == MSG_INIT)
        		isFirst = true;
        }
    };

    /**
     * Picks one of three animations for the current mood; for the normal mood a second draw picks
     * one of four. Every pick goes through buttonAnimation without blocking, so it is dropped
     * while recording or playing back. A mood outside the five cases plays nothing.
     */
    private void playRandomAnimation() {
    	int cond = condition.getCommonMood();

    	Random rand = new Random();
        //generate a random integer from 0 to 2
        int i = rand.nextInt(3);
    	
        switch (cond) {
    	case Condition.CONDITION_VERY_SADLY:
    		switch(i) {
    		case 0:
    			buttonAnimation(ActionType.VERY_SADLY_GLAZA, false);
    			break;
    		case 1:
    			buttonAnimation(ActionType.VERY_EST_HOCHY, false);
    			break;
    		case 2:
    			buttonAnimation(ActionType.VERY_SADLY_VZDOX, false);
    			break;
            }
    		break;
    	case Condition.CONDITION_SADLY:
    		switch(i) {
    		case 0:
    			buttonAnimation(ActionType.SADLY_CHE, false);
    			break;
    		case 1:
    			buttonAnimation(ActionType.SADLY_NOGA, false);
    			break;
    		case 2:
    			buttonAnimation(ActionType.SADLY_ZEV, false);
    			break;
            }
    		break;
    	case Condition.CONDITION_NORMAL:
    		i = rand.nextInt(4);
    		switch(i) {
    		case 0:
    			buttonAnimation(ActionType.GOLOVA, false);
    			break;
    		case 1:
    			buttonAnimation(ActionType.TOP, false);
    			break;
    		case 2:
    			buttonAnimation(ActionType.ROT, false);
    			break;
    		case 3:
    			buttonAnimation(ActionType.YXO, false);
    			break;
            }
    		break;
    	case Condition.CONDITION_HAPPY:
    		switch(i) {
    		case 0:
    			buttonAnimation(ActionType.HAPPY_GOLOVA, false);
    			break;
    		case 1:
    			buttonAnimation(ActionType.HAPPY_KAC, false);
    			break;
    		case 2:
    			buttonAnimation(ActionType.HAPPY_MAX, false);
    			break;
            }
    		break;
    	case Condition.CONDITION_VERY_HAPPY:
    		switch(i) {
    		case 0:
    			buttonAnimation(ActionType.VERY_HAPPY_LYA, false);
    			break;
    		case 1:
    			buttonAnimation(ActionType.VERY_HAPPY_NOS, false);
    			break;
    		case 2:
    			buttonAnimation(ActionType.VERY_HAPPY_VERT, false);
    			break;
            }
    		break;
    	}
    }

    /**
     * Calls achievements.view() and then sets the idle state for the mood straight on mGame,
     * without buttonAnimation's checks; a mood outside the five cases leaves the state unchanged.
     */
    private void startIdleAnimation() {
    	achievements.view();
    	int cond = condition.getCommonMood();
    			
    	switch (cond) {
    	case Condition.CONDITION_VERY_SADLY:
    		mGame.setState(ActionType.IDLE_VERY_SADLY, false);
    		break;
    	case Condition.CONDITION_SADLY:
    		mGame.setState(ActionType.IDLE_SADLY, false);
    		break;
    	case Condition.CONDITION_NORMAL:
    		mGame.setState(ActionType.IDLE_NORMAL, false);
    		break;
    	case Condition.CONDITION_HAPPY:
    		mGame.setState(ActionType.IDLE_HAPPY, false);
    		break;
    	case Condition.CONDITION_VERY_HAPPY:
    		mGame.setState(ActionType.IDLE_VERY_HAPPY, false);
    		break;
    	}
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        // Only builds objects and views. Preferences are loaded in onResume, and layout and
        // layout_music are looked up there too, so listeners that use them read the fields at
        // click time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        FlurryAgent.onStartSession(this, FLURRY_ID);
        
    	context = getApplicationContext();
    	
    	instance = this;
    	
    	isFirst = true;
    	firstRandom = true;
        isStartGame = false;
        isSplashShown = true;
        
        // Init system
        
        toast = new ToastSystem(this);
        
        achievements = new Achievements();
        // Condition receives six drawable ids in the red, yellow, green order twice, for its two
        // image sets.
        condition = new Condition(R.drawable.red_sost_1, R.drawable.yellow_sost_1, R.drawable.green_sost_1, 
        		R.drawable.red_sost_2, R.drawable.yellow_sost_2, R.drawable.green_sost_2);
        
        initArrayMusic();
        
        metrics = getResources().getDisplayMetrics();
        
        // Turning off scaling and matching both densities to the screen makes decoded bitmaps keep
        // their pixel size.
        options.inScaled = false;
        options.inScreenDensity = metrics.densityDpi;
        options.inTargetDensity = metrics.densityDpi;
        
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A bright-screen lock that also turns the screen on when acquired; onResume and onPause
        // pair its acquire and release.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP , "TAG");
        
    	mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
    	
        this.mGLSurfaceView = this.findViewById(R.id.glsurfaceview);
        
        mGLSurfaceView.setEGLConfigChooser(false);
        
        music_score = this.findViewById(R.id.music_score);
        
        splashscreen = this.findViewById(R.id.splashscreen);
        loading = this.findViewById(R.id.loading);
        
        btn_carrots = this.findViewById(R.id.btn_carrots);
        btn_butterfly = this.findViewById(R.id.btn_butterfly);
        btn_batut = this.findViewById(R.id.btn_batut);
        btn_music = this.findViewById(R.id.btn_music);
        btn_gallery = this.findViewById(R.id.btn_gallery);
        btn_sorry = this.findViewById(R.id.btn_sorry);
        btn_condition = this.findViewById(R.id.btn_condition);
        btn_fon_1 = this.findViewById(R.id.btn_fon_1);
        btn_fon_2 = this.findViewById(R.id.btn_fon_2);
        btn_fon_3 = this.findViewById(R.id.btn_fon_3);
        btn_fon_4 = this.findViewById(R.id.btn_fon_4);
        image_kapli = this.findViewById(R.id.image_kapli);
        
        btn_music_1 = this.findViewById(R.id.btn_music_1);
        btn_music_2 = this.findViewById(R.id.btn_music_2);
        btn_music_3 = this.findViewById(R.id.btn_music_3);
        btn_music_4 = this.findViewById(R.id.btn_music_4);
        
        btn_achieve = this.findViewById(R.id.btn_achieve);
	    
        // In this listener and the ones below, the condition gain is applied even when
        // buttonAnimation declines to animate. Carrots add 20 food, the butterfly 5 and the
        // trampoline 15 entertainment.
        btn_carrots.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 buttonAnimation(ActionType.MORKOVKA, true);
		    	 condition.increaseCondition(Condition.TYPE_CONDITION_FOOD, 20);
		     }
        });
		
        btn_butterfly.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 buttonAnimation(ActionType.BABOCHKA, true);
		    	 condition.increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 5);
		     }
        });
		
        btn_batut.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 buttonAnimation(ActionType.BATUT, true);
		    	 condition.increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 15);
		     }
        });

        // Opens the description screen for ACTIVITY_GAME only when nothing is recording, playing
        // back or blocked; an OK result leads to isStartGame and the music layout on resume.
        btn_music.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	if (!Playback.isPlay && !record.isRec && !isClick)
		    	{
		    		v.startAnimation(mButtonFlickerAnimation);
		    		Intent intent = new Intent(TarabanyaActivity.this, DescriptionDialog.class);
		    		startActivityForResult(intent, ACTIVITY_GAME);
		    	}
		     }
        });

        btn_gallery.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		        	if (!Playback.isPlay && !record.isRec && !isClick)
		        	{
				    	 // Buttons stay disabled until the next onResume, which always enables
				    	 // them again; the gallery gets the current background index.
				    	 setEnabledImage(false);
				    	 v.startAnimation(mButtonFlickerAnimation);
				    	 Intent intent = new Intent(TarabanyaActivity.this, GalleryActivity.class);
						 intent.putExtra("position", position);
						 startActivity(intent);
		        	}
		     }
        });

        btn_sorry.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 // Ends the offended state: the tap counter and isClick are cleared first, so
		    	 // RADOST passes buttonAnimation's check, and then the main controls and the menu
		    	 // come back.
		    	 countClick = 0;
		    	 isClick = false;
		    	 buttonAnimation(ActionType.RADOST, true);
				 layout.setVisibility(View.VISIBLE);
		    	 btn_gallery.setVisibility(View.VISIBLE);
		    	 btn_condition.setVisibility(View.VISIBLE);
		    	 btn_achieve.setVisibility(View.VISIBLE);
		    	 setVisibleBtnFon(position);
		    	 btn_sorry.setVisibility(View.GONE);
		    	 menu.setVisible(View.VISIBLE);
		     }
        });

        btn_condition.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 setEnabledImage(false);
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 Intent intent = new Intent(TarabanyaActivity.this, ConditionDialog.class);
				 startActivity(intent);
		     }
        });

        btn_achieve.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 if (!Playback.isPlay && record != null)
		         	if (!record.isRec && !isClick)
		         	{
			    		 setEnabledImage(false);
				    	 v.startAnimation(mButtonFlickerAnimation);
				    	 Intent intent = new Intent(TarabanyaActivity.this, AchieveDialog.class);
						 startActivity(intent);
		         	}
		     }
       });

        // Each background's action button changes a different value: fon_1 adds 10 and fon_3 20
        // entertainment, fon_2 adds 5 communication, fon_4 adds 25 food.
        btn_fon_1.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 buttonAnimation(ActionType.METLA, true);
		    	 condition.increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 10);
		     }
       });

        btn_fon_2.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 buttonAnimation(ActionType.ROMASHKA, true);
		    	 condition.increaseCondition(Condition.TYPE_CONDITION_COMMUNICATION, 5);
		     }
       });
	    
        btn_fon_3.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 buttonAnimation(ActionType.SNEG, true);
		    	 condition.increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 20);
		     }
       });
	    
        btn_fon_4.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 buttonAnimation(ActionType.GRUSHA, true);
		    	 condition.increaseCondition(Condition.TYPE_CONDITION_FOOD, 25);
		     }
       });
	    
        btn_music_1.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 // The four lane buttons pass lane indexes 0 to 3 to MusicGame.hit.
		    	 MusicGame.hit(0);
		     }
       });
	    
        btn_music_2.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 MusicGame.hit(1);
		     }
       });
	    
        btn_music_3.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 MusicGame.hit(2);
		     }
       });
	    
        btn_music_4.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 v.startAnimation(mButtonFlickerAnimation);
		    	 MusicGame.hit(3);
		     }
       });
        
        // Built after all views exist; MSG_FINISH_LOAD_TEXTURE later calls setRect on it.
        menu = new MenuButton(findViewById(R.id.menu_layout), TarabanyaActivity.this);
	}
    
    public static TarabanyaActivity getInstance() {
    	return instance;
    }
    
    public Condition getCondition() {
    	return condition;
    }
    
    /**
     * Does nothing while playing back, while recording, while isClick is true or before record
     * exists. GRUSHA and MORKOVKA share the swallow counter.
     */
    public void buttonAnimation(ActionType idAnim, boolean isBlocking)
    {
    	if (!Playback.isPlay && record != null)
        	if (!record.isRec && !isClick)
        	{
            	// Only the food, broom, tickle and snow actions count toward achievements.
            	switch (idAnim) {
            	case GRUSHA:
            	case MORKOVKA:
            		achievements.increaseCounter(Achievements.TYPE_ACHIEVEMENT_SWALLOW, 1);
            		break;
            	case METLA:
            		achievements.increaseCounter(Achievements.TYPE_ACHIEVEMENT_WORKLAHOLIC, 1);
            		break;
            	case SMEX:
            		achievements.increaseCounter(Achievements.TYPE_ACHIEVEMENT_HUMORIST, 1);
            		break;
            	case SNEG:
            		achievements.increaseCounter(Achievements.TYPE_ACHIEVEMENT_SNOWMAN, 1);
            		break;
            	}
            	
            	// Recording is stopped before the new state is set, so recording and the animation
            	// never overlap here.
            	record.stopRecord();
            	mGame.setState(idAnim, isBlocking);
        	}
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hit zones are set on a 480x800 grid and scaled to the GL view. On a 720x1280 view the
		// belly zone is x 241–466 and y 579–779 (720 * 161 / 480 = 241.5, cut to 241).
		int action = event.getAction();
		int x = (int) event.getX();
    	int y = (int) event.getY();

		int viewWidth = mGLSurfaceView.getWidth();
		int viewHeight = mGLSurfaceView.getHeight();
		
		if (action == MotionEvent.ACTION_UP) {

        	// Taps count only while the pet is not offended, not blocked, and neither recording
        	// nor playing back.
        	if (!isClick && countClick < 3)
        		if (record != null && !record.isRec && !Playback.isPlay)
				{
		        	// A tap on the belly adds one and any other tap starts over, so belly, belly,
		        	// head leaves 0 and three belly taps in a row make 3.
		        	if (x > (viewWidth * 161) / 480 && x < (viewWidth * 311) / 480 && y > (viewHeight * 362) / 800 && y < (viewHeight * 487) / 800)
		        	{ 
		        		countClick++;
		        	}
		        	else
		        		countClick = 0;
		        	
		        	if (x > (viewWidth * 215) / 480 && x < (viewWidth * 270) / 480 && y > (viewHeight * 315) / 800 && y < (viewHeight * 350) / 800)
		        	{
		        		if (record != null)
		        			record.stopRecord();
		        		buttonAnimation(ActionType.GLAZA, true);
		        	}
		        	
		        	if (x > (viewWidth * 161) / 480 && x < (viewWidth * 311) / 480 && y > (viewHeight * 362) / 800 && y < (viewHeight * 487) / 800)
		        	{
		        		if (record != null)
		        			record.stopRecord();
		        		// The third tap in a row adds to the bully counter, plays OBIDA, hides the
		        		// controls and the menu and shows only the sorry button; earlier taps play
		        		// YDAR and take 15 from entertainment.
		        		if (countClick >= 3)
		        		{
		        			achievements.increaseCounter(Achievements.TYPE_ACHIEVEMENT_BULLY, 1);
		        			buttonAnimation(ActionType.OBIDA, false);
		        			layout.setVisibility(View.GONE);
		    		    	btn_gallery.setVisibility(View.GONE);
		    		    	btn_condition.setVisibility(View.GONE);
		    		    	btn_achieve.setVisibility(View.GONE);
		    		    	setVisibleBtnFon(-1);
		    		    	btn_sorry.setVisibility(View.VISIBLE);
		    		    	menu.setVisible(View.INVISIBLE);
		        		}
		        		else
		        		{
			        		buttonAnimation(ActionType.YDAR, true);
			        		condition.decreaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 15);
		        		}
		        	}
		        	
		        	// Zones near the top, x 322–407 and x 74–172, play YXO_R and YXO_L; the two
		        	// lower zones below play NOGA_R and NOGA_L.
		        	if (x > (viewWidth * 322) / 480 && x < (viewWidth * 407) / 480 && y > (viewHeight * 150) / 800 && y < (viewHeight * 232) / 800)
		        	{
		        		if (record != null)
		        			record.stopRecord();
		        		buttonAnimation(ActionType.YXO_R, true);
		        	}
		        	if (x > (viewWidth * 74) / 480 && x < (viewWidth * 172) / 480 && y > (viewHeight * 148) / 800 && y < (viewHeight * 233) / 800)
		        	{ 
		        		if (record != null)
		        			record.stopRecord();
		        		buttonAnimation(ActionType.YXO_L, true);
		        	}		        
		        	if (x > (viewWidth * 122) / 480 && x < (viewWidth * 228) / 480 && y > (viewHeight * 620) / 800 && y < (viewHeight * 700) / 800)
		        	{ 
		        		if (record != null)
		        			record.stopRecord();
		        		buttonAnimation(ActionType.NOGA_R, true);
		        	}
		        	if (x > (viewWidth * 258) / 480 && x < (viewWidth * 350) / 480 && y > (viewHeight * 620) / 800 && y < (viewHeight * 700) / 800)
		        	{ 
		        		if (record != null)
		        			record.stopRecord();
		        		buttonAnimation(ActionType.NOGA_L, true);
		        	}
				}
		} else if (action == MotionEvent.ACTION_MOVE) {

        	// Every ACTION_MOVE inside this box triggers SMEX and adds 5 to entertainment, so one
        	// drag can add several times.
        	if (!isClick && countClick < 3)
        		if (record != null && !record.isRec && !Playback.isPlay)
	        		if (x > (viewWidth * 173) / 480 && x < (viewWidth * 307) / 480 && y > (viewHeight * 521) / 800 && y < (viewHeight * 620) / 800)
	        		{
		        		if (record != null)
		        			record.stopRecord();
	        			buttonAnimation(ActionType.SMEX, true);
	        			condition.increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, 5);
		        	}
		}
		
		// Every touch is consumed, whether or not it hit a zone.
		return true;
	}

    private void loadData() {
		SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  		// Stored values replace the in-memory ones: background, best score, the music game's COUNT
  		// (default 10), the three conditions and the record and playback settings.
  		position = settings.getInt(PREF_KEY_BACKGROUND, 0);
  		best_score = settings.getInt(PREF_KEY_SCORE, 0);
  		MusicGame.COUNT = settings.getInt(PREF_KEY_COUNT_MUSIC, 10);
  		condition.setConditionFood(settings.getInt(PREF_KEY_COND_FOOD, Condition.DEFAULT_VALUE));
  		condition.setConditionCommunication(settings.getInt(PREF_KEY_COND_COMMUNICATION, Condition.DEFAULT_VALUE));
  		condition.setConditionEntertainment(settings.getInt(PREF_KEY_COND_ENTERTAINMENT, Condition.DEFAULT_VALUE));
	    lp = settings.getInt(PREF_KEY_SETTINGS, Record.DEFAULT_LP);
	    rate = settings.getInt(PREF_KEY_SETTINGS_RATE, Playback.DEFAULT_RATE);
	    
	    // The stored day uses the same dd.MM.yy pattern as saveData(). Both must match for the
	    // split and parse below.
	    String currentDate = new SimpleDateFormat("dd.MM.yy").format(new Date()); //current date
	    // With no stored day the default is today's date, so a first run ages nothing.
	    String date = settings.getString(PREF_KEY_DAY, currentDate); //saved date

	    try {
	    	// Если последнее сохранение было не сегодня, рассчитаем количество прошедших дней
	    	if (!date.equals(currentDate)) {
	    		
	    		String[] current = currentDate.split("\\.");
	    		String[] save = date.split("\\.");
	    		
	    		// day, month, year
	    		int day1 = Integer.parseInt(current[0]);
	    		int day2 = Integer.parseInt(save[0]);
	    		int month = 0;
	    		int year = 0;
	    		
	    		// A month counts as 30 days and a year as 365. Saved day 28 of month 1 and today
	    		// day 3 of month 2 give (3 - 28) + 1 * 30 = 5 days.
	    		int month1 = Integer.parseInt(current[1]);
	    		int month2 = Integer.parseInt(save[1]);
	    		int year1 = Integer.parseInt(current[2]);
	    		int year2 = Integer.parseInt(save[2]);
	    		year = year1 - year2;
	    		month = month1 - month2;

	    		// Example with a year: saved day 10 of month 12 and today day 5 of month 1 of the
	    		// next year give (5 - 10) + (1 - 12) * 30 + 365 = 30 days.
	    		int day = (day1 - day2) + month * 30 + year * 365;
	    		condition.calculateConditions(day);
	    	}
        }
        catch( Exception e1 ) {
        	// Any failure while splitting or parsing, such as a stored string with too few parts,
        	// writes everything back with today's date, so the next load starts from a readable
        	// day.
        	saveData();
        }
	}
	
	/**
	 * commit() writes synchronously. Achievements are stored separately by their own saveData().
	 */
	private void saveData() {
		SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    
	    editor.putInt(PREF_KEY_BACKGROUND, position);
	    editor.putInt(PREF_KEY_COND_FOOD, condition.getConditionFood());
	    editor.putInt(PREF_KEY_COND_COMMUNICATION, condition.getConditionCommunication());
	    editor.putInt(PREF_KEY_COND_ENTERTAINMENT, condition.getConditionEntertainment());
	    
	    // Writes today's date, so the next loadData counts days from this save.
	    String currentDateString = new SimpleDateFormat("dd.MM.yy").format(new Date());
	    editor.putString(PREF_KEY_DAY, currentDateString);
	    editor.putInt(PREF_KEY_SETTINGS, lp);
	    editor.putInt(PREF_KEY_SETTINGS_RATE, rate);
	    editor.putInt(PREF_KEY_SCORE, best_score);
	    editor.putInt(PREF_KEY_COUNT_MUSIC, MusicGame.COUNT);
	
	    // Commit the edits!
	    editor.commit();
	    achievements.saveData();
	}

    /**
     * Called by onPause. It silences sounds, saves state and hides the drops, then sets isPause so
     * the handler drops messages from then on. It also cancels the condition timer and stops
     * playback and recording.
     */
    public void pause()
    {
    	if (mGame != null)
    		mGame.stopSound();
    	Music.stop(context);
    	saveData();
		type_kapli = 0;
		image_kapli.setVisibility(View.GONE);
		isPause = true;
		isClick = false;
		
		if (timerRandom != null)
			timerRandom.cancel();

		if (playback != null)
			if (Playback.isPlay)
			{
				// The audio track is stopped and released here, and the static flag is cleared so
				// the other checks see playback as over.
				playback.audioTrack.stop();
				playback.audioTrack.release();
				Playback.isPlay = false;
			}
		
		if (record != null)
			record.stopRecord();
    }
    
    @Override
	protected void onDestroy() {
		// Ends the analytics session begun in onCreate and stops the game if it was built.
		super.onDestroy();
		FlurryAgent.onEndSession(this);
		if (mGame != null)
    		mGame.stop();
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		
		// pause() runs first; the volumes saved in onResume are then written back and the wake
		// lock from onResume is released.
		pause();
		
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, savedSystemVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedMusicVolume, 0);
        
        wakeLock.release();
        
        System.gc();
	}

	private void setImageCondition() {
		// Can run on the condition timer's thread, so it only decodes the icon and posts
		// MSG_CONDITION_INVALIDATE; the view itself changes in the handler. A mood outside the
		// five cases keeps the previous bitmap.
		current_mood = condition.getCommonMood();
		
		switch (current_mood) {
    	case Condition.CONDITION_VERY_SADLY:
    		current_mood_image = BitmapFactory.decodeResource(getResources(), R.drawable.icon_smile_very_sadly);
    		break;
    	case Condition.CONDITION_SADLY:
    		current_mood_image = BitmapFactory.decodeResource(getResources(), R.drawable.icon_smile_sadly);
    		break;
    	case Condition.CONDITION_NORMAL:
    		current_mood_image = BitmapFactory.decodeResource(getResources(), R.drawable.icon_smile_normal);
    		break;
    	case Condition.CONDITION_HAPPY:
    		current_mood_image = BitmapFactory.decodeResource(getResources(), R.drawable.icon_smile_happy);
    		break;
    	case Condition.CONDITION_VERY_HAPPY:
    		current_mood_image = BitmapFactory.decodeResource(getResources(), R.drawable.icon_smile_very_happy);
    		break;
    	}
		
		handler.sendEmptyMessage(MSG_CONDITION_INVALIDATE);
    }
    
    public void setIdleAnimation(boolean isIdleAnimation)
    {
    	// Stores the flag; onResume sets it to true.
    	this.isIdleAnimation = isIdleAnimation;
    }
    
    public void setVisibleBtnFon(int position)
    {
    	// Index 0 shows fon_1, 1, 4 and 6 show fon_2, 2 and 5 show fon_3, and 3 shows fon_4; any
    	// other index, such as the -1 used by the offended state and the music game, hides all
    	// four.
    	if (position == 0)
    	{
    		btn_fon_1.setVisibility(View.VISIBLE);
    		btn_fon_2.setVisibility(View.GONE);
    		btn_fon_3.setVisibility(View.GONE);
    		btn_fon_4.setVisibility(View.GONE);
    	} else if (position == 1 || position == 4 || position == 6)
    	{
    		btn_fon_2.setVisibility(View.VISIBLE);
    		btn_fon_1.setVisibility(View.GONE);
    		btn_fon_3.setVisibility(View.GONE);
    		btn_fon_4.setVisibility(View.GONE);
    	} else if (position == 2 || position == 5)
    	{
    		btn_fon_3.setVisibility(View.VISIBLE);
    		btn_fon_1.setVisibility(View.GONE);
	    	btn_fon_2.setVisibility(View.GONE);
	    	btn_fon_4.setVisibility(View.GONE);
    	} else if (position == 3)
    	{
    		btn_fon_4.setVisibility(View.VISIBLE);
    		btn_fon_1.setVisibility(View.GONE);
	    	btn_fon_2.setVisibility(View.GONE);
	    	btn_fon_3.setVisibility(View.GONE);
    	} else
    	{
	    	btn_fon_1.setVisibility(View.GONE);
	    	btn_fon_2.setVisibility(View.GONE);
	    	btn_fon_3.setVisibility(View.GONE);
	    	btn_fon_4.setVisibility(View.GONE);
    	}
    }

	@Override
    protected void onStart() {
	    super.onStart();
	    DebugLog.i(TAG, "onStart()");
        // On the first start no game exists yet, so only later starts reset and resume it.
        if (mGLSurfaceView != null) {
           mGLSurfaceView.onResume();
        }
        
        if (mGame != null) {
        	mGame.reset();
            mGame.onResume(this, false);
        }
        
        // A new Record thread is started on every start, and onStop stops and closes it.
        record = new Record(handler);
	    record.setName("Record");
	    record.setPriority(6);
	    record.start();
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		
    	// Game, view and renderer are paused together only when a game was built.
    	if (mGame != null) {
    		mGame.onSurfaceLost();
    		mGame.onPause();
    		mGLSurfaceView.onPause();
    		mGame.getRenderer().onPause();
    	}
    	
    	// The splash is shown again, so touches and keys wait for the next
    	// MSG_FINISH_LOAD_TEXTURE.
    	isSplashShown = true;
    	
    	splashscreen.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        System.gc();
        
        ComponentName thisWidget = new ComponentName(context, TarabanyaWidgetProvider.class);

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        
        // Asks UpdateWidgetService to refresh every home-screen widget of this provider.
        int[] allWidgetIds = manager.getAppWidgetIds(thisWidget);
        Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        context.startService(intent);
        
        if (record != null){
	    	record.stopRecord();
        	record.close();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Preferences load first, so position and the conditions are ready before the buttons and
		// mood icon are set.
		loadData();
		
		isPause = false;
		current_mood = Condition.CONDITION_NORMAL;
		isIdleAnimation = true;
		
        btn_sorry.setVisibility(View.GONE);
        setVisibleBtnFon(position);
        setEnabledImage(true);
		layout = this.findViewById(R.id.layout);
		layout_music = this.findViewById(R.id.layout_music);
		
        countClick = 0;
		
        // Current volumes are saved before both streams are set to volume, so onPause can put them
        // back.
        audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        
        savedSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
	    savedMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    
	    audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, 0);
	    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        
        wakeLock.acquire();
	    
	    // After a game OK, the music layout replaces the main controls and MSG_MUSIC is sent 300
	    // ms later; this path reuses the existing timer field rather than making a new one.
	    if (isStartGame)
	    {
	    	layout.setVisibility(View.GONE);
	    	btn_gallery.setVisibility(View.GONE);
	    	btn_condition.setVisibility(View.GONE);
	    	btn_achieve.setVisibility(View.GONE);
	    	setVisibleBtnFon(-1);
	    	layout_music.setVisibility(View.VISIBLE);
	    	
	    	TimerTask taskRec = new TimerTask() {
			    public void run() {
			    	handler.sendEmptyMessage(MSG_MUSIC);
			    }
			};

			timer.schedule(taskRec, 300);
	    	
	    } else
	    {	
		    setImageCondition();
		    
		    // The 300 ms tick sends MSG_INIT on the first resume and MSG_RECORD on later ones.
		    timer = new Timer();
	
			TimerTask taskRec = new TimerTask() {
			    public void run() {
			    	if (isFirst)
			    	{
			    		handler.sendEmptyMessage(MSG_INIT);
			    		// The flag is cleared on the timer thread right after MSG_INIT is posted;
			    		// the handler sets it back if the message arrives while paused.
			    		isFirst = false;
					} else {
			    		handler.sendEmptyMessage(MSG_RECORD);
					}
					
			    }
			};
	
			timer.schedule(taskRec, 300);
	    }
		
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = false;
    	int id = item.getItemId();
    	switch (id) {
               case R.id.item_menu_settings:
            	   // Buttons stay disabled until the next onResume.
            	   setEnabledImage(false);
    		       Intent intent = new Intent(this, SettingsDialog.class);
    		       startActivityForResult(intent, ACTIVITY_SETTINGS);
    		       handled = true;
    		       break;
    		}
    	if (!handled)
    		handled = super.onOptionsItemSelected(item);
    	
    	return handled;
    }
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		boolean handled = false;
		// No options menu while the pet is offended.
		if (countClick < 3)
		{
	    	getMenuInflater().inflate(R.menu.main_menu, menu);
	    	handled = true;
		}
    	return handled;
    }
	
	public int getLP() {
		return lp;
	}

	public void setLP(int lp) {
		// Clamps to 0–100, so 150 becomes 100 and -5 becomes 0.
		if (lp < 0)
			lp = 0;
		else if (lp > 100)
			lp = 100;

		this.lp = lp;
	}
	
	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		// Clamps to 0–100000.
		if (rate < 0)
			rate = 0;
		else if (rate > 100000)
			rate = 100000;
		
		this.rate = rate;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// During the music game, back ends the game and is consumed; otherwise it finishes the
			// activity, unless the splash is up, where it is swallowed.
			if (MusicGame.isStartMusic)
			{
				MusicGame.finish(true);
				handled = true;
			}
			else
			{
				if (!isSplashShown)
					finish();
				else
					handled = true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens the custom menu only when the pet is not offended and the splash
			// is hidden, and the key still goes on to super.
			if (countClick < 3)
				if (!isSplashShown)
					menu.show();
		}
		if (!handled)
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult(requestCode = " + requestCode + ", resultCode = " + resultCode + ")");
		
		if (requestCode == ACTIVITY_SETTINGS) {
			if (resultCode == Activity.RESULT_OK) {
				// Values are clamped by the setters and saved at once; a cancelled settings screen
				// changes nothing.
				setLP(data.getIntExtra(PREF_KEY_SETTINGS, Record.DEFAULT_LP));
				setRate(data.getIntExtra(PREF_KEY_SETTINGS_RATE, Playback.DEFAULT_RATE));
				saveData();
			}
		}
		else if (requestCode == ACTIVITY_GAME) {
			// A recreated instance has no game yet, and the dance was loaded into the previous
			// one's, so its OK is dropped and the start goes on as usual.
			if (resultCode == Activity.RESULT_OK && mGame != null) {
				isStartGame = true;
			}
		}
	}

	public void setBackground(int position) {
		// The new background is saved at once; the game is told only if it exists.
		this.position = position;
		
    	if (mGame != null)
    		mGame.setBackground();
		
		saveData();
	}
	
	public void setMusic() {
		// Needs mGame, which exists only after MSG_INIT.
		mGame.setMusic();
	}
	
	public int getBitmapMusic(int type, int condition) {
		// type is the lane 0–3 and condition the state 0–2, as filled by initArrayMusic.
		return image_music_array[type][condition];
	}

	public int getXMusic(int type) {
		// Left edge of the lane's button; a type outside 0–3 returns 0.
		int x = 0;
		
		switch (type) {
		case 0:
			x = btn_music_1.getLeft();
			break;
		case 1:
			x = btn_music_2.getLeft();
			break;
		case 2:
			x = btn_music_3.getLeft();
			break;
		case 3:
			x = btn_music_4.getLeft();
			break;
		}
		
		return x;
	}
	
	public int getSizeBtnMusic() {
		// Width of the first lane button only.
		return btn_music_1.getWidth();
	}

	public BitmapFactory.Options getOptions() {
		return options;
	}

	public int getBestScore() {
		return best_score;
	}

	public void initArrayMusic() {
		// Each row is one lane, and its three columns hold that lane's _2, _3 and _4 icons.
		image_music_array[0][0] = R.drawable.icon_music_1_2;
		image_music_array[0][1] = R.drawable.icon_music_1_3;
		image_music_array[0][2] = R.drawable.icon_music_1_4;
		
		image_music_array[1][0] = R.drawable.icon_music_2_2;
		image_music_array[1][1] = R.drawable.icon_music_2_3;
		image_music_array[1][2] = R.drawable.icon_music_2_4;
		
		image_music_array[2][0] = R.drawable.icon_music_3_2;
		image_music_array[2][1] = R.drawable.icon_music_3_3;
		image_music_array[2][2] = R.drawable.icon_music_3_4;
		
		image_music_array[3][0] = R.drawable.icon_music_4_2;
		image_music_array[3][1] = R.drawable.icon_music_4_3;
		image_music_array[3][2] = R.drawable.icon_music_4_4;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Only DIALOG_RATE builds a dialog; any other id returns null.
	    AlertDialog alert = null;
	    switch (id) {
	    
        case DIALOG_RATE:
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		// Cannot be cancelled by back. OK writes -1 and opens str_rate_link, switching to
    		// str_rate_link_other if no activity can handle the first; No only closes, so the
    		// counter stays at 6; Never writes -1.
    		builder.setMessage(getResources().getString(R.string.str_rate))
    		       .setCancelable(false)
    		       .setPositiveButton(getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    	              	    SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	        		    SharedPreferences.Editor editor = settings.edit();
    	        		    editor.putInt(PREF_KEY_RATE, -1);
    	        		    editor.commit();
    		        		
      		        	    try {
							    // Open the rating page
							    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
							    		getResources().getString(R.string.str_rate_link)));
							    startActivity(intent);
					    	} catch (ActivityNotFoundException e) {
							    // Fall back to the alternative link
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
										getResources().getString(R.string.str_rate_link_other)));
								startActivity(intent);
					    	}
						    
    		           }
    		       })
    		       .setNegativeButton(getResources().getString(R.string.str_no), new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		                dialog.cancel();
    		           }
    		       }).setNeutralButton(getResources().getString(R.string.str_never), new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    	              	    SharedPreferences settings = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    	        		    SharedPreferences.Editor editor = settings.edit();
    	        		    editor.putInt(PREF_KEY_RATE, -1);
    	        		    editor.commit();
    		                dialog.cancel();
    		           }
    		       });
    		alert = builder.create();
    		break;
        default:
        }
    
        return alert;
	}

	public Handler getHandler() {
		// Other classes post MSG_* codes through this handler.
		return handler;
	}

	public int getBackground() {
		return position;
	}

	private void setEnabledImage(boolean isEnabled)
	{
		// btn_batut and the four lane buttons are not touched here.
		btn_carrots.setEnabled(isEnabled);
		btn_butterfly.setEnabled(isEnabled);
		btn_music.setEnabled(isEnabled);
		btn_gallery.setEnabled(isEnabled);
		btn_sorry.setEnabled(isEnabled);
		btn_condition.setEnabled(isEnabled);
		btn_achieve.setEnabled(isEnabled);
		btn_fon_1.setEnabled(isEnabled);
		btn_fon_2.setEnabled(isEnabled);
		btn_fon_3.setEnabled(isEnabled);
		btn_fon_4.setEnabled(isEnabled);
	}
	
	public void toast(String msg, int time)
	{
		// Both overloads hand the text to ToastSystem.
		toast.toast(msg, time);
	}
	
	public void toast(String msg, int time, int gravity)
	{
		toast.toast(msg, time, gravity);
	}

	public Achievements getAchievements() {
		return achievements;
	}
	
	public static void trackError(String errorId, String message, String errorClass)
	{
		// Forwards the error to FlurryAgent.onError.
		FlurryAgent.onError(errorId, message, errorClass);
	}
	
	public static void trackSupportedApp(String activity, Map<String, String> map)
	{
		// A null or empty name logs nothing; a null map logs the event with no parameters.
		if (activity != null && activity.length() != 0)
		{
			if (map == null)
				FlurryAgent.logEvent(activity);
			else
				FlurryAgent.logEvent(activity, map);
		}
	}
}
