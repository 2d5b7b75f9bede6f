/*
 * A lift mini-game scene. A randomly picked chud sprite walks in from the left, and a sign shows
 * the floor (1 to 4) it wants. When the player presses a floor button, the lulka cradle and the
 * chud rise together through a chain of timer handlers. At the asked floor the chud walks off to
 * play an activity animation and sound while the empty lulka sinks back. At any other floor both
 * wait, then return to floor 0. The handlers share curr_chudik, ask_num and the is_lifting gate,
 * and after four chuds have been served ramka_success is called.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class lift extends Levele_class
{
	/*
	 * 0 Back1
	 * 1 Back3
	 * 2 lulkaTablo
	 * 3 need2floor
	 * 4 need1floor
	 * 5 need3floor
	 * 6 need4floor
	 * 7 back2
	 * 8 lulka
	 * 9 lulkabut1
	 * 10 lulkabut3
	 * 11 lulkabut2
	 * 12 lulkabut4
	 * 
	 * */
	final int LIST1 = 0;
	/**
	 * Indexes into mTPackLib.get(LIST1); the numbering follows the list in the block comment
	 * above.
	 */
	final int LIFTBACK1_ID = 0;
	final int LIFTBACK3_ID = 1;
	final int LULKATABLO_ID = 2;
	final int NEED2FLOOR_ID = 3;
	final int NEED1FLOOR_ID = 4;
	final int NEED3FLOOR_ID = 5;
	final int NEED4FLOOR_ID = 6;
	final int LIFTBACK2_ID = 7;
	final int LULKA_ID = 8;
	final int LULKABUT1_ID = 9;
	final int LULKABUT3_ID = 10;
	final int LULKABUT2_ID = 11;
	final int LULKABUT4_ID = 12;
	
	/**
	 * In LIST2 the ids run in reverse, so CHUDIKTILED4_ID (0) feeds chud[3], while chud[0] takes
	 * the only texture in LIST3.
	 */
	final int LIST2 = 1;
	final int CHUDIKTILED4_ID = 0;
	final int CHUDIKTILED2_ID = 1;
	final int CHUDIKTILED3_ID = 2;
	final int LIST3 = 2;
	final int CHUDIKTILED1_ID = 0;
	
	/**
	 * The lulka's rest y. Each floor's target y is found by subtracting from it: floor 1 is 494,
	 * floor 2 is 347, floor 3 is 206 and floor 4 is 58.
	 */
	final int LULKA_Y_POS = 550;
	
	Sprite lulka;
	Sprite tablo4buts;
	
	Sprite lulkabut1;
	Sprite lulkabut2;
	Sprite lulkabut3;
	Sprite lulkabut4;
	
	/**
	 * chud is indexed by curr_chudik. ask_spr[i] is the sign for floor i + 1.
	 */
	AnimatedSprite chud[] = new AnimatedSprite[4];
	Sprite ask_spr[] = new Sprite[4];
	
	
	/**
	 * Frame durations for AnimatedSprite.animate. Each array's length must equal the frame count
	 * it animates: l_ar20 covers frames 0–19, the two six-long arrays frames 21–26, l_ar10 frames
	 * 27–36 and l_ar9 frames 37–45.
	 */
	final long l_ar20[] = new long[20];
	final long l_ar6_0[] = new long[6];
	final long l_ar6[] = new long[6];
	final long l_ar9[] = new long[9];
	final long l_ar10[] = new long[10];
	
	/**
	 * succ_state[f - 1] becomes true once floor f has been asked, and chudik_was[i] once chud i
	 * has walked in. Both arrays are cleared in InitAll, not in ReInitVars.
	 */
	boolean succ_state[] = new boolean[4];
	boolean chudik_was[] = new boolean[4];
	
	byte curr_chudik = 0;
	int state_pos = 0;
	
	int ask_num = 0;
	
	/**
	 * is_done makes the arrival block in GoToPlace run once per chud. is_lifting is true while any
	 * walk or ride is running, and the buttons and GoToFloor ignore input while it is set.
	 */
	boolean is_done = false;
	boolean is_lifting = false;
	
	/**
	 * curr_chudik_cnt counts the chuds served before the current one (0 to 3). w_cnt counts the
	 * ticks spent waiting at a wrong floor.
	 */
	byte curr_chudik_cnt = 0;
	byte w_cnt = 0;
	
	lift()
	{
		super();
		xmlfilename.add("lift1.xml");	
		xmlfilename.add("lift2.xml");
		xmlfilename.add("lift3.xml");
	}
	
	/**
	 * Resets only the scalar state; the arrays and sprites are rebuilt in InitAll.
	 */
	@Override
	void ReInitVars()
	{
		curr_chudik = 0;
		state_pos = 0;
		ask_num = 0;
		
		is_done = false;
		is_lifting = false;
		curr_chudik_cnt = 0;
		
		w_cnt = 0;
	}
	
	@Override
	void InitAll() 
	{	
		// Each value equals the highest id defined for that list: 12, 2 and 0.
		max_tr[LIST1] = 12;
		max_tr[LIST2] = 2;
		max_tr[LIST3] = 0;
		
		
		for(int i = 0; i < 20; i++)
			l_ar20[i] = 20;
		for(int i = 0; i < 6; i++)
		{
			l_ar6_0[i] = 200;
			l_ar6[i] = 100;
		}
		for(int i = 0; i < 9; i++)
			l_ar9[i] = 100;
		for(int i = 0; i < 10; i++)
			l_ar10[i] = 100;
		
		// Only the middle layer has a nonzero parallax factor, so it alone scrolls with the auto
		// speed of 10; the outer two layers stay fixed.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mTPackLib.get(LIST1).get(LIFTBACK3_ID))));
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-5.0f, new Sprite(0,20,mTPackLib.get(LIST1).get(LIFTBACK2_ID))));
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mTPackLib.get(LIST1).get(LIFTBACK1_ID))));		
		this.setBackground(autoParallaxBackground);
		
		lulka = new Sprite(486, LULKA_Y_POS, mTPackLib.get(LIST1).get(LULKA_ID));
		
		tablo4buts = new Sprite(137, 51, mTPackLib.get(LIST1).get(LULKATABLO_ID));
		
		// Each button dims to half colour as press feedback and asks for its floor. The colour is
		// restored to white by the second timer in GoToFloor. The handler returns true even when a
		// move is already running, so it keeps the touch.
		lulkabut1 = new Sprite(191, 435, mTPackLib.get(LIST1).get(LULKABUT1_ID))
		{
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	        	if(!is_lifting)
	        	{
		        	lulkabut1.setColor(0.5f, 0.5f, 0.5f);
		        	GoToFloor(1);
	        	}
	        	
	            return true;
	        };
	    };
		
	    lulkabut2 = new Sprite(191, 315, mTPackLib.get(LIST1).get(LULKABUT2_ID))
		{
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	        	if(!is_lifting)
	        	{
	        		lulkabut2.setColor(0.5f, 0.5f, 0.5f);
	        		GoToFloor(2);
	        	}
	        	
	            return true;
	        };
	    };
	    
	    lulkabut3 = new Sprite(191, 195, mTPackLib.get(LIST1).get(LULKABUT3_ID))
		{
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	        	if(!is_lifting)
	        	{
	        		lulkabut3.setColor(0.5f, 0.5f, 0.5f);
	        		GoToFloor(3);
	        	}
	        	
	            return true;
	        };
	    };
		
	    lulkabut4 = new Sprite(191, 75, mTPackLib.get(LIST1).get(LULKABUT4_ID))
		{
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	        	if(!is_lifting)
	        	{
	        		lulkabut4.setColor(0.5f, 0.5f, 0.5f);
	        		GoToFloor(4);
	        	}
	        	
	            return true;
	        };
	    };
	    
	    // The panel stays hidden until the first chud has finished walking in.
	    hide_tablo();
		
		attachChild(lulka);
		attachChild(tablo4buts);
		
		attachChild(lulkabut1);
		attachChild(lulkabut2);
		attachChild(lulkabut3);
		attachChild(lulkabut4);
		
		// All four chuds start off-screen at x -170. Their 12×4 tile grid gives 48 frames, which
		// covers frame 45, the highest one used in GoToPlace.
		chud[0] = new AnimatedSprite(-170, 547, GfxAssets.getTiled(mTPackLib.get(LIST3).get(CHUDIKTILED1_ID), 12, 4));
		chud[1] = new AnimatedSprite(-170, 547, GfxAssets.getTiled(mTPackLib.get(LIST2).get(CHUDIKTILED2_ID), 12, 4));
		chud[2] = new AnimatedSprite(-170, 547, GfxAssets.getTiled(mTPackLib.get(LIST2).get(CHUDIKTILED3_ID), 12, 4));
		chud[3] = new AnimatedSprite(-170, 547, GfxAssets.getTiled(mTPackLib.get(LIST2).get(CHUDIKTILED4_ID), 12, 4));
		
		for(int i = 0; i < 4; i++)
		{
			succ_state[i] = false;
			chudik_was[i] = false;
			attachChild(chud[i]);
		}
		
		//floor request signs
		ask_spr[0] = new Sprite(400, 240, mTPackLib.get(LIST1).get(NEED1FLOOR_ID));
	    ask_spr[1] = new Sprite(400, 240, mTPackLib.get(LIST1).get(NEED2FLOOR_ID));
	    ask_spr[2] = new Sprite(400, 240, mTPackLib.get(LIST1).get(NEED3FLOOR_ID));
	    ask_spr[3] = new Sprite(400, 240, mTPackLib.get(LIST1).get(NEED4FLOOR_ID));
	    
	    // An id of 0 matches no sign, so all four are hidden.
	    show_ask_spr(0);
		
	    // Math.round(1 + r*3) gives a value from 1 to 4, with 1 and 4 half as likely as 2 and 3
	    // (for example, r = 0.1 gives 1.3, which rounds to 1). Marking it in succ_state stops the
	    // same floor from being asked again.
	    ask_num = (int)Math.round(1 + Math.random()*3);
	    succ_state[ask_num - 1] = true;
	    
	    attachChild(ask_spr[0]);
	    attachChild(ask_spr[1]);
	    attachChild(ask_spr[2]);
	    attachChild(ask_spr[3]);
	    
	    registerTouchArea(lulkabut1);
	    registerTouchArea(lulkabut2);
	    registerTouchArea(lulkabut3);
	    registerTouchArea(lulkabut4);
		dSprite.add(lulka);
		dSprite.add(tablo4buts);
		dSprite.add(lulkabut1);
		dSprite.add(lulkabut2);
		dSprite.add(lulkabut3);
		dSprite.add(lulkabut4);
		dSprite.add(ask_spr[0]);
		dSprite.add(ask_spr[1]);
		dSprite.add(ask_spr[2]);
		dSprite.add(ask_spr[3]);
		dAnimatedSprite.add(chud[0]);
		dAnimatedSprite.add(chud[1]);
		dAnimatedSprite.add(chud[2]);
		dAnimatedSprite.add(chud[3]);
	}
	
	@Override
	public void Loaded()
	{
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_FOREST);
		
		this.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() 
        {
     		@Override
     		public void onTimePassed(final TimerHandler pTimerHandler) 
     		{
     			lift.this.unregisterUpdateHandler(pTimerHandler);
     		}
        }));
		
		// Starts the first chud's walk-in; it needs the sprites that InitAll created.
		start_chud();	
	}
	
	/**
	 * Draws random indices until it finds a chud not used before. This ends only while one is
	 * left, and start_chud is called at most four times per load: once here and three more times
	 * from GoToPlace.
	 */
	void start_chud()
	{
		boolean flag = false;
		while(flag == false)
		{
			curr_chudik = (byte)Math.round(Math.random()*3d);
			if(chudik_was[curr_chudik] == false)
				flag = true;
		}
		
		chudik_was[curr_chudik] = true;
		
		
		is_lifting = true;
		chud[curr_chudik].animate(l_ar20, 0, 19, true);
		
		// At 24 ticks per second and 4 px per tick, the walk from -170 to 550 takes 180 ticks,
		// about 7.5 s. After that the chud rests on frame 5, the panel and sign appear and input
		// is unlocked.
		this.registerUpdateHandler(new TimerHandler(1/24f, true, new ITimerCallback() 
        {
     		@Override
     		public void onTimePassed(final TimerHandler pTimerHandler) 
     		{
     			if(chud[curr_chudik].getX() < 550)
     			{
     				chud[curr_chudik].setPosition(chud[curr_chudik].getX() + 4, chud[curr_chudik].getY());
     			}
     			else
     			{
     				lift.this.unregisterUpdateHandler(pTimerHandler);
     				show_tablo();
     				show_ask_spr(ask_num);
     				chud[curr_chudik].stopAnimation(5);
     				
     				is_lifting = false;	
     			}
     		}
        }));
	}
	
	/**
	 * An id from 1 to 4 shows only ask_spr[id - 1]; any other id hides all four signs.
	 */
	void show_ask_spr(int id)
	{
		for(int i = 0; i < 4; i++)
		{
			if(id == i + 1)
				ask_spr[i].setVisible(true);
			else
				ask_spr[i].setVisible(false);
		}
	}
	
	void hide_tablo()
	{
		tablo4buts.setVisible(false);
	    lulkabut1.setVisible(false);
	    lulkabut2.setVisible(false);
	    lulkabut3.setVisible(false);
	    lulkabut4.setVisible(false);
	}
	
	void show_tablo()
	{
		tablo4buts.setVisible(true);
	    lulkabut1.setVisible(true);
	    lulkabut2.setVisible(true);
	    lulkabut3.setVisible(true);
	    lulkabut4.setVisible(true);
	}
	
	/**
	 * floor_num 0 sends the lulka back down without a digit sound. The early return stops a second
	 * press from starting a parallel ride.
	 */
	void GoToFloor(final int floor_num)
	{
		if(is_lifting)
			return;
		is_lifting = true;
		
		if(floor_num > 0)
			Digits4kidsActivity.PlaySoundDigit(floor_num, 1);
		
		// These repeating timers unregister themselves on the first tick, so each fires once: 0.5
		// s, then SOUND_STOVE_ON, then 0.4 s, then the move starts.
		this.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() 
	    {
	     	@Override
	     	public void onTimePassed(final TimerHandler pTimerHandler) 
	     	{
	     		lift.this.unregisterUpdateHandler(pTimerHandler);
	     		
	     		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_STOVE_ON, 1);
	     		
	     		lift.this.registerUpdateHandler(new TimerHandler(0.4f, true, new ITimerCallback() 
	    	    {
	    	     	@Override
	    	     	public void onTimePassed(final TimerHandler pTimerHandler) 
	    	     	{
	    	     		lift.this.lulkabut1.setColor(1, 1, 1);
	    	    		lift.this.lulkabut2.setColor(1, 1, 1);
	    	    		lift.this.lulkabut3.setColor(1, 1, 1);
	    	    		lift.this.lulkabut4.setColor(1, 1, 1);
	    	    		
	    	    		lift.this.unregisterUpdateHandler(pTimerHandler);
	    	    		
	    	    		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ENGINE, -1);
	    	    		
	    	    		lift.this.show_ask_spr(0);
	    	    		lift.this.hide_tablo();
	    	    		
	    	    		// Chooses the target y and the step per tick. Floor 0 moves down by 4.
	    	    		// Floor 1 moves up by 2, floors 2 and 3 up by 4, and floor 4 up by 5. Any
	    	    		// other value gets step 0, so the next handler goes straight to its
	    	    		// arrival branch.
	    	    		float result_y = 0;
	    	    		float step_y = -4;
	    	    		
	    	    		if(floor_num == 0)
	    	    		{
	    	    			result_y = LULKA_Y_POS;
	    	    			step_y = 4;
	    	    		}
	    	    		else if(floor_num == 1)
	    	    		{
	    	    			result_y = LULKA_Y_POS - 56;
	    	    			step_y = -2;
	    	    		}
	    	    		else if(floor_num == 2)
	    	    		{
	    	    			result_y = LULKA_Y_POS - 56 - 147;
	    	    		}
	    	    		else if(floor_num == 3)
	    	    		{
	    	    			result_y = LULKA_Y_POS - 56 - 147 - 141;
	    	    		}
	    	    		else if(floor_num == 4)
	    	    		{
	    	    			result_y = LULKA_Y_POS - 56 - 147 - 141 - 148;
	    	    			step_y = -5;
	    	    		}
	    	    		else
	    	    		{
	    	    			step_y = 0;
	    	    		}
	    	    		
	    	    		final float resultY = result_y;
	    	    		final float dy = step_y;
	    	    		//registerUpdateHandler FOR moove chud
	    	    		lift.this.registerUpdateHandler(new TimerHandler(1/24f, true, new ITimerCallback() 
	    	    	    {
	    	    	     	@Override
	    	    	     	public void onTimePassed(final TimerHandler pTimerHandler) 
	    	    	     	{
	    	    	     		// The test reads the chud's y, not the lulka's. Both move by the
	    	    	     		// same dy, which keeps their 3 px offset (547 against 550).
	    	    	     		// Movement stops on the first tick where the chud is no longer
	    	    	     		// short of the target, so it can overshoot by less than one step.
	    	    	     		// For floor 1, 547 minus 27 × 2 ends at 493.
	    	    	     		if((chud[curr_chudik].getY() > resultY && dy < 0) || (chud[curr_chudik].getY() < resultY && dy > 0))
	    	    	     		{
	    	    	     			chud[curr_chudik].setPosition(chud[curr_chudik].getX(), chud[curr_chudik].getY() + dy);
	    	    	     			lulka.setPosition(lulka.getX(), lulka.getY() + dy);
	    	    	     		}
	    	    	     		else
	    	    	     		{
	    	    	     			Digits4kidsActivity.StopSound(GfxAssets.SOUND_ENGINE);
	    	    	     			
	    	    	     			// Floor 0 restores the panel and sign. The asked floor hands
	    	    	     			// over to GoToPlace. A wrong floor waits 25 ticks, about one
	    	    	     			// second.
	    	    	     			if(floor_num == 0)
	    	    	     			{
	    	    	     				lift.this.unregisterUpdateHandler(pTimerHandler);
	    	    	     				show_tablo();
	    	    		     			show_ask_spr(ask_num);
	    	    		     			
	    	    		     			is_lifting = false;	
	    	    	     			}
	    	    	     			else if(floor_num == ask_num)
	    	    	     			{
	    	    	     				lift.this.unregisterUpdateHandler(pTimerHandler);
	    	    	     				GoToPlace(floor_num);
	    	    	     			}
	    	    	     			else
	    	    	     			{
	    	    	     				if(w_cnt < 24)
	    	    	     					w_cnt++;
	    	    	     				else
	    	    	     				{
	    	    	     					lift.this.unregisterUpdateHandler(pTimerHandler);
	    	    	     					// is_lifting must be cleared before this call, because
	    	    	     					// GoToFloor returns at once while it is true.
	    	    	     					is_lifting = false;
	    	    	     					w_cnt = 0;
	    	    	     					GoToFloor(0);
	    	    	     				}	
	    	    	     			}
	    	    	     		}
	    	    	     	}
	    	    	    }));
	    	     	}
	    	    }));
	     		
	     	
	     	}
		}));
	}
	
	/**
	 * Target x on each floor for the chud's walk off the lulka. From x 550 at 4 px per tick, floor
	 * 1 (840) takes 73 ticks.
	 */
	void GoToPlace(final int floor_num_final)
	{
		float result_x = 0;
		if(floor_num_final == 1)
			result_x = 840;
		else if(floor_num_final == 2)
			result_x = 878;
		else if(floor_num_final == 3)
			result_x = 900;
		else if(floor_num_final == 4)
			result_x = 820;
		
		final float resultX = result_x;
		
		is_done = false;
		
		// The walk starts again with frames 0–19. Only once the chud reaches resultX does this
		// same handler start the activity and lower the empty lulka.
		chud[curr_chudik].animate(l_ar20, 0, 19, true);
		
		this.registerUpdateHandler(new TimerHandler(1/24f, true, new ITimerCallback() 
        {
     		@Override
     		public void onTimePassed(final TimerHandler pTimerHandler) 
     		{
     			if(chud[curr_chudik].getX() < resultX)
     			{
     				chud[curr_chudik].setPosition(chud[curr_chudik].getX() + 4, chud[curr_chudik].getY());
     			}
     			else
     			{
     				if(is_done == false)
     				{
     					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ENGINE, -1);
     					
     					is_done = true;
     					if(floor_num_final == 4)
     					{
     						chud[curr_chudik].animate(l_ar6_0, 21, 26, true);
     						Digits4kidsActivity.PlaySound(GfxAssets.SOUND_AH, 1);
     					}
     					else if(floor_num_final == 3)
     					{
     						chud[curr_chudik].animate(l_ar6, 21, 26, true);
     						Digits4kidsActivity.PlaySound(GfxAssets.SOUND_EATING, 3);
     					}
     					else if(floor_num_final == 2)
     					{
     						chud[curr_chudik].animate(l_ar10, 27, 36, true);
     						chud[curr_chudik].setPosition(chud[curr_chudik].getX(), chud[curr_chudik].getY() - 10);
     						Digits4kidsActivity.PlaySound(GfxAssets.SOUND_HRAP, 3);
     					}
     					else if(floor_num_final == 1)
     					{
     						chud[curr_chudik].animate(l_ar9, 37, 45, true);
     						chud[curr_chudik].setPosition(chud[curr_chudik].getX(), chud[curr_chudik].getY() + 5);
     						Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 3);
     					}
     				}
     				
     				// A screen y below LULKA_Y_POS means the lulka is still above rest. After the
     				// fourth chud (curr_chudik_cnt 3) it is left up: the buttons stop taking
     				// touches and ramka_success runs.
     				if(lulka.getY() < LULKA_Y_POS)
     				{
     					if(curr_chudik_cnt == 3)
     					{     					
     						lift.this.unregisterTouchArea(lulkabut1);
     		    		    lift.this.unregisterTouchArea(lulkabut2);
     		    		    lift.this.unregisterTouchArea(lulkabut3);
     		    		    lift.this.unregisterTouchArea(lulkabut4);
     					
     						Digits4kidsActivity.StopSound(GfxAssets.SOUND_ENGINE);
     						lift.this.unregisterUpdateHandler(pTimerHandler);
     						lift.this.ramka_success();
     					}
     					else
     						lulka.setPosition(lulka.getX(), lulka.getY() + 4);
     				}
     				else
     				{
     					// The 4 px steps can pass the rest position, so the y is snapped back.
     					// After floor 1 the lulka sits at 496, its descent stops at 552, and this
     					// line puts it at 550.
     					lulka.setPosition(lulka.getX(), LULKA_Y_POS);
     					
     					Digits4kidsActivity.StopSound(GfxAssets.SOUND_ENGINE);
     					lift.this.unregisterUpdateHandler(pTimerHandler);
     					
     					is_lifting = false;
     					// The next floor is drawn by rejection. With c floors already asked and c
     					// ≤ 3, at least one floor is still free, so the loop ends.
     					if(curr_chudik_cnt < 3)
     					{
     						curr_chudik_cnt++;
     					
     						boolean flag = false;
     						while(flag == false)
     						{
     							ask_num = (int)Math.round(1 + Math.random()*3);
     							if(succ_state[ask_num - 1] == false)
     								flag = true;
     						}
     						succ_state[ask_num - 1] = true;
     						
     						start_chud();
     					}	
     				}	
     			}
     		}
		}));
	}
	
	//remove all constant sounds
	@Override
	void PreQuitScene()
	{
		super.PreQuitScene();
		
		// The eating, snoring, sigh and splash sounds are started with a repeat argument in
		// GoToPlace, and SOUND_ENGINE while moving, so they are stopped before the scene goes.
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_EATING);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_HRAP);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_AH);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_SPLASH);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_ENGINE);
	}
	

	//remove all constant sounds
	@Override
	void PreReloadScene()
	{
		// Does the same as PreQuitScene, so no looping sound carries over into the reloaded scene.
		super.PreReloadScene();
		
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_EATING);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_HRAP);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_AH);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_SPLASH);
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_ENGINE);
	}
}
