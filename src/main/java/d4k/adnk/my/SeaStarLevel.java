/*
 * Runs a connect-the-dots level: the child drags from button 1 through 2, 3, 4 and 5 and back to 1
 * along the points of a star. InitAll builds the scene, rotates the five points by a random offset
 * and gives each button a touch handler. These handlers and onSceneTouchEvent share but_down and
 * the step flags: a step is accepted only when the previous button holds the drag, and the reached
 * button then takes it, so one stroke can finish the shape. An idle timer blinks a hint for the
 * current step, and closing the loop runs level_success, which cross-fades the buttons into a
 * swaying star.
 */
package d4k.adnk.my;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class SeaStarLevel extends Levele_class implements Scene.IOnSceneTouchListener {


	/**
	 * Creates the five drag lines once; InitAll overwrites their coordinates with setPosition
	 * after the points have been shuffled.
	 */
	SeaStarLevel()
	{
		xmlfilename.add("seastar.xml");
		
		lineStep1 = new Line(580,60, 580,400);
		lineStep2 = new Line(410,650, 580,400);
		lineStep3 = new Line(900,270, 580,400);
		lineStep4 = new Line(250,270, 580,400);
		lineStep5 = new Line(800,650, 580,400);
	}

	/**
	 * Resets per-play state so a replay starts at step 1: all step flags are cleared, the hint
	 * goes back to the first segment (bl_idx 0), the fade level goes back to full alpha, and
	 * star_rot goes back to 1.57, where cos is about 0, so the sway begins upright. but_down is
	 * not cleared here; InitAll clears it.
	 */
	@Override
	void ReInitVars()
	{
		step1_succ = false;
		step2_succ = false;
		step3_succ = false;
		step4_succ = false;
		step5_succ = false;
		star_rot = 1.57f;
		star_eye_blink_cnt = 0;
		fcnt_alpha = 1;
		idle_cnt = 0;
		blinkOn = false;
		bl_idx = 0;
	}

	
	/**
	 * Indices into the first texture pack, mTPackLib.get(0); BUT1_ID to BUT5_ID are used for the
	 * buttons of digits 1 to 5 in that order, even though their index values are not in that
	 * order.
	 */
	final int DNOBACK1_ID = 0,
			  DNOBACK31_ID= 1,
			  DNOSTAR_ID  = 2,
			  DNOBACK32_ID= 3,
			  DNOBACK2_ID = 4,
			  DNOGLAZA_ID = 5,
			  BUT3_ID     = 6,
			  BUT2_ID     = 7,
			  BUT5_ID     = 8,
			  BUT1_ID     = 9,
			  BUT4_ID     = 10,
			  DNOGUBY_ID  = 11;
	/**
	 * Each button sprite is placed with its top-left corner M_DX units left of and above its star
	 * point.
	 */
	final int M_DX = 40;
	Sprite[] digits_spr = new Sprite[5];
	Sprite star_spr,eye_spr,lips_spr;
	ParticleSystem particleSystem,particleSystem2;	

	
	
	/**
	 * One flag per button, set while the current drag starts from that button; onSceneTouchEvent
	 * checks them in index order to choose which line follows the finger, and every release clears
	 * them all.
	 */
	boolean[] but_down = new boolean[5];
	/**
	 * Step n is done once button n+1 has been reached by a drag from button n; step5_succ means
	 * the drag from button 5 came back to button 1.
	 */
	boolean step1_succ = false,step2_succ = false,
			step3_succ = false,step4_succ = false,step5_succ = false;
	/**
	 * star_rot is the sway phase in radians; fcnt_alpha is the cross-fade level, which falls from
	 * 1 to below 0 after the win.
	 */
	float star_rot = 1.57f,star_eye_blink_cnt = 0,fcnt_alpha = 1;
	/**
	 * Counts hint-timer ticks of 1/3 s since the last scene touch; onSceneTouchEvent sets it back
	 * to 0.
	 */
	int idle_cnt = 0;
	boolean blinkOn = false;
	/**
	 * Index of the step whose highlight segment the hint blinks; 5 means every step is done, which
	 * stops the hint timer, and onSceneTouchEvent only indexes highlightLines while bl_idx is
	 * below 5.
	 */
	int bl_idx = 0;
	
	
	/**
	 * Star point coordinates after the random rotation; slot i holds the point of the button for
	 * digit i+1.
	 */
	float posx[] = new float[5],posy[] = new float[5];
	
	/**
	 * lineStepN is drawn from button N's point; it follows the finger while that step is being
	 * dragged, and when the step succeeds it is snapped to the next point, widened to 16 and
	 * turned yellow.
	 */
	Line lineStep1;
	Line lineStep2;
	Line lineStep3;
	Line lineStep4;
	Line lineStep5;
	
	/**
	 * Half-transparent hint segments: highlightLines[i] runs from point i to point i+1, and the
	 * last one runs back to point 0, so each matches the segment of step i+1.
	 */
	Line[] highlightLines = new Line[5];
	
	@Override
	void InitAll() 
	{
		
		max_tr[0]=11;
		
        
		// The far layer is static (factor 0) and the near layer scrolls with factor 5 against the
		// background's speed of 10 per second; uncovered areas are filled with the black color
		// given by the first three arguments.
		final AutoParallaxBackground background = new AutoParallaxBackground(0.0f, 0.0f, 0.0f, 10);
		background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0,0, mTPackLib.get(0).get(DNOBACK1_ID))));
		background.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5.0f, new Sprite(0,180, mTPackLib.get(0).get(DNOBACK2_ID))));
		
		// Back31 is anchored to the bottom-left corner and Back32 to the bottom-right corner, by
		// subtracting each texture's size from the camera size.
		Sprite Back31 = new Sprite(0,Digits4kidsActivity.CAMERA_HEIGHT-mTPackLib.get(0).get(DNOBACK31_ID).getHeight(),mTPackLib.get(0).get(DNOBACK31_ID));
		Sprite Back32 = new Sprite(Digits4kidsActivity.CAMERA_WIDTH-mTPackLib.get(0).get(DNOBACK32_ID).getWidth(),Digits4kidsActivity.CAMERA_HEIGHT-mTPackLib.get(0).get(DNOBACK32_ID).getHeight(),mTPackLib.get(0).get(DNOBACK32_ID));

		setBackground(background);
		attachChild(Back31);
		attachChild(Back32);
		
		
		// Bubble emitter on the right. Blending GL_SRC_ALPHA with GL_ONE adds each bubble's color
		// onto what lies behind it. Negative y velocity and acceleration make the bubbles rise.
		// They grow from 0.2 to full scale over their first 5 s, shift from yellow to white
		// between 2.5 and 5.5 s, and fade out between 2.5 and 6.5 s.
		particleSystem = new ParticleSystem(new PointParticleEmitter(1000,500), 8,12,80, GfxAssets.mParticleTR_bubble);
    	particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
    	particleSystem.addParticleInitializer(new VelocityInitializer(-10, 10, -45, -70));
    	particleSystem.addParticleInitializer(new AccelerationInitializer(0, -10));
    	particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
    	particleSystem.addParticleInitializer(new ColorInitializer(1, 1, 0));
    
    	particleSystem.addParticleModifier(new ScaleModifier(0.2f, 1f, 0, 5f));
    	particleSystem.addParticleModifier(new ExpireModifier(6.5f));
    	particleSystem.addParticleModifier(new ColorModifier(1, 1, 1,   1,   0, 1,   2.5f, 5.5f));
    	particleSystem.addParticleModifier(new AlphaModifier(1, 0, 2.5f, 6.5f));
    	
    	
		// Second emitter on the left, with the same look, a slower rise, at most 40 bubbles and an
		// 8.5 s expiry.
		particleSystem2 = new ParticleSystem(new PointParticleEmitter(350,480), 8,16,40, GfxAssets.mParticleTR_bubble);
    	particleSystem2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
    	particleSystem2.addParticleInitializer(new VelocityInitializer(-10, 10, -35, -60));
    	particleSystem2.addParticleInitializer(new AccelerationInitializer(0, -10));
    	particleSystem2.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
    	particleSystem2.addParticleInitializer(new ColorInitializer(1, 1, 0));
    
    	particleSystem2.addParticleModifier(new ScaleModifier(0.2f, 1f, 0, 5f));
    	particleSystem2.addParticleModifier(new ExpireModifier(8.5f));
    	particleSystem2.addParticleModifier(new ColorModifier(1, 1, 1,   1,   0, 1,   2.5f, 5.5f));
    	particleSystem2.addParticleModifier(new AlphaModifier(1, 0, 2.5f, 6.5f));

		attachChild(particleSystem);
		attachChild(particleSystem2);
		

		// random rotation of the star points over posx,posy
		
		int pos = (int) Math.round (Math.random()*4);
		
		// Base star points before rotation; each is written as a sum, with its result in the
		// trailing comment, so point 0 is (625, 85). pos, taken from rounding Math.random()*4,
		// lies between 0 and 4.
		posx[0] = 610+15;
		posy[0] = 385-300; //85
		posx[1] = 569-134;
		posy[1] = 660+5; //665
		posx[2] = 898+7;
		posy[2] = 269+36; //305
		posx[3] = 240+75;
		posy[3] = 270+35; //305
		posx[4] = 960-135;
		posy[4] = 666-1; //665
		
		// Copies are needed because the rotation writes into posx/posy while it still has to read
		// the original points.
		float posx2[] = new float[5];
		float posy2[] = new float[5];
		
		for(int idx=0;idx<5;idx++)
		{
			posx2[idx] = posx[idx];
			posy2[idx] = posy[idx];
		}
		
		// Point idx moves to slot (idx+pos) mod 5, so the buttons keep the star's drawing order
		// but start at a different tip. Example with pos=2: point 3 (315, 305) lands in slot 0, so
		// button 1 sits there, and point 0 (625, 85) becomes button 3's point.
		for(int idx=0;idx<5;idx++)
		{
			int tmp = idx+pos;
			if(tmp>4) tmp -= 5;
			posx[tmp] = posx2[idx];
			posy[tmp] = posy2[idx];
		}
		
		
		lineStep1.setPosition(posx[0],posy[0],posx[0],posy[0]);
		lineStep2.setPosition(posx[1],posy[1],posx[1],posy[1]);
		lineStep3.setPosition(posx[2],posy[2],posx[2],posy[2]);
		lineStep4.setPosition(posx[3],posy[3],posx[3],posy[3]);
		lineStep5.setPosition(posx[4],posy[4],posx[0],posy[0]);
		// A replay reuses these lines, left yellow and faded out by the last win.
		for(Line l : new Line[]{lineStep1,lineStep2,lineStep3,lineStep4,lineStep5}) l.setColor(1f, 1f, 1f, 1f);
		// Every drag line stays hidden until onSceneTouchEvent shows the one being dragged.
		lineStep1.setVisible(false); lineStep1.setLineWidth(8); attachChild(lineStep1);
		lineStep2.setVisible(false); lineStep2.setLineWidth(8); attachChild(lineStep2);
		lineStep3.setVisible(false); lineStep3.setLineWidth(8); attachChild(lineStep3);
		lineStep4.setVisible(false); lineStep4.setLineWidth(8); attachChild(lineStep4);
		lineStep5.setVisible(false); lineStep5.setLineWidth(8); attachChild(lineStep5);
		
		// The star is centered on the camera and stays hidden until the win. Its handler only runs
		// once level_success registers it as a touch area: a press shrinks it to 0.7 with a
		// splash, and a release restores scale 1.
		star_spr = new Sprite((Digits4kidsActivity.CAMERA_WIDTH - mTPackLib.get(0).get(DNOSTAR_ID).getWidth())/2, (Digits4kidsActivity.CAMERA_HEIGHT - mTPackLib.get(0).get(DNOSTAR_ID).getHeight())/2, mTPackLib.get(0).get(DNOSTAR_ID) )
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp()) this.setScale(1f);
	    		else if(pSceneTouchEvent.isActionDown())
	    		{
	    			Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
	    			this.setScale(0.7f);
	    		}
				return false;
			}
		};
		
		// Eyes and lips are children of the star, so their coordinates are local to it and they
		// turn with its rotation; their alpha is still set separately below.
		eye_spr = new Sprite(280, 270, mTPackLib.get(0).get(DNOGLAZA_ID));
		lips_spr = new Sprite(340, 400, mTPackLib.get(0).get(DNOGUBY_ID));
		
		star_spr.attachChild(eye_spr);
		star_spr.attachChild(lips_spr);
		star_spr.setVisible(false);
		
		attachChild(star_spr);
		
		for(int i=0;i<5;i++)
		{
			if(i<4) 
				highlightLines[i] = new Line(posx[i],posy[i],posx[i+1],posy[i+1]);
			else
				highlightLines[i] = new Line(posx[i],posy[i],posx[0],posy[0]);
			
			highlightLines[i].setLineWidth(10);
			highlightLines[i].setAlpha(0.5f);
			highlightLines[i].setVisible(false);
			
			attachChild(highlightLines[i]);
			
			but_down[i] = false;
		}
		
				
		// Hint blinker: every 1/3 s idle_cnt grows, and once it passes 9 (about 3.3 s without a
		// touch), blinkOn flips on every third tick, so the current segment shows and hides for
		// about a second each. Starting from blinkOn false, tick 10 stays hidden, tick 12 shows
		// the segment and tick 15 hides it. A touch resets idle_cnt, but blinkOn keeps its value.
		registerUpdateHandler(new TimerHandler(1/3f, true, new ITimerCallback() 
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
            	// The blinker removes itself once bl_idx reaches 5, after the last step.
            	if(bl_idx==5) unregisterUpdateHandler(pTimerHandler);
            	else
            	{
            			idle_cnt++;
            			if(idle_cnt>9)
                        {
                        	if(idle_cnt%3==0) blinkOn = !blinkOn;
                        	if(blinkOn) highlightLines[bl_idx].setVisible(true);
                        	else highlightLines[bl_idx].setVisible(false);
                        }
            			else highlightLines[bl_idx].setVisible(false);
            	}
            }
        }));
		
		// Button 1 starts step 1 and also ends step 5. Before step 1 is done, a press marks
		// but_down[0], so the scene listener drags lineStep1 from here; the press also enlarges
		// the button and plays a splash.
		digits_spr[0] = new Sprite(posx[0]-M_DX, posy[0]-M_DX, mTPackLib.get(0).get(BUT1_ID))
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				
				//1-ый шаг
				if(step1_succ==false)
				{
					if(pSceneTouchEvent.isActionDown())
					{
						but_down[0] = true;
						digits_spr[0].setScale(1.6f);
						Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
						// This repeating timer unregisters itself on its first tick, so it works
						// as a one-shot 0.5 s delay that speaks the digit after the splash.
						registerUpdateHandler(new TimerHandler(1/2f, true, new ITimerCallback() 
						{
								public void onTimePassed(TimerHandler pTimerHandler) 
			                    {
									unregisterUpdateHandler(pTimerHandler);
			                        Digits4kidsActivity.PlaySoundDigit(1, 1);
			                    }
						}
						));
			    	}
					
				}//1-ый шаг
				else if(step4_succ==true)
				{
					
					// After step 4, a move or release over button 1 while button 5 holds the drag
					// closes the star: lineStep5 is snapped from point 4 to point 0, bl_idx 5
					// stops the hint, and level_success starts the ending. Clearing but_down[4]
					// keeps later moves in the same drag from repeating this.
					if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionMove())
		    		{
		    			if(but_down[4])
						{
		    				digits_spr[4].setScale(1.3f);
		    				digits_spr[0].setScale(1.6f);
		    				step5_succ = true;
		    				but_down[4] = false;
		    				
		    				lineStep5.setVisible(true);
				    		lineStep5.setColor(1f, 1f, 0f);
							lineStep5.setLineWidth(16);
							lineStep5.setPosition(posx[4],posy[4],posx[0],posy[0]);
							
							bl_idx = 5;
							
							level_success();
							Digits4kidsActivity.PlaySoundDigit(1, 1); Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
						}
		    			
		    		}
				}
				
				// Returning false leaves the touch unclaimed by this area, which lets the scene
				// listener keep updating the drag line.
				return false;
			}
		};
		// Button 2 ends step 1 and starts step 2, and buttons 3 to 5 repeat this pattern one step
		// later. A move or release over it while but_down[0] is set accepts step 1.
		digits_spr[1] = new Sprite(posx[1]-M_DX, posy[1]-M_DX, mTPackLib.get(0).get(BUT2_ID))
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				
				//1-ый шаг
				if(step1_succ==false)
				{
					if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionMove())
		    		{
		    			if(but_down[0])
						{
		    				// Moves the blinking hint to segment 1, the step that is now due.
		    				bl_idx = 1;
		    				digits_spr[0].setScale(1.3f);
		    				digits_spr[1].setScale(1.6f);
		    				step1_succ = true;
		    				but_down[0] = false;
		    				
							lineStep1.setColor(1f, 1f, 0f);
							lineStep1.setLineWidth(16);
							lineStep1.setPosition(posx[0],posy[0],posx[1],posy[1]);
							// Handing the drag to this button lets the same finger go on to button
							// 3 without lifting; from now on the scene listener stretches
							// lineStep2, whose start InitAll set at this point.
							but_down[1] = true;
							Digits4kidsActivity.PlaySoundDigit(2, 1);
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
						}
		    			
		    		}
				}//1-ый шаг
				else
				{
					// With step 1 done and step 2 open, pressing this button resumes the chain
					// from here after the finger was lifted.
					if(step2_succ==false)
					{
						if(pSceneTouchEvent.isActionDown())
						{
							but_down[1] = true;
							digits_spr[1].setScale(1.6f);
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
							registerUpdateHandler(new TimerHandler(1/2f, true, new ITimerCallback() 
							{
									public void onTimePassed(TimerHandler pTimerHandler) 
				                    {
										unregisterUpdateHandler(pTimerHandler);
				                        Digits4kidsActivity.PlaySoundDigit(2, 1);
				                    }
							}
							));
				    	}
						
					}
				}
				
				return false;
			}
		};
		// Button 3 accepts step 2 from a drag held by button 2, or restarts step 3 when it is
		// pressed.
		digits_spr[2] = new Sprite(posx[2]-M_DX, posy[2]-M_DX, mTPackLib.get(0).get(BUT3_ID))
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				
				if(step2_succ==false)
				{
					if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionMove())
		    		{
		    			if(but_down[1])
						{
		    				digits_spr[1].setScale(1.3f);
		    				digits_spr[2].setScale(1.6f);
		    				step2_succ = true;
		    				but_down[1] = false;
		    				bl_idx = 2;
		    				lineStep2.setColor(1f, 1f, 0f);
							lineStep2.setLineWidth(16);
							lineStep2.setPosition(posx[1],posy[1],posx[2],posy[2]);
							but_down[2] = true;
							Digits4kidsActivity.PlaySoundDigit(3, 1);
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
						}
		    			
		    		}
				}
				else //step2_succ
				{
					if(!step3_succ)
					{
						if(pSceneTouchEvent.isActionDown())
						{
							but_down[2] = true;
							digits_spr[2].setScale(1.6f);
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
							registerUpdateHandler(new TimerHandler(1/2f, true, new ITimerCallback() 
							{
									public void onTimePassed(TimerHandler pTimerHandler) 
				                    {
										unregisterUpdateHandler(pTimerHandler);
				                        Digits4kidsActivity.PlaySoundDigit(3, 1);
				                    }
							}
							));
				    	}
						
					}
					
				}
				
				return false;
			}
		};
		// Button 4 accepts step 3 from a drag held by button 3, or restarts step 4 when it is
		// pressed.
		digits_spr[3] = new Sprite(posx[3]-M_DX, posy[3]-M_DX, mTPackLib.get(0).get(BUT4_ID))
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				//3-ий шаг
				if(step3_succ==false)
				{
					if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionMove())
		    		{
		    			if(but_down[2])
						{
		    				digits_spr[2].setScale(1.3f);
		    				digits_spr[3].setScale(1.6f);
		    				step3_succ = true;
		    				but_down[2] = false;
		    				bl_idx = 3;
		    				lineStep3.setColor(1f, 1f, 0f);
							lineStep3.setLineWidth(16);
							lineStep3.setPosition(posx[2],posy[2],posx[3],posy[3]);
							but_down[3] = true;
							Digits4kidsActivity.PlaySoundDigit(4, 1);
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
						}
		    			
		    		}
				}//3-ий шаг
				else //step3_succ
				{
					if(step4_succ==false)
					{
						if(pSceneTouchEvent.isActionDown())
						{
							but_down[3] = true;
							digits_spr[3].setScale(1.6f);
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
							registerUpdateHandler(new TimerHandler(1/2f, true, new ITimerCallback() 
							{
									public void onTimePassed(TimerHandler pTimerHandler) 
				                    {
										unregisterUpdateHandler(pTimerHandler);
				                        Digits4kidsActivity.PlaySoundDigit(4, 1);
				                    }
							}
							));
				    	}
						
					}
				}
				
				return false;
			}
		};
		// Button 5 accepts step 4 and then holds the final drag back to button 1.
		digits_spr[4] = new Sprite(posx[4]-M_DX, posy[4]-M_DX, mTPackLib.get(0).get(BUT5_ID))
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				//4-ый шаг
				if(step4_succ==false)
				{
					if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionMove())
		    		{
		    			if(but_down[3])
		    			{
		    				digits_spr[3].setScale(1.3f);
		    				digits_spr[4].setScale(1.6f);
		    				step4_succ = true;
		    				but_down[3] = false;
		    				bl_idx = 4;
		    				lineStep4.setColor(1f, 1f, 0f);
		    				lineStep4.setLineWidth(16);
		    				lineStep4.setPosition(posx[3],posy[3],posx[4],posy[4]);
		    				but_down[4] = true;
		    				Digits4kidsActivity.PlaySoundDigit(5, 1);
		    				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
		    			}
		    			
		    		}
				}//4-ый шаг
				else
				{
					if(step5_succ==false)
					{
						if(pSceneTouchEvent.isActionDown())
						{
							// Clearing but_down[0] matters because the scene listener tests index
							// 0 first; while it is set, lineStep1 rather than lineStep5 would
							// follow the finger.
							but_down[0] = but_down[4] = false;
							but_down[4] = true;
							digits_spr[4].setScale(1.6f);
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPLASH, 1);
							registerUpdateHandler(new TimerHandler(1/2f, true, new ITimerCallback() 
							{
									public void onTimePassed(TimerHandler pTimerHandler) 
				                    {
										unregisterUpdateHandler(pTimerHandler);
				                        Digits4kidsActivity.PlaySoundDigit(5, 1);
				                    }
							}
							));
				    	}
						
					}
					
				}
				
				return false;
			}
		};
		
		// Buttons rest at scale 1.3; 1.6 marks the pressed or just-reached button, and every
		// release in onSceneTouchEvent puts them all back to 1.3.
		digits_spr[0].setScale(1.3f);
		digits_spr[1].setScale(1.3f);
		digits_spr[2].setScale(1.3f);
		digits_spr[3].setScale(1.3f);
		digits_spr[4].setScale(1.3f);
		

		
		// onAreaTouched is called only for registered touch areas; the star is registered only
		// after the win.
		this.registerTouchArea(digits_spr[0]);
		this.registerTouchArea(digits_spr[1]);
		this.registerTouchArea(digits_spr[2]);
		this.registerTouchArea(digits_spr[3]);
		this.registerTouchArea(digits_spr[4]);
		
		attachChild(digits_spr[0]);attachChild(digits_spr[1]);attachChild(digits_spr[2]);
		attachChild(digits_spr[3]);attachChild(digits_spr[4]);
		
		
		
		// The scene also listens to touches, so it can move the drag lines and reset the idle hint
		// on any touch.
		setOnSceneTouchListener(this);
		setTouchAreaBindingEnabled(true);
		this.setOnSceneTouchListenerBindingEnabled(true);
		
		dSprite.add(star_spr);
		dSprite.add(eye_spr);
		dSprite.add(lips_spr);
		dSprite.add(digits_spr[0]);
		dSprite.add(digits_spr[1]);
		dSprite.add(digits_spr[2]);
		dSprite.add(digits_spr[3]);
		dSprite.add(digits_spr[4]);
		
		dShape.add(lineStep1);
		dShape.add(lineStep2);
		dShape.add(lineStep3);
		dShape.add(lineStep4);
		dShape.add(lineStep5);
        dShape.add(highlightLines[0]);
        dShape.add(highlightLines[1]);
        dShape.add(highlightLines[2]);
        dShape.add(highlightLines[3]);
        dShape.add(highlightLines[4]);
        
        dParticle.add(particleSystem);
        dParticle.add(particleSystem2);
	}
	
	/**
	 * After the parent's Loaded, switches the music to the underwater track.
	 */
	@Override
	public void Loaded() 
	{
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_UNDERWATER);
	}
	
	/**
	 * Posts the win sequence to the engine's update thread, which is where the scene's entities
	 * and handlers are changed. It hides every hint segment and shows the star fully transparent,
	 * then starts a 1/24 s timer that runs the cross-fade.
	 */
	void level_success()
 	{
	 	Digits4kidsActivity._main.runOnUpdateThread(new Runnable() { 
	 	 
	 	@Override 
	 	public void run() 
	 	{
	 		for(int cnt=0;cnt<5;cnt++) highlightLines[cnt].setVisible(false);
	 		

			lips_spr.setAlpha(0f);
			eye_spr.setAlpha(0f);
			star_spr.setAlpha(0f);
			star_spr.setVisible(true);
			
	 		registerUpdateHandler(new TimerHandler(1/24f, true, new ITimerCallback() 
		  	    {
		  	        @Override
		  	        public void onTimePassed(final TimerHandler pTimerHandler) 
		  	        {
		  	        	// Dropping by 0.01 per 1/24 s tick, the fade takes about 100 ticks, a
		  	        	// little over 4 seconds, before the level goes below 0.
		  	        	fcnt_alpha -= 0.01;
		  	        	// Once the fade is complete, the buttons are hidden and stop taking
		  	        	// touches, the star becomes touchable, this fade timer removes itself, and
		  	        	// the sway timer and ramka_success follow.
		  	        	if(fcnt_alpha<0)
		  	        	{
		  	        		digits_spr[0].setVisible(false);
		  	        		digits_spr[1].setVisible(false);
		  	        		digits_spr[2].setVisible(false);
		  	        		digits_spr[3].setVisible(false);
		  	        		digits_spr[4].setVisible(false);
		  	        		star_spr.setAlpha(1f);
		  	        		lips_spr.setAlpha(1f);
		  					eye_spr.setAlpha(1f);
		  					unregisterTouchArea(digits_spr[0]);
		  					unregisterTouchArea(digits_spr[1]);
		  					unregisterTouchArea(digits_spr[2]);
		  					unregisterTouchArea(digits_spr[3]);
		  					unregisterTouchArea(digits_spr[4]);
		  					registerTouchArea(star_spr);
		  					unregisterUpdateHandler(pTimerHandler);
		  					
		  					// swaying star with blinking eyes
		  					registerUpdateHandler(new TimerHandler(1/24f, true, new ITimerCallback() 
		  			  	    {
		  			  	        @Override
		  			  	        public void onTimePassed(final TimerHandler pTimerHandler) 
		  			  	        {
			  			  	        	// The phase advances 0.1 rad per 1/24 s and wraps near 2π,
			  			  	        	// so one cycle takes about 63 ticks (2.6 s). cos(phase)*30
			  			  	        	// swings the star between -30 and +30 degrees, and
			  			  	        	// 1+0.15*sin(phase) stretches the eyes vertically between
			  			  	        	// 0.85 and 1.15, a quarter cycle out of step with the
			  			  	        	// swing.
			  			  	        	star_rot += 0.1;
		  			  	        		if(star_rot>=6.28) star_rot = 0;
		  			  	        		star_spr.setRotation((float) (Math.cos(star_rot)*30));
		  			  	        		star_eye_blink_cnt++;
		  			  	        		eye_spr.setScaleY((float) (Math.sin(star_rot)*0.15f+1f));
		  			  	        }
		  		  	    }));
		  					
		  					ramka_success();
		  				}
		  	        	else
		  	        	{
		  	        		// Cross-fade: at fcnt_alpha 0.4, buttons and lines are drawn at alpha
		  	        		// 0.4 while the star, eyes and lips are drawn at 0.6.
		  	        		digits_spr[0].setAlpha(fcnt_alpha);
		  	        		digits_spr[1].setAlpha(fcnt_alpha);
		  	        		digits_spr[2].setAlpha(fcnt_alpha);
		  	        		digits_spr[3].setAlpha(fcnt_alpha);
		  	        		digits_spr[4].setAlpha(fcnt_alpha);
		  	        		lineStep1.setAlpha(fcnt_alpha);
		  	        		lineStep2.setAlpha(fcnt_alpha);
		  	        		lineStep3.setAlpha(fcnt_alpha);
		  	        		lineStep4.setAlpha(fcnt_alpha);
		  	        		lineStep5.setAlpha(fcnt_alpha);
		  	        		
		  	        		star_spr.setAlpha(1-fcnt_alpha);
		  	        		lips_spr.setAlpha(1-fcnt_alpha);
		  					eye_spr.setAlpha(1-fcnt_alpha);
		  	        	}
		  	        }
		  	    }));
	 	}
	 	
	}); 
 	}	

	
	@Override 
	public boolean onSceneTouchEvent(Scene scene, TouchEvent event)
	{
		// Any touch restarts the idle count and hides the segment currently hinted.
		idle_cnt = 0;
		if(bl_idx<5) highlightLines[bl_idx].setVisible(false);
		
		// A release anywhere ends the drag: no button holds it any more, lines of unfinished steps
		// vanish, finished lines stay, and all buttons return to rest scale. The next drag must
		// start with a press on the button of the first open step.
		if(event.isActionUp())
		{
			but_down[0] = but_down[1] = but_down[2] = but_down[3] = but_down[4] = false;

			if(step1_succ==false) lineStep1.setVisible(false);
			if(step2_succ==false) lineStep2.setVisible(false);
			if(step3_succ==false) lineStep3.setVisible(false);
			if(step4_succ==false) lineStep4.setVisible(false);
			if(step5_succ==false) lineStep5.setVisible(false);
			
			digits_spr[0].setScale(1.3f);
	    	digits_spr[1].setScale(1.3f);
	    	digits_spr[2].setScale(1.3f);
	    	digits_spr[3].setScale(1.3f);
	    	digits_spr[4].setScale(1.3f);
			
		}
		else
		if(event.isActionMove() || event.isActionDown())
		{
			// During a drag the held line keeps its start at its button's point while its end
			// jumps to the finger; only the first set but_down entry in index order is used.
			if(but_down[0]) {lineStep1.setVisible(true);	lineStep1.setPosition(lineStep1.getX1(), lineStep1.getY1(), event.getX(), event.getY()); }
			else if(but_down[1]) {lineStep2.setVisible(true);lineStep2.setPosition(lineStep2.getX1(), lineStep2.getY1(), event.getX(), event.getY());}
			else if(but_down[2]) {lineStep3.setVisible(true);lineStep3.setPosition(lineStep3.getX1(), lineStep3.getY1(), event.getX(), event.getY());}
			else if(but_down[3]) {lineStep4.setVisible(true);lineStep4.setPosition(lineStep4.getX1(), lineStep4.getY1(), event.getX(), event.getY());}
			else if(but_down[4]) {lineStep5.setVisible(true);lineStep5.setPosition(lineStep5.getX1(), lineStep5.getY1(), event.getX(), event.getY());}
			
		}
		
		
		// Returning false reports the touch as not handled by the scene listener.
		return false;
	}
}
