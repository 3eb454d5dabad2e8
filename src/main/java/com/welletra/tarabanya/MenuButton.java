/*
 * Drives a slide-out menu: the whole menu_layout moves vertically by a 500 ms TranslateAnimation,
 * and isActive records whether the menu is open. setRect must be called after layout has run and
 * before the first show or click, because it captures the container bounds the animations start
 * and end at. Opening shows the container when the animation starts. Closing hides it when the
 * animation ends and only then launches the chosen screen. TarabanyaActivity.isClick mirrors
 * isActive after each toggle.
 */
package com.welletra.tarabanya;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Class Menu Button.
 */

public class MenuButton{

   
    private ImageView menu_top;
    private ImageView menu_btn_other_game;
    private ImageView menu_btn_settings;
    private LinearLayout menu_layout;
    private LinearLayout menu_container;
    private Context context;
    /**
     * Container bounds from setRect. They are all zero until then, so the animations would use
     * zero offsets.
     */
    private Rect rect = new Rect(0,0,0,0);
    private Animation mButtonFlickerAnimation;
    private boolean isActive;
    
    public MenuButton(LinearLayout menu_layout, Context context) {
    	this.menu_layout = menu_layout;
    	this.context = context;
    	isActive = false;
    	initInterface();
	}
    
    public void setRect(){
    	rect = new Rect(menu_container.getLeft(),menu_container.getTop(),menu_container.getRight(),menu_container.getBottom());
        menu_container.setVisibility(View.GONE);
    }
    
	private void initInterface(){
	   
		mButtonFlickerAnimation = AnimationUtils.loadAnimation(context, R.anim.button_flicker);
		menu_container = menu_layout.findViewById(R.id.menu_container);

		// An empty listener makes the container clickable, so taps on the open menu's background
		// are absorbed.
		menu_container.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {}
		});
		
		menu_top = menu_layout.findViewById(R.id.menu_top);
		menu_top.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				click(null,false);
			}
		});
		
	    menu_btn_other_game = menu_layout.findViewById(R.id.menu_btn_other_game);
	   
	    menu_btn_other_game.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				// These buttons sit in the container, which is only visible while the menu is
				// open. Their click therefore closes the menu, and the screen starts after the
				// close animation ends.
				click(new Intent(context,OtherGamesDialog.class),false);
			}
		});
	    menu_btn_settings = menu_layout.findViewById(R.id.menu_btn_settings);
	   
	    menu_btn_settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				// Settings opens for a result, so TarabanyaActivity receives it under
				// ACTIVITY_SETTINGS.
				click(new Intent(context,SettingsDialog.class),true);
			}
		});

   }
    	
	public void show(){
    	click(null,false);
    }
    
	public void setVisible(int mode){
    	menu_layout.setVisibility(mode);
    }

	/**
	 * Opening slides from rect.bottom to menu_top's top; closing slides from menu_top's top to
	 * rect.bottom minus menu_top's height. TranslateAnimation treats these values as offsets from
	 * the layout's own position. The listener gets isActive before the toggle, so true means the
	 * menu is closing.
	 */
	private void click(Intent intent, boolean isResult){
	      try  {
		if (!isActive){
		int dist= menu_top.getTop();
				menu_layout.startAnimation(getAnimation(rect.left, rect.bottom, rect.left, dist, 0, context, menu_container, isActive, intent, isResult));
	        }
	    else {	
		int dist= rect.bottom-menu_top.getHeight();
				menu_layout.startAnimation(getAnimation(rect.left, menu_top.getTop(), rect.left, dist, 0, context, menu_container, isActive, intent, isResult));
	       }
		// Toggled only after startAnimation returns. If anything above throws, the state stays as
		// it was and the error goes to trackError.
		isActive=!isActive;
		TarabanyaActivity.isClick=isActive;
	      } catch(Exception e){
	    	  TarabanyaActivity.trackError("0", e.getMessage(),e.getClass().toString());
	      }
	}
	
	
	private Animation getAnimation(int fromX, int fromY, int toX, int toY, long delay, Context context, LinearLayout view, boolean visible, Intent intent, boolean isResult) {
	    // TranslateAnimation takes fromX, toX, fromY, toY. Since fromX equals toX, the menu only slides
	    // vertically.
	    final Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
	    animation.setDuration(500);
	    animation.setStartOffset(delay);
	    animation.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator));
	    animation.setAnimationListener(new ViewVisibleAnimationListener(view, visible, intent, isResult));

	    return animation;
	}
	
	 private static class ViewVisibleAnimationListener implements Animation.AnimationListener{
		 private LinearLayout view;
		 private boolean isVisible=true;
		 private Intent intent;
		 private boolean isResult;

		 ViewVisibleAnimationListener(LinearLayout view, boolean isVisible, Intent intent, boolean isResult){
			 	this.view=view;
			 	this.isVisible = isVisible;
			 	this.intent=intent;
			 	this.isResult=isResult;
		 }
		   /**
		    * Runs only on close: hides the container, then starts the pending screen if one was
		    * given.
		    */
		   public void onAnimationEnd(Animation animation) {
			     if (isVisible) {
			       view.setVisibility(View.GONE);
			       if (intent !=null)
			       if (isResult)
			    	   TarabanyaActivity.getInstance().startActivityForResult(intent, TarabanyaActivity.ACTIVITY_SETTINGS);
			       else TarabanyaActivity.getInstance().startActivity(intent);
			     }
		   }
		   public void onAnimationRepeat(Animation animation) {}
		   public void onAnimationStart(Animation animation) {
			     if (!isVisible) {
			       view.setVisibility(View.VISIBLE);
			     }
		   }
	 }
	
}
