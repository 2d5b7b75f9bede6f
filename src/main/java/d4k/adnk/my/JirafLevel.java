/*
 * Runs a coloring level: eight color buttons near the left and right edges pick a color, and
 * sixteen hidden region sprites over a background each become visible when tapped while their own
 * color is chosen. InitAll builds and layers every sprite, and AddColorsButtons adds the buttons
 * plus a 24-per-second timer that swings the selected button. Each newly filled region increments
 * a shared counter and calls check_complete. Once all sixteen are filled, check_complete disables
 * every touch area, fades a second picture in over about four seconds, and then calls
 * ramka_success. The chosen_color field is the state shared by the buttons, the regions and the
 * swing timer.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Relies on members inherited from Levele_class (mTPackLib, dSprite, xmlfilename, menu_but,
 * max_tr, ramka_success) that are used here without being declared.
 */
public class JirafLevel extends  Levele_class 
{

	Sprite Jiraf_back;	//#0
	Sprite jiraf_back2;	//#1
	
	Sprite Jiraf_1_1;	//2
	Sprite Jiraf_1_2;	//3
	Sprite Jiraf_1_3;	//4
	Sprite Jiraf_1_4;	//5
	
	Sprite Jiraf_2_1;	//6
	Sprite Jiraf_2_2;	//7
	
	Sprite Jiraf_3_1;	//8
	Sprite Jiraf_3_2;	//9
	Sprite Jiraf_3_3;	//10
	Sprite Jiraf_3_4;	//11
	
	Sprite Jiraf_4;		//12
	Sprite Jiraf_5;		//13
	
	Sprite Jiraf_6_1;	//14
	Sprite Jiraf_6_2;	//15
	
	Sprite Jiraf_7;		//16
	Sprite Jiraf_8;		//17
	
	/**
	 * Indexes into the texture list mTPackLib.get(0). Their order differs from the field order
	 * above, so each sprite must be built with its own named constant rather than by position.
	 */
	final int BACK1_ID=0;
	final int BACK2_ID=1;
	final int JIRAF7_ID=2;
	final int JIRAF4_ID=3;
	final int JIRAF61_ID=4;
	final int JIRAF5_ID=5;
	final int JIRAF62_ID=6;
	final int JIRAF21_ID=7;
	final int JIRAF22_ID=8;
	final int BUT5_ID=9;
	final int BUT3_ID=10;
	final int BUT7_ID=11;
	final int BUT6_ID=12;
	final int BUT1_ID=13;
	final int JIRAF8_ID=14;
	final int BUT4_ID=15;
	final int BUT2_ID=16;
	final int BUT8_ID=17;
	final int JIRAF34_ID=18;
	final int JIRAF11_ID=19;
	final int JIRAF12_ID=20;
	final int JIRAF33_ID=21;
	final int JIRAF31_ID=22;
	final int JIRAF32_ID=23;
	final int JIRAF14_ID=24;
	final int JIRAF13_ID=25;
	
		
	/**
	 * Color codes run from 0 to 8, with 0 meaning nothing is selected. Code n selects button
	 * color_buts_down[n-1] and fills only the regions named Jiraf_n. For example, JIRAF_COLOR_3
	 * shows button index 2 and unlocks Jiraf_3_1 through Jiraf_3_4.
	 */
	protected static final int NO_COLOR = 0;
	protected static final int JIRAF_COLOR_1 = 1;
	protected static final int JIRAF_COLOR_2 = 2;
	protected static final int JIRAF_COLOR_3 = 3;
	protected static final int JIRAF_COLOR_4 = 4;
	protected static final int JIRAF_COLOR_5 = 5;
	protected static final int JIRAF_COLOR_6 = 6;
	protected static final int JIRAF_COLOR_7 = 7;
	protected static final int JIRAF_COLOR_8 = 8;
	

	/**
	 * Called by a region handler right after it makes its region visible, so the counter already
	 * includes that region.
	 */
	protected void check_complete() 
	{
		// The bell plays on every fill, including the last one that starts the finale.
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_BELL, 1);
		
		// The target of 16 is the region count, 4+2+4+1+1+2+1+1. Because the visibility guard in
		// each handler counts a region only once, the counter reaches exactly 16.
		if( jiraf_complete_cnt >= 16)
		{
			// Clearing the color and then calling set_buts_scales_except hides all eight buttons,
			// since no index equals -1. It also stops the swing timer from touching any button,
			// because that timer needs chosen_color > 0.
			chosen_color = NO_COLOR; //цвет не выбран
			set_buts_scales_except();
		

			// Removing every button and region touch area freezes play, so no tap can change state
			// during the fade.
			for (int i = 0; i < 8; i++) 
			{
				unregisterTouchArea(color_buts_down[i]);
			}	

			unregisterTouchArea(Jiraf_1_1);
			unregisterTouchArea(Jiraf_1_2);
			unregisterTouchArea(Jiraf_1_3);
			unregisterTouchArea(Jiraf_1_4);
			
			unregisterTouchArea(Jiraf_2_1);
			unregisterTouchArea(Jiraf_2_2);
		
			unregisterTouchArea(Jiraf_3_1);
			unregisterTouchArea(Jiraf_3_2);
			unregisterTouchArea(Jiraf_3_3);
			unregisterTouchArea(Jiraf_3_4);
		
			unregisterTouchArea(Jiraf_4);
			unregisterTouchArea(Jiraf_5);
		
			unregisterTouchArea(Jiraf_6_1);
			unregisterTouchArea(Jiraf_6_2);
		
			unregisterTouchArea(Jiraf_7);
			unregisterTouchArea(Jiraf_8);
			
			// jiraf_back2 is attached only at this point, so as the last child it draws over
			// everything else. Its alpha is set to 0 first so it starts out invisible.
			jiraf_back2.setAlpha( 0.0f);
			attachChild(jiraf_back2);
			// Each tick is 1/24 s and adds 0.01 alpha, so the fade takes about 100 ticks, roughly
			// 4.2 s, before the else branch runs.
			registerUpdateHandler(new TimerHandler(0.041666668f, true,
                    new ITimerCallback() 
						{
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler)
							{
								if( jiraf_back2.getAlpha() < 1.0f)
								{
									jiraf_back2.setAlpha((float)(jiraf_back2.getAlpha() + 0.01));
								}
								else
								{
									// The timer removes itself before calling ramka_success, so
									// the success step runs only once.
									unregisterUpdateHandler(pTimerHandler);
									ramka_success();
								}
							}
						}
						));
		}
	}

	/**
	 * Number of regions filled so far, from 0 to 16. InitAll and ReInitVars reset it.
	 */
	int jiraf_complete_cnt = 0;
	
	float but_rotation = 0.0f;
	/**
	 * Read by every region handler and by the swing timer. It is written by the button handlers
	 * and by check_complete.
	 */
	int chosen_color = NO_COLOR; //цвет не выбран
	/**
	 * Only the button for the current color is visible. Index i corresponds to color code i+1.
	 */
	Sprite[] color_buts_down = new Sprite[8];
	
	/**
	 * Phase, in radians, of the selected button's swing. It advances 0.2 per tick and is reset by
	 * set_buts_scales_except.
	 */
	float rot_c;


	/**
	 * Builds the eight color buttons and starts the timer that swings the selected one. InitAll
	 * calls it after the background is attached and before the regions, so the regions draw above
	 * the buttons.
	 */
	private void AddColorsButtons()
	{

		// Each button reacts only to a touch-down, and every button returns false. Returning false
		// lets the scene keep offering the touch to other areas, for example a region lying under
		// the button.
		color_buts_down[0] = new Sprite(31, 0,mTPackLib.get(0).get(BUT1_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_1;
					set_buts_scales_except();
				}
				return false;
			}
		};
		color_buts_down[1] = new Sprite(20, 200,mTPackLib.get(0).get(BUT2_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_2;
					set_buts_scales_except();
				}
				return false;
			}
		};
		color_buts_down[2] = new Sprite(0, 411,mTPackLib.get(0).get(BUT3_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_3;
					set_buts_scales_except();
				}
				return false;
			}
		};
		color_buts_down[3] = new Sprite(25, 635,mTPackLib.get(0).get(BUT4_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_4;
					set_buts_scales_except();
				}
				return false;
			}
		};
		color_buts_down[4] = new Sprite(1033, 0,mTPackLib.get(0).get(BUT5_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_5;
					set_buts_scales_except();
				}
				return false;
			}
		};
		color_buts_down[5] = new Sprite(1092, 191,mTPackLib.get(0).get(BUT6_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_6;
					set_buts_scales_except();
				}
				return false;
			}
		};
		color_buts_down[6] = new Sprite(1092, 417,mTPackLib.get(0).get(BUT7_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_7;
					set_buts_scales_except();
				}
				return false;
			}
		};
		color_buts_down[7] = new Sprite(1073, 650,mTPackLib.get(0).get(BUT8_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( pAreaTouchEvent.isActionDown() )
				{
					chosen_color = JIRAF_COLOR_8;
					set_buts_scales_except();
				}
				return false;
			}
		};


		// Buttons start hidden and scaled to 1.2 but remain touch areas, so a tap on a hidden
		// button's spot still selects its color.
		for (int i = 0; i < 8; i++) 
		{
			color_buts_down[i].setVisible(false);
			color_buts_down[i].setScale(1.2f);
			
			attachChild(color_buts_down[i]);
			registerTouchArea(color_buts_down[i]);
		}
		
		// wiggle the selected color button
		registerUpdateHandler(new TimerHandler(0.041666668f, true,
	            new ITimerCallback() 
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						// This guard prevents an index of -1 when no color is chosen.
						if(chosen_color > 0)
						{
							// The rotation swings between -20 and +20 degrees. Starting from phase
							// 0 gives +20, then cos(0.2)*20 ≈ 19.6 on the next tick.
							color_buts_down[chosen_color-1].setRotation((float) (Math.cos(rot_c)*20));
							rot_c+=0.2f;
							// The phase wraps after one period of about 2π, near 31 ticks, so the
							// float stays small.
							if(rot_c>2*3.14f)
							{
								rot_c = 0.0f;
							}
						}
					}
				}
				));

	}

	/**
	 * Registers this level's XML file name in the inherited list.
	 */
	JirafLevel()
	{
		xmlfilename.add("jiraf.xml");
	}

	/**
	 * Resets the game state for a replay. It does not rebuild or hide the sprites that InitAll
	 * created.
	 */
	@Override
	void ReInitVars() 
	{
		jiraf_complete_cnt = 0;
		
		but_rotation = 0.0f;
		chosen_color = NO_COLOR; //цвет не выбран
		
	}

	@Override
	void InitAll()
	{
		
		max_tr[0] = 25;


		// The background is plain white, since the pictures are drawn as sprites on top of it.
		this.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));

		jiraf_complete_cnt = 0;

		// jiraf_back2 is built here but attached only by check_complete when the level is
		// finished.
		Jiraf_back = new Sprite(0, 0,mTPackLib.get(0).get(BACK1_ID));
		jiraf_back2 = new Sprite(135, 0,mTPackLib.get(0).get(BACK2_ID));
		
		// Every region handler follows the same pattern. When the chosen color matches, the
		// handler returns true so the touch is consumed, and makes the region visible if it is
		// still hidden. Any touch action does this, not only a press. When the color does not
		// match, the handler returns false and the touch passes on.
		Jiraf_1_1 = new Sprite(602, 297,mTPackLib.get(0).get(JIRAF11_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_1)
				{
					// The visibility guard keeps repeated or dragged touches on a filled region
					// from incrementing the counter again.
					if( Jiraf_1_1.isVisible() == false)
					{
						Jiraf_1_1.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_1_2 = new Sprite(611, 425,mTPackLib.get(0).get(JIRAF12_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_1)
				{
					if( Jiraf_1_2.isVisible() == false)
					{
						Jiraf_1_2.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_1_3 = new Sprite(592, 562, mTPackLib.get(0).get(JIRAF13_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_1)
				{
					if( Jiraf_1_3.isVisible() == false)
					{
						Jiraf_1_3.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_1_4 = new Sprite(737, 548, mTPackLib.get(0).get(JIRAF14_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_1)
				{
					if( Jiraf_1_4.isVisible() == false)
					{
						Jiraf_1_4.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_2_1 = new Sprite(179, 567, mTPackLib.get(0).get(JIRAF21_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_2)
				{
					if( Jiraf_2_1.isVisible() == false)
					{
						Jiraf_2_1.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_2_2 = new Sprite(238, 240, mTPackLib.get(0).get(JIRAF22_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_2)
				{
					if( Jiraf_2_2.isVisible() == false)
					{
						Jiraf_2_2.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_3_1 = new Sprite(193, 485, mTPackLib.get(0).get(JIRAF31_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_3)
				{
					if( Jiraf_3_1.isVisible() == false)
					{
						Jiraf_3_1.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_3_2 = new Sprite(489, 484, mTPackLib.get(0).get(JIRAF32_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_3)
				{
					if( Jiraf_3_2.isVisible() == false)
					{
						Jiraf_3_2.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_3_3 = new Sprite(682, 481, mTPackLib.get(0).get(JIRAF33_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_3)
				{
					if( Jiraf_3_3.isVisible() == false)
					{
						Jiraf_3_3.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_3_4 = new Sprite(294, 273, mTPackLib.get(0).get(JIRAF34_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_3)
				{
					if( Jiraf_3_4.isVisible() == false)
					{
						Jiraf_3_4.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_4 = new Sprite(143, 0, mTPackLib.get(0).get(JIRAF4_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_4)
				{
					if( Jiraf_4.isVisible() == false)
					{
						Jiraf_4.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_5 = new Sprite(759, 181, mTPackLib.get(0).get(JIRAF5_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_5)
				{
					if( Jiraf_5.isVisible() == false)
					{
						Jiraf_5.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_6_1 = new Sprite(667, 177, mTPackLib.get(0).get(JIRAF61_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_6)
				{
					if( Jiraf_6_1.isVisible() == false)
					{
						Jiraf_6_1.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_6_2 = new Sprite(878, 176, mTPackLib.get(0).get(JIRAF62_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_6)
				{
					if( Jiraf_6_2.isVisible() == false)
					{
						Jiraf_6_2.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_7 = new Sprite(527, 57, mTPackLib.get(0).get(JIRAF7_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_7)
				{
					if( Jiraf_7.isVisible() == false)
					{
						Jiraf_7.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};
		Jiraf_8 = new Sprite(337, 375, mTPackLib.get(0).get(JIRAF8_ID))
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if( chosen_color == JIRAF_COLOR_8)
				{
					if( Jiraf_8.isVisible() == false)
					{
						Jiraf_8.setVisible(true);
						jiraf_complete_cnt++;
						check_complete();
					}
					return true;
				}
				return false;
			}
		};

		// All regions start hidden and stay registered as touch areas, so a tap on a hidden shape
		// still reaches its handler.
		Jiraf_1_1.setVisible(false);
		Jiraf_1_2.setVisible(false);
		Jiraf_1_3.setVisible(false);
		Jiraf_1_4.setVisible(false);
		
		Jiraf_2_1.setVisible(false);
		Jiraf_2_2.setVisible(false);
		
		Jiraf_3_1.setVisible(false);
		Jiraf_3_2.setVisible(false);
		Jiraf_3_3.setVisible(false);
		Jiraf_3_4.setVisible(false);
		
		Jiraf_4.setVisible(false);
		Jiraf_5.setVisible(false);
		
		Jiraf_6_1.setVisible(false);
		Jiraf_6_2.setVisible(false);
		
		Jiraf_7.setVisible(false);
		Jiraf_8.setVisible(false);
		
		// Children are drawn in the order they are attached: first the background, then the
		// buttons, then the regions. jiraf_back2 is added later on top of all of these.
		attachChild(Jiraf_back);
		
		AddColorsButtons();

		attachChild(Jiraf_1_1);
		registerTouchArea(Jiraf_1_1);
		attachChild(Jiraf_1_2);
		registerTouchArea(Jiraf_1_2);
		attachChild(Jiraf_1_3);
		registerTouchArea(Jiraf_1_3);
		attachChild(Jiraf_1_4);
		registerTouchArea(Jiraf_1_4);
		
		attachChild(Jiraf_2_1);
		registerTouchArea(Jiraf_2_1);
		attachChild(Jiraf_2_2);
		registerTouchArea(Jiraf_2_2);
		
		attachChild(Jiraf_3_1);
		registerTouchArea(Jiraf_3_1);
		attachChild(Jiraf_3_2);
		registerTouchArea(Jiraf_3_2);
		attachChild(Jiraf_3_3);
		registerTouchArea(Jiraf_3_3);
		attachChild(Jiraf_3_4);
		registerTouchArea(Jiraf_3_4);
		
		attachChild(Jiraf_4);
		registerTouchArea(Jiraf_4);
		attachChild(Jiraf_5);
		registerTouchArea(Jiraf_5);
		
		attachChild(Jiraf_6_1);
		registerTouchArea(Jiraf_6_1);
		attachChild(Jiraf_6_2);
		registerTouchArea(Jiraf_6_2);
		
		attachChild(Jiraf_7);
		registerTouchArea(Jiraf_7);
		attachChild(Jiraf_8);
		registerTouchArea(Jiraf_8);
		
		// The inherited menu button is moved to a spot that stays clear of the right-hand color
		// buttons, which start at x=1033.
		menu_but.setPosition(900, 10);

		// With binding on, the area that received a touch-down keeps receiving that touch's later
		// move and up events.
		this.setTouchAreaBindingEnabled(true);
		// Every sprite this level creates goes into the inherited dSprite list, including
		// jiraf_back2, which is not attached yet.
		dSprite.add(Jiraf_back);
		dSprite.add(jiraf_back2);
		dSprite.add(Jiraf_1_1);
		dSprite.add(Jiraf_1_2);
		dSprite.add(Jiraf_1_3);
		dSprite.add(Jiraf_1_4);
		dSprite.add(Jiraf_2_1);
		dSprite.add(Jiraf_2_2);
		dSprite.add(Jiraf_3_1);
		dSprite.add(Jiraf_3_2);
		dSprite.add(Jiraf_3_3);
		dSprite.add(Jiraf_3_4);
		dSprite.add(Jiraf_4);
		dSprite.add(Jiraf_5);
		dSprite.add(Jiraf_6_1);
		dSprite.add(Jiraf_6_2);
		dSprite.add(Jiraf_7);
		dSprite.add(Jiraf_8);
		for(int i = 0; i < 8; i++ )
		{
			dSprite.add(color_buts_down[i]);
		}
	}

	/**
	 * Performs the base class's loading step and then switches the music for this level.
	 */
	@Override
	public void Loaded() 
	{
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_OUT);
	}
	
	/**
	 * Plays the sound for the current color code and shows only the matching button, hiding the
	 * rest. When the code is NO_COLOR, no index matches and all eight buttons are hidden.
	 */
	protected void set_buts_scales_except() 
	{
		Digits4kidsActivity.PlaySoundDigit(chosen_color, 1);
		for(int i = 0; i < 8; i++ )
		{
			if( chosen_color-1 == i)
			{
				color_buts_down[i].setVisible(true);
			}
			else
			{
				// Each hidden button is reset to zero rotation and the swing phase restarts. As a
				// result, a newly chosen button always begins its swing at +20 degrees, and no
				// hidden button keeps a tilt.
				rot_c = 0.0f;
				color_buts_down[i].setRotation(0.0f);
				color_buts_down[i].setVisible(false);
			}
		}
	}
	

}
