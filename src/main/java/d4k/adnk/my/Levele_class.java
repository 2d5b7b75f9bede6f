/*
 * Runs the shared parts of a level scene: LoadT reads the texture packs named in xmlfilename and
 * builds the menu and continue buttons, UnLoadT frees them again, and attach_menu places the menu
 * button and builds the success effects. Touching the menu button or pressing menu/back calls
 * onPause, which stops looping sounds and opens the shared menu scene as a child;
 * onMenuItemClicked then resumes, quits or reloads the level. ramka_success records the level as
 * complete and plays a timed sequence: the frame shrinks in, then the prize shrinks in while four
 * coloured emitters travel around the frame, and at the end the continue button appears.
 * ReInitLevVars resets the press flags and sequence state these paths share.
 */
package d4k.adnk.my;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.util.Debug;

public class Levele_class extends MainScene
{
	/**
	 * Parallel lists: entry i of each belongs to the pack named xmlfilename.get(i). UnLoadT frees
	 * regions 0 through max_tr[i] of pack i; LoadT only sizes this array.
	 */
	ArrayList<ITexture> mSheetT_List = new  ArrayList<ITexture>();
	ArrayList<TexturePackTextureRegionLibrary> mTPackLib = new  ArrayList<TexturePackTextureRegionLibrary>();
	ArrayList<String> xmlfilename = new  ArrayList<String>();
	int max_tr[];

	Sprite compl_ramka_spr,prize_spr;
	
	final int PARTICLES_NUM=4;
	/**
	 * Cross-particle systems that ramka_success moves around the frame; x_pos, y_pos, dx, dy and
	 * part_state hold each one's position, step and current side.
	 */
	ParticleSystem wps[]=new ParticleSystem[PARTICLES_NUM];
	
	Scene lev_this_scene;
	
	/**
	 * Frame scale during the success sequence, later reused for the prize scale; succ_state is 0
	 * while the frame shrinks and 1 afterwards.
	 */
	float succ_scale_cnt=2.1f;
	int succ_state=0;
	Sprite dalee_but;
	ParticleSystem p_ps;
    //это меню по умолчанию уже есть(вообще по всех уровнях)
	Sprite menu_but;
	public PhysicsWorld mPhysicsWorld=null;
	
	/**
	 * attach_menu adds the success sprites, the menu button and all five particle systems to these
	 * lists; ReInitLevVars empties them.
	 */
	public ArrayList<Sprite>          dSprite=new ArrayList<Sprite>();
	public ArrayList<AnimatedSprite>  dAnimatedSprite=new ArrayList<AnimatedSprite>();
	public ArrayList<Shape>           dShape=new ArrayList<Shape>();
	public ArrayList<ParticleSystem>  dParticle=new ArrayList<ParticleSystem>();

	/**
	 * Resets per-play state so a later ramka_success starts again with the frame at scale 2.1 in
	 * state 0, and a stale press flag cannot fire a button on its next release.
	 */
	void ReInitLevVars()
	{
		dSprite.clear();
		dAnimatedSprite.clear();
		dShape.clear();
		dParticle.clear();
		mPhysicsWorld=null;
		succ_scale_cnt=2.1f;
		succ_state=0;
		is_menu_down=false;
		is_continue_menu_down=false;
	}
	
    private float []x_pos= new float[PARTICLES_NUM];
    private float []y_pos= new float[PARTICLES_NUM];
    private float []dx= new float[PARTICLES_NUM];
    private float []dy= new float[PARTICLES_NUM];
    private int part_state[] = new int[PARTICLES_NUM];
	void LoadT()
	{
		
		// Kept because inside the anonymous runnable and timer callbacks below, this refers to
		// those objects rather than the scene.
		lev_this_scene=this;
		Menu1.SetListener(this);
		
		max_tr=new int[xmlfilename.size()];
		
		try
		{
			// Each pack is read from assets under gfx/ and its texture and region library are
			// appended at the same index; a parse error ends the loop, leaving the lists with only
			// the packs read before it.
			for(int i=0;i<xmlfilename.size();i++)
			{
				TexturePack mTexPack_i = new TexturePackLoader(Digits4kidsActivity._main,"gfx/").loadFromAsset(Digits4kidsActivity._main, xmlfilename.get(i));
				mSheetT_List.add(mTexPack_i.getTexture());
				mTPackLib.add(mTexPack_i.getTexturePackTextureRegionLibrary());
				
				Digits4kidsActivity.mEngine.getTextureManager().loadTexture(mSheetT_List.get(i));
			}
		}
		catch (final TexturePackParseException e)
		{
			Debug.e(e);
		}
		
		// Placed in the top-right corner with a 10 px margin.
		menu_but=new Sprite(Digits4kidsActivity.CAMERA_WIDTH-GfxAssets.menu_but_TR.getWidth()-10, 10, GfxAssets.menu_but_TR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Acts on release only after a press landed on this sprite. The release clears
				// the flag, as does ReInitLevVars.
				if(pSceneTouchEvent.isActionDown())
				{
					is_menu_down=true;
				} 
				else 
				{
					if(pSceneTouchEvent.isActionUp())
					{
						if(is_menu_down==true)
						{
							is_menu_down=false;
							Digits4kidsActivity.PlaySound( GfxAssets.SOUND_MENUSEL, 1);
							onPause();
						  return true;
						}
					}
				}
				return false;
			}
		};

		// Continue button in the bottom-left corner, attached only at the end of ramka_success; a
		// release after a press on it takes the MENU_QUIT path and leaves the level.
		dalee_but=new Sprite(10, Digits4kidsActivity.CAMERA_HEIGHT-GfxAssets.mSubMenuContinueTR.getHeight() - 10, GfxAssets.mSubMenuContinueTR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					is_continue_menu_down=true;
				} 
				else 
				{
					if(pSceneTouchEvent.isActionUp())
					{
						if(is_continue_menu_down==true)
						{
							return onMenuItemClicked(Digits4kidsActivity.MENU_QUIT);
							
						}
					}
				}
				return false;
			}
		};

	}

	public void onPause()
	{
		GfxAssets.MySounds[GfxAssets.SOUND_ENGINE].stop();
		GfxAssets.MySounds[GfxAssets.SOUND_SPACEEN1].stop();
		GfxAssets.MySounds[GfxAssets.SOUND_PAROVOZ].stop();
		// The level stays drawn beneath the menu, but its updates (including the success timers)
		// and touch input are blocked until back() removes the child scene.
		this.setChildScene( Digits4kidsActivity.mMenuScene,false,true,true);
	}

	
	void UnLoadT()
	{
		for(int i=0;i<xmlfilename.size();i++)
		{
			// Frees the buffers of regions 0 to max_tr[i] inclusive before the sheet texture; the
			// lists are cleared afterwards so the next LoadT starts empty.
			for(int j=0;j<=max_tr[i];j++)
			{
                BufferObjectManager.getActiveInstance().unloadBufferObject(mTPackLib.get(i).get(j).getTextureBuffer());
			}
			
			Digits4kidsActivity.mEngine.getTextureManager().unloadTexture(mSheetT_List.get(i));
		}
		xmlfilename.clear();
		mSheetT_List.clear();
		mTPackLib.clear();
	}
	
	public boolean onMenuItemClicked(final int index)
	{
		
		// The selection sound plays for every index, even one the switch rejects.
		Digits4kidsActivity.PlaySound( GfxAssets.SOUND_MENUSEL, 1);
		switch (index)
		{
			case Digits4kidsActivity.MENU_PLAY:
				Digits4kidsActivity.mMenuScene.back();
				// onPause stopped SOUND_PAROVOZ, so resuming restarts it looping if it was playing
				// before.
				if(Digits4kidsActivity._is_train_was_sound==true)
                  {Digits4kidsActivity.PlaySound( GfxAssets.SOUND_PAROVOZ, -1);}
                  
				return true;
				
			case Digits4kidsActivity.MENU_QUIT:

				// Order: PreQuitScene first, then the menu child is removed, then the game scene
				// unloads the level.
				PreQuitScene();
				Digits4kidsActivity.mMenuScene.back();
				Digits4kidsActivity.myGame_scene.UnLoadCurrentLevel();
				return true;
				
			case Digits4kidsActivity.MENU_RESET:
				// The level is reloaded before the menu is closed.
				PreReloadScene();
				Digits4kidsActivity.myGame_scene.ReloadScene();
				Digits4kidsActivity.mMenuScene.back();
				return true;
				
			default:
				return false;
		}
		
	}
	
	public void attach_menu()
	{
		
		// The hasParent guard lets attach_menu run again without attaching the button twice.
		if(!menu_but.hasParent())
		{
			this.attachChild(menu_but); 
		}
		this.registerTouchArea(menu_but);
	
		//специальные эффекты для успешного прохождения загадки
		p_ps=
		    new ParticleSystem(
		            new CircleOutlineParticleEmitter(1050,600,40,80),
		            30.0f,50.0f,120,
		            GfxAssets.mParticleTR_fire);
	    // Additive blending, so overlapping particles brighten instead of covering each other. The
	    // emitter is a ring centred at (1050,600) with radii 40 and 80, giving 30 to 50 particles
	    // per second with at most 120 alive.
	    p_ps.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	    
	    p_ps.addParticleInitializer(new AccelerationInitializer(-10.0f, 10.0f, -10.0f, 10.0f));
	    
	    // Each particle lives 6 s: scale falls from 2.4 to 0.1 over its whole life, alpha from 1
	    // to 0.2 between 1 s and 6 s, and colour goes from red 0.5, green 0.5, blue 0 to red 1,
	    // green 1.
	    p_ps.addParticleModifier(new ScaleModifier(2.4f, 0.1f, 0,    6) );
	    p_ps.addParticleModifier(new RotationModifier(0,360,0, 6));

	    p_ps.addParticleModifier(new AlphaModifier(1.0f, 0.2f, 1,     6) );

	    p_ps.addParticleModifier(new ExpireModifier(6));
	    
	    p_ps.addParticleModifier(
	            new ColorModifier(
	            		0.5f,1.0f,
	            		0.5f, 1,
	            		0, 0,
	            		0, 6));
	    
	    for (int i = 0; i <PARTICLES_NUM ;i++)
	    {
	    	// Every system starts at (105,207), the start of side 0 of the path in ramka_success;
	    	// its particles live 3 s and shrink, spin and fade like p_ps, but over the shorter
	    	// life.
	    	wps[i]=
    			    new ParticleSystem(
    		                new CircleParticleEmitter (105, 207,40),
    			            20.0f, 30.0f, 100,
    			            GfxAssets.mParticleTR_cross);
	    	wps[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	    	wps[i].addParticleInitializer(new AccelerationInitializer(-20.0f, 20.0f, -20.0f, 20.0f));
	    	
	    	wps[i].addParticleModifier(new ScaleModifier(2.0f, 0.7f, 0,    3) );
	    	wps[i].addParticleModifier(new RotationModifier(0,360,0, 3));
	    	

	    	wps[i].addParticleModifier(new AlphaModifier(1.0f, 0.2f, 1,     3) );
	     	
	    	wps[i].addParticleModifier(new ExpireModifier(3));
	    	
	    }
	    // Fixed colour per system: wps[0] red, wps[1] green, wps[2] red plus blue, wps[3] green
	    // plus blue.
	    wps[0].addParticleModifier(
	    		new ColorModifier(1.0f,1.0f,0, 0,0, 0, 0, 3));
	    wps[1].addParticleModifier(
	    		new ColorModifier(0,0,1.0f, 1.0f,0, 0, 0, 3));
	    wps[2].addParticleModifier(
	    		new ColorModifier(1.0f,1.0f,0, 0, 1.0f, 1.0f,0, 3));
	    wps[3].addParticleModifier(
	    		new ColorModifier(0,0,1.0f, 1.0f, 1.0f, 1.0f,0, 3));
	    
		compl_ramka_spr=new Sprite(0,0, GfxAssets.CompleteRamkaTR);
	
		// prize_spr and the emitters are not attached here; ramka_success attaches them once the
		// frame has finished shrinking.
		prize_spr=new Sprite(1000,500, GfxAssets.mPrizeTR);
		dSprite.add(  compl_ramka_spr );
		dSprite.add(  prize_spr );
		dSprite.add(  menu_but  );

		dParticle.add(p_ps);
		dParticle.add(wps[0]);
		dParticle.add(wps[1]);
		dParticle.add(wps[2]);
		dParticle.add(wps[3]);
	}
	

	void InitAll()
	{
		
	}
	
	public void Loaded()
	{
		
	}

	
	/**
	 * Menu or back toggles the pause menu. With the menu open, it closes the menu and restarts the
	 * train loop if it was playing; otherwise it opens the menu through onPause. Only ACTION_DOWN
	 * acts.
	 */
	@Override
	public void KeyPressed(int PressedKey,KeyEvent event)
	{
		if(event.getAction()==KeyEvent.ACTION_DOWN)
		{
			if(PressedKey==KeyEvent.KEYCODE_MENU||PressedKey==KeyEvent.KEYCODE_BACK) 
			{
				if(this.hasChildScene())
				{
					Digits4kidsActivity.mMenuScene.back();
					// As with the continue item, SOUND_PAROVOZ that onPause stopped starts again.
					if(Digits4kidsActivity._is_train_was_sound==true)
	                  {Digits4kidsActivity.PlaySound( GfxAssets.SOUND_PAROVOZ, -1);}
				}
			    else
			    {
			    	this.onPause();
			    }
			  
			}
		}
		else
		{
			if(event.getAction()==KeyEvent.ACTION_UP)
			{
								
			}
		}

	}
	
	
	
	/**
	 * Empty here; MENU_QUIT runs it before the level unloads.
	 */
	void PreQuitScene()
	{

	}
	
	/**
	 * Empty here; MENU_RESET runs it before the reload.
	 */
	void PreReloadScene()
	{

	}
	
	void ReInitVars()
	{
		
	}
	
	/**
	 * Set on a press of menu_but or dalee_but and checked on release, so a release only counts
	 * after a press on the same button.
	 */
	boolean is_menu_down=false;
	boolean is_continue_menu_down=false;

	int lastkey=-1;
	
	void ramka_success()
	{
		// Sets this level's bit in the completion mask (for example, curr_level_idx 3 ORs in 8),
		// then stores the whole mask; apply writes it asynchronously.
		Digits4kidsActivity.mLevelsComplete|=1<<Digits4kidsActivity.curr_level_idx;
		
		SharedPreferences.Editor ed=Digits4kidsActivity.mSettings.edit();
		ed.putLong(Digits4kidsActivity.APP_PREFERENCES_LEVELCOMPLETE, Digits4kidsActivity.mLevelsComplete);
		ed.apply();
		
		
		
		//показать в менюшке эту галочку(что мы проходили этот уровень)
		Digits4kidsActivity.mySelect_level_scene.kubok_spr[Digits4kidsActivity.curr_level_idx].setVisible(true);
		
		Digits4kidsActivity.changeMusic( GfxAssets.MUSIC_VICTORY);
		
		
		// The scene changes and timer registration below run on the engine's update thread, not
		// the calling thread.
		Digits4kidsActivity._main.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(compl_ramka_spr.hasParent()==false)
				{
					lev_this_scene.attachChild(compl_ramka_spr);
				}
				compl_ramka_spr.setScale(succ_scale_cnt);
				
				// each emitter starts on its own side of the frame and moves around it (states 0..3)
				part_state[0]=0;
				// Each step moves 18 px along a side's main axis, and the other component keeps
				// that side's slope. For side 0, dy = 18 × (-175) / 945 ≈ -3.33; side 1 has dx ≈
				// 3.49, side 2 dy ≈ 3.22 and side 3 dx ≈ -4.26.
				x_pos[0]=105;y_pos[0]=207;dx[0]=18;dy[0]=dx[0]*(-175.f)/(2047.f-1102.f);
				
				part_state[1]=1;
				x_pos[1]=1050;y_pos[1]=32;dy[1]=18;dx[1]=dy[1]*(1364.f-1254.f)/(2115.f-1547.f);
				
				part_state[2]=2;
				x_pos[2]=1160; y_pos[2]=600;dx[2]=-18;dy[2]=dx[2]*(165.f)/(1660.f-2583.f);
				
				part_state[3]=3;
				x_pos[3]=237;y_pos[3]=805-40;dy[3]= -18;dx[3]=dy[3]*(132.f)/(558.f);
				
				
				// At 12 ticks per second, while succ_state is 1, each emitter advances one step.
				// Once it passes the end of its side, it jumps to the start of the next side
				// (0→1→2→3→0) and takes that side's step. Side 0 takes about 53 steps from x 105
				// to 1050, roughly 4.4 s.
				registerUpdateHandler(new TimerHandler(1.0f/12,true,new ITimerCallback()
				{
					@Override
					public void onTimePassed(TimerHandler pTimerHandler)
					{
						if(succ_state==1)
						{
							for(int i=0;i<PARTICLES_NUM;i++)
							{
								if(part_state[i]==0)
								{
									if(x_pos[i]>=1050)
									{
										part_state[i]=1;
										x_pos[i]=1050;y_pos[i]=32;dy[i]=18;dx[i]=dy[i]*(1364.f-1254.f)/(2115.f-1547.f);
									}
									else
									{
										x_pos[i]+=dx[i];
										y_pos[i]+=dy[i];
									}
								}
								else if(part_state[i]==1)
								{
									if(y_pos[i]>=600)
									{
										part_state[i]=2;
										x_pos[i]=1160; y_pos[i]=600;dx[i]=-18;dy[i]=dx[i]*(165.f)/(1660.f-2583.f);
									}
									else
									{
										x_pos[i]+=dx[i];
										y_pos[i]+=dy[i];
									}

								}
								else if(part_state[i]==2)
								{
									if(x_pos[i]<=237)
									{
										part_state[i]=3;
										x_pos[i]=237;y_pos[i]=805-40;dy[i]= -18;dx[i]=dy[i]*(132.f)/(558.f);
									}
									else
									{
										x_pos[i]+=dx[i];
										y_pos[i]+=dy[i];
									}
								
								}
								else if(part_state[i]==3)
								{
									if(y_pos[i]<=207)
									{
										part_state[i]=0;
										x_pos[i]=105;y_pos[i]=207;dx[i]=18;dy[i]=dx[i]*(-175.f)/(2047.f-1102.f);
									}
									else
									{
										x_pos[i]+=dx[i];
										y_pos[i]+=dy[i];
									}
								
								}
								((BaseParticleEmitter) wps[i].getParticleEmitter()).setCenter(x_pos[i],y_pos[i]);
							}//for(int i=0...
						}//if(succ_state==1)
						
					}//public void onTimePassed
				}));//timer update handler
				
	
		// Every 1/24 s. In state 0 the frame shrinks by 0.05 from 2.1 and reaches 1 after about 22
		// ticks (about 0.9 s); then the prize, emitters and p_ps appear and the state becomes 1.
		// In state 1 the prize shrinks by 0.3 per tick from 7, about 20 ticks, then this timer
		// removes itself and the continue button is attached and made touchable.
		registerUpdateHandler(new TimerHandler(0.25f/6,true,new ITimerCallback()
		{//succes particle step count timer
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{

				if(succ_state==0)
				{
					
					 succ_scale_cnt-=0.05;

					if(succ_scale_cnt<=1)
					{
						compl_ramka_spr.setScale(1);

						succ_scale_cnt=7;
						prize_spr.setScale(succ_scale_cnt);
						// Scale centre (0,0) keeps the prize's top-left corner at (1000,500) while
						// it shrinks.
						prize_spr.setScaleCenter(0,0);
						
						for(int i=0;i<PARTICLES_NUM;i++)
						{
							if(wps[i].hasParent()==false)
							{
								lev_this_scene.attachChild(wps[i]);
							}
						}
						
						if(p_ps.hasParent()==false)
						{
							lev_this_scene.attachChild(p_ps);
						}
						if(prize_spr.hasParent()==false)
						{
							lev_this_scene.attachChild(prize_spr);
						}
						
						succ_state=1;

					}
					else
					{
						compl_ramka_spr.setScale(succ_scale_cnt);
					}
				}
				else
				{
					if(succ_state==1)
					{
						succ_scale_cnt-=0.3;
						if(succ_scale_cnt<=1)
						{
							prize_spr.setScale(1);

							
							// succ_state stays 1, so the emitters keep circling after the prize
							// settles.
							succ_state=1;
							
							unregisterUpdateHandler(pTimerHandler);
							if(dalee_but.hasParent()==false)
							{
								lev_this_scene.attachChild(dalee_but);
							}
							
							lev_this_scene.registerTouchArea(dalee_but);
						
							
							
						}
						else
						{
							prize_spr.setScale(succ_scale_cnt);
						}
					}
				}
			}//public void onTimePassed
		}));//timer update handler
			}//public void run
		});//run on update
	}//void ramka_success()
	
	
}
