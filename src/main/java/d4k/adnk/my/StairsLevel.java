/*
 * A counting level in which nine step sprites show the values 0..8, shuffled into random order,
 * and the player must release on them in ascending order. Each correct release plays that digit,
 * tints the step, removes its touch area and calls moveejik, which makes the ejik sprite jump one
 * step. While a jump runs, is_moving blocks input, and state counts the steps reached. A separate
 * 24 Hz timer keeps the trees and lamp swaying, and at state 9 the apple is hidden and
 * ramka_success is called.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StairsLevel extends Levele_class implements Scene.IOnSceneTouchListener {

	/**
	 * Indices into texture pack 0. The STAIRS_BUT ids are not in digit order, so InitAll fills
	 * DIG_TR[k] from STAIRS_BUT(k+1)_ID.
	 */
	final int EJIK_ID = 0;
	final int STAIRS_BACK_ID =1;
	final int SKY_ID =2;
	
	final int DEREVO1_ID =3;
	final int DEREVO2_ID =4;
	final int LUSTRA_ID =5;
	final int LUSTRASHADOW_ID =6;
	final int APPLE_ID =7;
	
	final int STAIRS_BUT1_ID =8;
	final int STAIRS_BUT6_ID =9;
	final int STAIRS_BUT3_ID =10;
	final int STAIRS_BUT4_ID =11;
	final int STAIRS_BUT7_ID =12;
	final int STAIRS_BUT5_ID =13;
	final int STAIRS_BUT9_ID =14;
	final int STAIRS_BUT8_ID =15;
	final int STAIRS_BUT2_ID =16;
	
	TextureRegion [] DIG_TR = new TextureRegion[9];
	
	final int STAYFRAMES =15;
	/**
	 * Per-frame durations in milliseconds, each set to 100 in InitAll, for the 15-frame idle loop
	 * (frames 0..14).
	 */
	long[] ejik_stay_arr = new long[STAYFRAMES];
	
	final int FINFRAMES =10;
	long[] fin_arr = new long[FINFRAMES];
	

	
	

	
	/**
	 * digarr[i] is the value shown on step i and is a permutation of 0..8; step i is correct when
	 * digarr[i] equals state.
	 */
	byte [] digarr = new byte[9];	
	
	/**
	 * Set when a step is pressed and cleared on release, either on that step or anywhere on the
	 * scene, so a release counts only if the press began on the same step.
	 */
	boolean but_down[] = new boolean[9];
	
	Sprite dig_spr[] = new Sprite[9];
	
	Sprite tree1,tree2,apple_spr,lustra,lustra_shadow;
	AnimatedSprite ejik;
	
	/**
	 * Sway phase in radians, advanced by the 24 Hz timer.
	 */
	float stairs_rot=0;
	
	/**
	 * True from a correct release until the jump's last frame; touch_func ignores all events while
	 * it is set.
	 */
	boolean is_moving=false;
	
	/**
	 * Number of steps already reached, which is also the value expected next; 0 plays digit sound
	 * 1.
	 */
	int state=0;
	int kadrs_cnt=0;
	float  ejY=0;
	
	StairsLevel()
	{
		xmlfilename.add("stairs.xml");		
	}
	
	/**
	 * Resets only the sway phase, the moving flag and the progress counter.
	 */
	@Override
	void ReInitVars()
	{
		stairs_rot=0;	
		is_moving=false;
		state=0;
	}
	
	@Override
	void InitAll() {	
		
		max_tr[0]=16;
		
		for (int i=0;i<STAYFRAMES;i++)
			ejik_stay_arr[i]=100;
		
		for (int i=0;i<FINFRAMES;i++)
			fin_arr[i]=100;
		
		Sprite stairs_back_spr = new Sprite(0,0, mTPackLib.get(0).get(STAIRS_BACK_ID));			
		Sprite sky_spr = new Sprite(130,150, mTPackLib.get(0).get(SKY_ID));			
		apple_spr = new Sprite(1100,93, mTPackLib.get(0).get(APPLE_ID));	
		
		// 8 columns by 5 rows gives 40 frames: 0..14 are the idle loop, 15..29 are jump frames,
		// and 30..39 are the finale loop.
		ejik = new AnimatedSprite(20,477, GfxAssets.getTiled(mTPackLib.get(0).get(EJIK_ID), 8, 5));		

		tree1 = new Sprite(110,180, mTPackLib.get(0).get(DEREVO1_ID));			
		tree2 = new Sprite(350,250, mTPackLib.get(0).get(DEREVO2_ID));			
		
		lustra = new Sprite(520,-5, mTPackLib.get(0).get(LUSTRA_ID));			
		lustra_shadow = new Sprite(610,-5, mTPackLib.get(0).get(LUSTRASHADOW_ID));			
		
		tree1.setRotationCenter(mTPackLib.get(0).get(DEREVO1_ID).getWidth()/2, 500);
		tree2.setRotationCenter(mTPackLib.get(0).get(DEREVO2_ID).getWidth()/2, 420);
		lustra.setRotationCenter(mTPackLib.get(0).get(LUSTRA_ID).getWidth()/2, 0);
		lustra_shadow.setRotationCenter(mTPackLib.get(0).get(LUSTRASHADOW_ID).getWidth()/2, 0);
	
		// Attach order sets draw order: sky and trees are behind the stairs background, the lamp
		// sits over it, and the apple, ejik and the steps attached later are on top.
		attachChild(sky_spr);
		attachChild(tree2);
		attachChild(tree1);

		attachChild(stairs_back_spr);
		attachChild(lustra_shadow);
		attachChild(lustra);
		
		
		attachChild(apple_spr);
		attachChild(ejik);			
			

		byte i,j;
		
		boolean [] cls = new boolean[9];

		for (i=0;i<9;i++)
		{
			cls[i]=false;
		}


		int num;
		
		// random permutation of the nine digits over the steps
		for (i=0;i<9;i++)
		{
			j=0;
			while (j!=1)
			{
				num = (int) Math.round(Math.random()*8);				
				if ( !cls[num] )
				{					
					cls[num]=true;
					digarr[i]=(byte) num;
					j=1;
				}
			}
		}
		DIG_TR[0]=mTPackLib.get(0).get(STAIRS_BUT1_ID);
		DIG_TR[1]=mTPackLib.get(0).get(STAIRS_BUT2_ID);
		DIG_TR[2]=mTPackLib.get(0).get(STAIRS_BUT3_ID);
		DIG_TR[3]=mTPackLib.get(0).get(STAIRS_BUT4_ID);
		DIG_TR[4]=mTPackLib.get(0).get(STAIRS_BUT5_ID);
		DIG_TR[5]=mTPackLib.get(0).get(STAIRS_BUT6_ID);
		DIG_TR[6]=mTPackLib.get(0).get(STAIRS_BUT7_ID);
		DIG_TR[7]=mTPackLib.get(0).get(STAIRS_BUT8_ID);
		DIG_TR[8]=mTPackLib.get(0).get(STAIRS_BUT9_ID);
		
		
		// Each step has a fixed position and takes its texture from its shuffled value; touches
		// are forwarded to touch_func with the step index.
		dig_spr[0] = new Sprite(425,660, DIG_TR[digarr[0]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,0);
			}
		};		
		dig_spr[1] = new Sprite(590,565, DIG_TR[digarr[1]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,1);
			}
		};	
		dig_spr[2] = new Sprite(760,465, DIG_TR[digarr[2]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,2);
			}
		};	
		dig_spr[3] = new Sprite(935,370, DIG_TR[digarr[3]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,3);
			}
		};	
		dig_spr[4] = new Sprite(1110,265, DIG_TR[digarr[4]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,4);
			}
		};	
		dig_spr[5] = new Sprite(740,660, DIG_TR[digarr[5]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,5);
			}
		};	
		dig_spr[6] = new Sprite(920,550, DIG_TR[digarr[6]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,6);
			}
		};	
		dig_spr[7] = new Sprite(1110,470, DIG_TR[digarr[7]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,7);
			}
		};	
		dig_spr[8] = new Sprite(1110,660, DIG_TR[digarr[8]]){
			public boolean onAreaTouched(final TouchEvent ev, final float pX, final float pY){					
				return touch_func(ev,8);
			}
		};	

		
		
		
		for (i=0;i<9;i++)
		{
			attachChild(dig_spr[i]);
			registerTouchArea(dig_spr[i]);
		}
		
		
		// Each tick adds 0.03 and wraps at 6.28, so one sway cycle is about 209 ticks, or roughly
		// 8.7 s. The lamp and its shadow share one angle of ±7°, while the trees swing ±5° and ±3°
		// at other phases.
		registerUpdateHandler(new TimerHandler( 1/24.f, true, new ITimerCallback() {		
			@Override
			public void onTimePassed(TimerHandler th) {	
				stairs_rot+=0.03;
				if (stairs_rot>=6.28)
					stairs_rot=0;
				
				lustra.setRotation((float) (Math.cos(stairs_rot+0.7f)*7));
				lustra_shadow.setRotation((float) (Math.cos(stairs_rot+0.7f)*7));
				
				tree1.setRotation( (float) (Math.cos(stairs_rot)*5)  );
				tree2.setRotation( (float) (Math.cos(stairs_rot+1.5f)*3)  );


			}
		}));		

		
		ejik.animate(ejik_stay_arr,0,14,true);
		setOnSceneTouchListener(this);
		// Binding keeps the move and up events of a touch going to the area that got the down
		// event.
		this.setTouchAreaBindingEnabled(true);
		this.setOnSceneTouchListenerBindingEnabled(true);
		
		menu_but.setPosition(10, 10);
		

		dSprite.add(tree1);
		dSprite.add(tree2);
		dSprite.add(lustra);
		dSprite.add(lustra_shadow);
		for (i=0;i<9;i++)		
			dSprite.add(dig_spr[i]);
		
		dSprite.add(apple_spr);

		dAnimatedSprite.add(ejik);
	}

	
	@Override
	public void Loaded()
	{	
		super.Loaded();

		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_OUT);

		// The handler unregisters itself on its first tick, so the sniffing sound plays once, 1 s
		// after loading.
		registerUpdateHandler(new TimerHandler(1.f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);				
				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SNIFFING,1);
				
			}
		}));
		
	}
	

	/**
	 * Down dims the step to grey. Up on a pressed step restores its colour, then either advances
	 * or plays the wrong sound, and returns true. Every other event returns false.
	 */
	boolean touch_func(final TouchEvent event, int i)
	{	
		if (!is_moving)
		{
			if (event.isActionDown())	
			{
				dig_spr[i].setColor(0.5f, 0.5f, 0.5f);
				but_down[i]=true;
			}
			else
				if (event.isActionUp())	
					if (but_down[i])
					{
						but_down[i]=false;
						dig_spr[i].setColor(1, 1, 1);

						if (digarr[i]==state)
						{
							dig_spr[i].setColor(1f, 0.5f, 0.5f);
							// Removing the touch area stops a finished step from being used again.
							unregisterTouchArea(dig_spr[i]);
							Digits4kidsActivity.PlaySoundDigit(state+1,1);
							moveejik();
						}
						else
						{
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WRONG,1);
						}
							

						
						return true;
					}
			
			
			
		
		}
		return false;
			
	}

	
	/**
	 * Waits 0.5 s through a one-shot timer, picks the step size for the current state, then runs
	 * 15 jump frames at 24 Hz.
	 */
	void moveejik()
	{		
		is_moving=true;

		Digits4kidsActivity.PlaySoundDigit(state+1,1);
		
		
		registerUpdateHandler(new TimerHandler( 1/2.f, true, new ITimerCallback() {			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				unregisterUpdateHandler(pTimerHandler);
				kadrs_cnt=0;
				
				
				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_JUMP, 1);
				
				
				
				
				float parx=0;
				float pary=0;
				
				// Step sizes per state match the uneven spacing of the stairs; state is only 0..8
				// here, so one branch always applies.
				if ( (state==0)||(state==1) )
				{
					parx = 7.0f;
					pary = 58;					
				}
				else
					if ( (state==2)||(state==3 ) || (state==4 ))
					{
						parx = 7.0f;
						pary = 55;					
					}
					else
						if ((state==5))
						{
							parx = 6f;
							pary = 42;
						}
						else
							if ((state==6))
							{
								parx = 7f;
								pary = 63;
							}
							else
								if ((state==7))
								{
									parx = 7.0f;
									pary = 65;
								}
								else
									if ((state==8))
									{
										parx = 7;
										pary = 61;
									}
									
									
				
				// The start height is captured once, so each frame's y is computed from it rather
				// than added to. For state 0, x moves 7 px per frame, 105 px in all. At k=14,
				// sin(14π/30) ≈ 0.995, so the sprite ends about 57.7 px higher.
				final float posy = ejik.getY();
				final float stepx = parx;
				final float stepy = pary;
				
				registerUpdateHandler(new TimerHandler( 1/24.f, true, new ITimerCallback() {		
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						
						// Shows jump frame kadrs_cnt+15, one frame per tick, covering frames
						// 15..29.
						ejik.stopAnimation(kadrs_cnt+15);						
						ejik.setPosition(  ejik.getX()+stepx, (float) (posy-stepy*Math.sin((Math.PI/30)*kadrs_cnt) ));	
						
						kadrs_cnt++;
						
						
						// After the last frame the idle loop resumes, input is released and state
						// advances; on reaching 9 the finale frames 30..39 play at 1.5× scale.
						if(kadrs_cnt>=15)
						{
							unregisterUpdateHandler(pTimerHandler);
							ejik.animate(ejik_stay_arr,0,14,true);
							is_moving=false;
							
							state++;
							
							if (state==9)
							{
								apple_spr.setVisible(false);
								apple_spr.setIgnoreUpdate(true);
								ejik.setPosition(530, 275);
								ejik.setScale(1.5f);
								ejik.animate(fin_arr,30,39,true);
								
								ramka_success();
								
								
							}
						}							
					}					
				}));
				
			}
			
		}));
		
	}	

	/**
	 * Any release on the scene clears the pressed tints, including when the finger lifts off a
	 * step. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionUp())
		{
			for (int i=0;i<9;i++)
			{
				if (but_down[i])
				{					
					dig_spr[i].setColor(1, 1, 1);
					but_down[i]=false;
				}
			}
		}
		
		
		return false;
	}

	
	
}
