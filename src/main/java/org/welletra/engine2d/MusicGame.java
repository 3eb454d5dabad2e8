/*
 * Runs a timed button-tapping round. While isStartMusic is set, update spawns one ButtonAction
 * object every `time` seconds until COUNT have appeared, and the interval and shared speed tighten
 * as fewer remain. hit scores a tap against buttons inside a target band with a combo bonus and
 * posts the score text to the activity's handler. Buttons past END are removed, and an empty list
 * ends the round through finish, which reports the score and re-runs init on the stored instance.
 */
package org.welletra.engine2d;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.welletra.tarabanya.TarabanyaActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class MusicGame extends GameComponent {

	public static final String TAG = MusicGame.class.getSimpleName();

	/**
	 * Static, and doubled by init after a strong run, so a larger round size carries over to later
	 * rounds.
	 */
	public static int COUNT = 10; 
	private int btn_count = COUNT;
	public static final int END = -40;
    public static final int BORDER = -5;	
	public static final float SPEED = 1.4f;
	public static float speed = SPEED;
	private static int score = 0;
	private static int count_press = 0;
	public static ArrayList<ButtonAction> btn_array = new ArrayList<ButtonAction>();
	private int level = 1;
	private int time = 4;
	public static final int TIME = 4;
	private float current_time = 0;
	public static boolean isStartMusic = false;
	private boolean gameStart = false;
	private static MusicGame instance;
	
	public void addBtn() {
		gameStart = true;
		// update decrements btn_count before calling here. With COUNT 10 the first button gets
		// index 0 (10 - 9 - 1) and the last gets index 9.
		ButtonAction btn = new ButtonAction(COUNT - btn_count - 1);
		btn_array.add(btn);
		GameObjectManager manager = sSystemRegistry.gameObjectManager;
		GameObject g = new GameObject();
		g.getPosition().set(btn.getX(), btn.getY());
		RenderComponent draw = new RenderComponent();
		draw.setPriority(50);
		btn.setRenderComponent(draw); 
		//set not relative
		draw.setCameraRelative(false);
		g.add(btn);
		g.add(draw);
		manager.add(g);
		btn.setObject(g);
	}
 
	public static ButtonAction getButtonAction(int index){
		for (Iterator<ButtonAction> iter = btn_array.iterator(); iter.hasNext();) {
			ButtonAction btn = iter.next();
			if (btn.getIndex() == index) {
				return btn;
			}
		}
		return null;
	}
	
	public ArrayList<ButtonAction> getBtnArray(){
		return btn_array;
	}
	 
	public void calculateScore(){
		score += count_press;
	}
	
	public void increasePress(){
		count_press++;
	}
	
	public static String getScore() {
		String score_str; 
		// Pads to four digits: 7 gives "0007" and 42 gives "0042", while 12345 stays "12345".
		if(score < 10){
			score_str = "000"+score;
		} else if(score >= 10 && score < 100){
			score_str = "00"+score;
		} else if(score >= 100 && score < 1000){
			score_str = "0"+score;
		} else {
			score_str = ""+score;
		}
		
		return score_str;
	}
	
	public static int getIntScore() {
		return score;
	}
	
	public float getSpeed(){
		return speed;
	}
	
	public static String getCountPress(){
		return "x"+count_press;
	}
	
	public void clearPress(){
		count_press = 0;
	}
	
	public int getTime() {
		return time;
	}
	
	public void calculateGame(){
		// Integer division, so with TIME 4 levels 1 to 4 give intervals of 4, 2, 1 and 1 seconds.
		// Speed grows by 1.2 on each level change, giving 1.4, 1.68, 2.016 and about 2.42.
		time = TIME / level; 
		speed*=1.2;  
	} 
	
	public static void hit(int type){
		boolean hit = false;
		// The loop stops at the first match, so one tap marks at most one button.
		for (Iterator<ButtonAction> iter = btn_array.iterator(); iter.hasNext() && !hit;) {
			ButtonAction ba = iter.next();
			if (ba.getType() == type) {
				// With speed 1.4 the accepted y range is -6.4 to 11.4.
				if (ba.getY() <= 10 + speed
						&& ba.getY() >= BORDER - speed) {
					hit = true;
					count_press++;
					// The combo counter is added after it is incremented, so three hits in a row
					// add 1 + 2 + 3 = 6. Any miss resets it to 0.
					score += count_press;
					ba.setCondition(ButtonAction.CONDITION_BTN_3);
				}
			}
		}
		if (!hit) {
			count_press = 0;
		}
		String score_text =  getScore()+" "+ getCountPress();
		Message msg =
				TarabanyaActivity.getInstance().getHandler()
						.obtainMessage();
		Bundle b = new Bundle();
		b.putString("score", score_text);
		msg.what = TarabanyaActivity.MSG_SET_SCORE;
		msg.setData(b);
		TarabanyaActivity.getInstance().getHandler()
				.sendMessage(msg);
	}
	
	public void calculateBtn(){
		for (Iterator<ButtonAction> iter = btn_array.iterator(); iter.hasNext();) {
			ButtonAction ba = iter.next();
			if(ba.getY() < END){
				GameObjectManager manager = sSystemRegistry.gameObjectManager;
				manager.remove(ba.getObject());
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// loop walks the list.
				iter.remove();
			}
		} 
		// gameStart is set only by addBtn, so an empty list before the first spawn does not end
		// the round.
		if(btn_array.size() == 0 && gameStart){
			gameStart = false;
			finish(true);
		}
	}
	
	public boolean isFinish(){
		return btn_count == 0 && btn_array.size() == 0;
	}
	
	@Override
	public void update(float timeDelta, BaseObject parent) {
		if(isStartMusic){
			calculateLevel();
			calculateBtn();
			current_time+=timeDelta;
			if(current_time > time){
				current_time = 0;
				if(btn_count!=0){	
					btn_count--;  
					addBtn();
				}
			}
		}
	}

	public void calculateLevel() {
		int lvl = level;
		// For COUNT 10: btn_count 10..7 is level 1, 6..5 is level 2, 4..3 is level 3, and 2..0 is
		// level 4.
		if(btn_count <= COUNT*0.6 && btn_count >= COUNT*0.5){
			level = 2;
		} else if(btn_count < COUNT*0.5 && btn_count >= COUNT*0.3){
			level = 3;
		} else if(btn_count < COUNT*0.3 && btn_count >= 0){
			level = 4;
		} else {
			level = 1;
		}
		if(lvl != level){
			calculateGame();
		}
	}

	public void init(int best_score) {
		// The threshold equals 1 + 2 + ... + COUNT, the score for hitting every button in one
		// combo. With COUNT 10, a score of 55 or more doubles COUNT to 20.
		if(best_score >= (COUNT+1)*(COUNT/2)){
			COUNT*=2;
		}
		Log.i(TAG, "COUNT = "+COUNT);
		btn_count = COUNT;
		score = 0;
		count_press = 0;
		btn_array = new ArrayList<ButtonAction>();
		level = 1;
		time = TIME;
		// time is an int, so current_time starts at 2 and the first button spawns once just over 2
		// seconds have passed, not 4.
		current_time = time/2;
		speed = SPEED; 
		gameStart = false;
		String score_text =  getScore()+" "+ getCountPress();
		Message msg =
				TarabanyaActivity.getInstance().getHandler()
						.obtainMessage();
		Bundle b = new Bundle();
		b.putString("score", score_text);
		msg.what = TarabanyaActivity.MSG_SET_SCORE;
		msg.setData(b);
		TarabanyaActivity.getInstance().getHandler()
				.sendMessage(msg);
	}
	
	public static MusicGame getInstance(){
		return instance;
	}
	
	public MusicGame(){
		init(TarabanyaActivity.getInstance().getBestScore());
		instance = this;
	}
	
	public static void finish(boolean isEnd){  
		 
		if(isEnd){
			isStartMusic = false;
			TarabanyaActivity.isClick = false;
			Message msg = TarabanyaActivity.getInstance().getHandler().obtainMessage();
			Bundle b = new Bundle();
			b.putInt("score", getIntScore());
			msg.what = TarabanyaActivity.MSG_FINISH_MUSIC_GAME;
		    msg.setData(b);
			TarabanyaActivity.getInstance().getHandler().sendMessage(msg);
		}
			
		for (Iterator<ButtonAction> iter = btn_array.iterator(); iter.hasNext();) {
			ButtonAction ba = iter.next();   
			GameObjectManager manager = sSystemRegistry.gameObjectManager;
			manager.remove(ba.getObject());
		} 
		btn_array.clear();  
		// Relies on instance having been set by the constructor. The current score is passed as
		// best_score, so a full-combo round doubles COUNT for the next one.
		instance.init(score);
	}
}
