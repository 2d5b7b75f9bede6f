/*
 * Builds and animates the game's main menu scene and routes its touches and Back key. The
 * constructor attaches a scrolling parallax background, an animated train pulling five digit cars,
 * a rotating sun-ray ring and the play button. It also sets up a foldable menu of music, sound,
 * info and no-ads buttons, plus an exit dialog, and registers a 24 Hz timer that drives all idle
 * motion. Buttons share the _is_down code so only the button that received the down can act on the
 * up, while onSceneTouchEvent restores pressed visuals and clears those flags. show_close_menu and
 * updateB are called from the show-menu button and from outside to change menu state.
 */
package d4k.adnk.my;

import static d4k.adnk.my.MyTexturePackerSpritesheet.*;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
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
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class MainMenu_scene extends MainScene  implements Scene.IOnSceneTouchListener{

	/**
	 * One entry per digit car: the car sprite and its two wheels share index i, so the constructor
	 * and timer loops must keep all three arrays at length 5.
	 */
	Sprite [] koleso1 = new Sprite[5],
			  koleso2 = new Sprite[5],
			  dig_spr = new Sprite[5];
	
	
	
	/**
	 * Twenty rays laid out every 0.314 rad (about 18 degrees), so 20 of them close a full 6.28 rad
	 * circle.
	 */
	Sprite []rays = new Sprite[20];
	
	
	boolean start_but = false;
	

	/**
	 * Phase accumulators in radians: mcnt moves the play button, mcnt2 pulses each digit car and
	 * mcnt3 pulses each ray.
	 */
	float mcnt = 0, mcnt2[] = new float[5], mcnt3[] = new float[20];
	/**
	 * Sprite ids for the five digit cars, in the order whose index+1 is passed to PlaySoundDigit.
	 */
	int [] dig_arr = new int [] {C1_ID,C2_ID,C3_ID,C4_ID,C5_ID};
	
	/**
	 * Ring rotation in radians, added to every ray's angle each tick and wrapped back to 0 past
	 * 6.28.
	 */
	float r_r = 0;
	int _key_exit_cnt = 0;
	/**
	 * Pressed-button code: 1 play, 2 music, 3 sound, 4 exit yes, 5 exit no, -1 none; an up only
	 * acts when it matches the button's own code.
	 */
	int _is_down = -1;
	
	
	boolean _is_credits_but_down = false;
	boolean _is_noads_but_down = false;
	boolean _is_show_menu_but_down = false;
	
	AnimatedSprite train_spr;
	final Sprite krutilka;
	
	final Sprite start_game_but;
	
	final Sprite musicbut;
	final Sprite musicbut_crest;
	final Sprite soundbut_crest;
	final Sprite soundbut;
	
	final Sprite exitm_spr;
	final Sprite exityes_spr;
	final Sprite exit_no_spr;
	
	final Sprite credits_but;
	final Sprite noads_but;
	final Sprite show_menu_but;
	
	Entity menu_entity = new Entity();
	
	
	float menu_scale = 0;
	
	/**
	 * Lets the anonymous sprite handlers reach the scene, where a bare this would mean the sprite.
	 */
	Scene _this_scene = this;
	
	MainMenu_scene()
	{
	
		// BG
		
		AutoParallaxBackground aBkg = new AutoParallaxBackground(0, 0, 0, 10);
		aBkg.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(MAIN_BACK1_ID))));
		
		aBkg.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(1078, 11, GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(SUNNY_ID))));
		
		aBkg.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-6.0f, new Sprite(0, 0,GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(BACK_CLOUDS_ID))));
		aBkg.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-2.0f, new Sprite(0, 20,GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(BACK_SHARY_ID))));
		// Bottom-aligned: y is the camera height minus the texture height, so the strip sits on
		// the lower edge at any height.
		aBkg.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0f, new Sprite(0, Digits4kidsActivity.CAMERA_HEIGHT-GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(MAIN_BACK2_ID).getHeight(),GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(MAIN_BACK2_ID))));
		// Placed so the trees' bottom edge lands at y = 900.
		aBkg.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5f, new Sprite(0,900-GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(BACK_TREES_ID).getHeight(), GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(BACK_TREES_ID))));
		
		setBackground(aBkg);
		
		///STUFF
		
		krutilka = new Sprite(270, 55, GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(KRUTILKA_ID));
		attachChild(krutilka);
		
		
		// Cuts the texture into a 4 by 3 grid of frames; touching the train and releasing plays
		// the whistle sound.
		train_spr = new AnimatedSprite(50, 620, GfxAssets.getTiled(GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(10), 4, 3)){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionUp())
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_GUDOK_PAROVOZ,1);
				
				
				// Returning true consumes the whole touch, so the down and move events are
				// swallowed too.
				return true;
			}
		};
		attachChild(train_spr);
		// Cycles the frames at 120 ms each, looping.
		train_spr.animate(120);
		
		ParticleSystem particleSystem2 = new ParticleSystem(new PointParticleEmitter(19, -22), 8.0f, 12.0f, 100, GfxAssets.mParticleTR_point);
		// GL_ONE destination factor blends additively, so overlapping particles brighten.
		particleSystem2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		particleSystem2.addParticleInitializer(new VelocityInitializer(35, 45, -35, -45));
		
		particleSystem2.addParticleInitializer(new AccelerationInitializer(15, 0));
		particleSystem2.addParticleInitializer(new  RotationInitializer(0, 360));
		particleSystem2.addParticleInitializer(new ColorInitializer(1, 1, 0));
		particleSystem2.addParticleModifier(new ScaleModifier(0.5f , 2.0f, 0.0f, 7.0f));
		//ExpireModifier
		particleSystem2.addParticleModifier( new ExpireModifier(8.5f));
		// Blue moves from 0 to 1 between 2.5 s and 7.5 s, turning the initial yellow (1,1,0) into
		// white while alpha fades 1 to 0 from 2.5 s to 8.5 s; particles expire at 8.5 s.
		particleSystem2.addParticleModifier(new  ColorModifier(1, 1, 1, 1, 0, 1, 2.5f, 7.5f));
		//AlphaModifier
		particleSystem2.addParticleModifier( new AlphaModifier( 1, 0.0f, 2.5f, 8.5f));
		train_spr.attachChild(particleSystem2);
		
		
		
	
		for (int i = 0; i < 20; i++) {
			// Circle of radius 170 around (1165, 10.5); the timer immediately replaces these
			// positions with a radius of 165 around (1160, 15).
			rays[i] = new Sprite((float)(1165+170*Math.cos(i*0.314f)), (float) (10.5+170*Math.sin(i*0.314f)), GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(RAY_ID));
			
			
			// Scaling from the bottom-centre keeps each ray's base fixed while the timer stretches
			// it in Y.
			rays[i].setScaleCenterY(rays[i].getHeight());
			rays[i].setScaleCenterX(rays[i].getWidth()/2);
			
			rays[i].setScaleX(0.8f);
			// i*18 degrees matches the i*0.314 rad placement angle; the extra 90 turns the ray to
			// face along its radius.
			rays[i].setRotation(i*18+90);
			
			
			attachChild(rays[i]);
			
		}
		
		
		//---------------------- Digits
		
		float x_pos = 0, y_pos = 560;
		x_pos =  train_spr.getX() + train_spr.getWidth()-10;
		
		for (int i = 0; i < 5; i++) {
			
			// Final copy of i for the anonymous class; it selects digits 1 to 5 for the sound.
			final int ifinal = i;
			
			dig_spr[i] = new Sprite(x_pos,y_pos, GfxAssets.mTPackLib.get(1).get(dig_arr[i])){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionUp())
						Digits4kidsActivity.PlaySoundDigit(ifinal+1, 1);
					
		            return true;
				}
			};
			
			attachChild(dig_spr[i]);
			// Bottom scale centre makes the timer's Y pulse grow the car upward from its wheels.
			dig_spr[i].setScaleCenterY(dig_spr[i].getHeight());
			
			koleso1[i] = new Sprite(x_pos+25, 702, GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(KOLESO_ID));
			// Second wheel sits 70 px left of the car's right edge, first wheel 25 px right of its
			// left edge.
			koleso2[i] = new Sprite(x_pos   + dig_spr[i].getWidth()-20-50, 702, GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(KOLESO_ID));
			attachChild(koleso1[i]);
			attachChild(koleso2[i]);
			
			registerTouchArea(dig_spr[i]);
			x_pos += dig_spr[i].getWidth()-10;
		}
		
		
		
		
		start_game_but = new Sprite(300, 200, GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(PLAYBUT_ID))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionUp() && _is_down == 1)
				{
					_key_exit_cnt = 0;
					start_game_but.setAlpha(1.0f); start_game_but.setScale(1.0f);
					
						
						
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENU1A, 1);
							Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_ISLANDDREAMING);
							Digits4kidsActivity.my_set_scene(Digits4kidsActivity.SELECT_LEVEL);
							
						 
						_is_down = -1;
						return true;
					
					
				}
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 1;
					
					start_game_but.setAlpha(0.5f); start_game_but.setScale(0.7f);
					return true;
				}
				
				// Moves and other events fall through unconsumed.
				return false;
				
			}
		};
		
		attachChild(start_game_but);
		registerTouchArea(start_game_but);
		
		
		
		
		musicbut = new Sprite(130, 10, GfxAssets.mSubMenuMusicTR){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// The menu buttons keep their touch areas while folded away, so this flag check is
				// what disables them when hidden.
				if(Digits4kidsActivity._is_show_menu == false)
					return false;
				
				
				if(pSceneTouchEvent.isActionUp() && _is_down == 2)
				{
					_key_exit_cnt = 0;
					musicbut.setAlpha(1.0f); musicbut.setScale(0.7f);
					
					
					
					
					// Flips the shared flag first; MusicOnOff then applies whatever the flag now
					// says.
					if(Digits4kidsActivity.isMusicOn)
						Digits4kidsActivity.isMusicOn = false;
					else
						Digits4kidsActivity.isMusicOn = true;
					
					
					Digits4kidsActivity.MusicOnOff();
					
					_is_down = -1;
					return true;
					
				}
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 2;
					musicbut.setAlpha(0.5f); musicbut.setScale(0.5f);
					
					return true;
				}
				
				
				return false;
				
			}
			
		};
		musicbut_crest = new Sprite(0, 0, GfxAssets.crestTR);
		soundbut_crest = new Sprite(0, 0, GfxAssets.crestTR);
		
		soundbut = new Sprite(250, 10, GfxAssets.mSubMenuSoundTR){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(Digits4kidsActivity._is_show_menu == false)
					return false;
				
				if(pSceneTouchEvent.isActionUp()&& _is_down == 3)
				{
					_key_exit_cnt = 0;
					soundbut.setAlpha(1.0f); soundbut.setScale(0.7f);
					
					
					if(Digits4kidsActivity.isSoundOn)
					Digits4kidsActivity.isSoundOn = false;
					else
						Digits4kidsActivity.isSoundOn = true;
					
					
					Digits4kidsActivity.SoundOnOff();
					_is_down = -1;
					return true;
					
	
					
				}
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 3;
					soundbut.setAlpha(0.5f); soundbut.setScale(0.5f);
					return true;
				}
				return false;
				
			}
			
		};
		
		
		// Scaling from the top-left corner keeps the buttons anchored in the top bar; 0.7 is the
		// resting size and 0.5 the pressed size.
		musicbut.setScaleCenter(0, 0); soundbut.setScaleCenter(0, 0);
		musicbut.setScale(0.7f); soundbut.setScale(0.7f);
		
		menu_entity.attachChild(musicbut); menu_entity.attachChild(soundbut);
		musicbut.attachChild(musicbut_crest); soundbut.attachChild(soundbut_crest);
		
		registerTouchArea(musicbut); registerTouchArea(soundbut);
		
		exitm_spr = new Sprite(400, 200, GfxAssets.exitmTR);
		
		// Child of the dialog, so the (10, 250) offset is relative to exitm_spr.
		exityes_spr = 	new Sprite(10, 250, GfxAssets.exitYesTR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				
				if(pSceneTouchEvent.isActionUp()&& _is_down == 4)
				{
					
					exityes_spr.setAlpha(1.0f); exityes_spr.setScale(1.0f);
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENUSEL, 1);
					// Graphics are unloaded before the activity is finished.
					GfxAssets.UnLoadGFX();
					Digits4kidsActivity._main.finish();
					_is_down = -1;
					return true;
					
					
					
				}
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 4;
					
					exityes_spr.setAlpha(0.8f); exityes_spr.setScale(0.8f);
					return true;
				}
				return false;
			}
			
		};
		// Right-aligned inside the dialog: dialog width minus the yes texture's width minus a 10
		// px margin.
		exit_no_spr = new Sprite(exitm_spr.getWidth()-GfxAssets.exitYesTR.getWidth()-10, 250, GfxAssets.exitNoTR){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				
				if(pSceneTouchEvent.isActionUp()&& _is_down == 5)
				{
					
					exit_no_spr.setAlpha(1.0f); exit_no_spr.setScale(1.0f);
					// Undoes what KeyPressed did: hides the dialog, shows the play button and
					// swaps the touch areas back.
					exitm_spr.setVisible(false);   
					start_game_but.setVisible(true);
					_this_scene.unregisterTouchArea(exit_no_spr);
					_this_scene.unregisterTouchArea(exityes_spr);
					
					_this_scene.registerTouchArea(start_game_but);
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENUSEL, 1);
					
					_is_down = -1;
					return true;

					
				}
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 5;
					
					exit_no_spr.setAlpha(0.8f); exit_no_spr.setScale(0.8f);
					return true;
				}
				return false;
				
			}};
		
		attachChild(exitm_spr);
		exitm_spr.attachChild(exityes_spr); exitm_spr.attachChild(exit_no_spr);
		// Dialog and its two buttons start hidden and unregistered; KeyPressed registers them when
		// it opens the dialog.
		exitm_spr.setVisible(false);
		
		
		// Idle animation at 24 ticks per second, repeating for the scene's lifetime.
		registerUpdateHandler(new TimerHandler( 1 / 24.0f, true,  new ITimerCallback() {
			

			@Override
			public void onTimePassed( final TimerHandler pTimerHandler) {

				// The krutilka sprite gains 0.2 degrees per tick, about 4.8 degrees per second.
				krutilka.setRotation(krutilka.getRotation()+0.2f);
				
				for (int i = 0; i < 5; i++) {
					
					
					koleso1[i].setRotation(koleso1[i].getRotation()-7);
					koleso2[i].setRotation(koleso2[i].getRotation()-7);
					
					
					dig_spr[i].setScaleY  ((float)(1.0f + 0.05f* Math.sin(mcnt2[i])));
				if(mcnt2[i] > 6.28)
					mcnt2[i] = 0;
					
				}
				
				for (int i = 0; i < 20; i++) {
					
					// Each ray keeps its 18-degree slot and the whole ring turns by r_r.
					float angle = i*0.314f + r_r;
					
					
					rays[i].setPosition((float)(1160+165*Math.cos(angle)), (float)(15+165*Math.sin(angle)));
					
					// r_r * 57.3248 converts radians to degrees using 180/3.14; e.g. r_r = 0.5
					// adds about 28.7 degrees.
					rays[i].setRotation((float)(i*18+90+r_r*57.324840764331206));
					
					
					// Ray length pulses between 0.7 and 1.3 of normal.
					rays[i].setScaleY((float) (1+0.3f*Math.sin(mcnt3[i])));
					
					
					if(mcnt3[i] > 6.28)
						mcnt3[i] = 0;
					
					
					// The step 0.4*sin(i) differs per ray: ray 0 gets 0 and never pulses, and rays
					// with negative sin(i), such as i = 4 at about -0.30, count downward; sine
					// keeps the scale in range either way.
					mcnt3[i] += 0.4f * Math.sin(i);
					
				}
				
				r_r += 0.01f;
				if(r_r > 6.28)
					r_r =0;
				
				
				mcnt2[0] += 0.05f;
				mcnt2[1] += 0.15f;
				mcnt2[2] += 0.1f;
				mcnt2[3] += 0.08f;
				mcnt2[4] += 0.06f;
				
				mcnt += 0.05;
				if(mcnt > 6.28)
					mcnt = 0;
				
				// Play button orbits an ellipse: x 460 to 500, y 190 to 210, one loop every 126
				// ticks (about 5.2 s).
				start_game_but.setPosition((float) (480+20*Math.sin(mcnt)), (float) (200+10*Math.cos(mcnt)));
		// Sets a 0.94 to 1.0 breathing scale every tick, which replaces any pressed scale set by
		// the touch handler.
		start_game_but.setScale((float) (0.97f+ 0.03f* Math.sin(mcnt)));
				
			}
		}));
		
		
		credits_but = new Sprite(370, 10, GfxAssets.mInfoButTR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(Digits4kidsActivity._is_show_menu == false)
					return false;
				
				
				if(pSceneTouchEvent.isActionDown())
				{
					// Down-flag is separate from _is_down, so the info, no-ads and show-menu
					// buttons track their presses independently of the others.
					_is_credits_but_down = true;
					
					credits_but.setScale(0.5f);
					
					
					return true;
					
				}
				
				
				
				if(pSceneTouchEvent.isActionUp() && _is_credits_but_down == true)
				{
					_is_credits_but_down = false;
					
					credits_but.setScale(1.0f);
				
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENUSEL, 1);
					
					Intent i = new Intent(Intent.ACTION_VIEW); 
					// Opens the store page for this package through an ACTION_VIEW intent, then
					// also attaches the credits child scene.
					i.setData(Uri.parse("https://play.google.com/store/apps/details?id=d4k.adnk.my")); 
					 Digits4kidsActivity._main.startActivity(i); 
					 _this_scene.setChildScene(Digits4kidsActivity._credits_scene);
					 
						// Ends at the resting 0.7 scale, overriding the 1.0 set just above.
						credits_but.setScale(0.7f);
					return true;
					
				}
				
				return false;
				
			}
		};
		credits_but.setScaleCenter(0, 0); credits_but.setScale(0.7f);
		menu_entity.attachChild(credits_but);
		registerTouchArea(credits_but);
		
		// NO ADS!!
		
		noads_but = new Sprite(490, 10, GfxAssets.mNoAdsButTR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(Digits4kidsActivity._is_show_menu == false)
					return false;
				
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_noads_but_down = true;
					noads_but.setScale(0.5f);
					return true;
					
				}
				
				
				
				if(pSceneTouchEvent.isActionUp() && _is_noads_but_down == true)
				{
					_is_noads_but_down = false;
					noads_but.setScale(1.0f);
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENUSEL, 1);
					
					// The purchase flow is handed to the activity; a successful upgrade is
					// expected to come back through updateB.
					Digits4kidsActivity._main.onUpgradeAppButtonClicked();
				 
						noads_but.setScale(0.7f);
					return true;
					
				}
				return false;
				
				
				
			}
		};
		noads_but.setScaleCenter(0, 0); noads_but.setScale(0.7f);
		// Premium users never get the no-ads button attached or registered.
		if(Digits4kidsActivity.mIsPremium == false)
		{	menu_entity.attachChild(noads_but);
		    registerTouchArea(noads_but);}
		
		
		attachChild(menu_entity);
		// The menu starts folded; show_close_menu unfolds it when _is_show_menu turns true.
		menu_entity.setVisible(false);
		
		show_menu_but = new Sprite(10, 10, GfxAssets.menu_but_show_TR){
			
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_show_menu_but_down = true;
					
					show_menu_but.setScale(0.7f);
					
					
					return true;
					
				}
				
				
				
				if(pSceneTouchEvent.isActionUp() && _is_show_menu_but_down == true)
				{
					_is_show_menu_but_down = false;
					
					show_menu_but.setScale(1.0f);
				
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENUSEL, 1);
					
					// Toggles before calling show_close_menu, which reads the new value to pick
					// opening or closing.
					Digits4kidsActivity._is_show_menu = 	!Digits4kidsActivity._is_show_menu;
				
					show_close_menu();
					 
					return true;
					
				}
				
				return false;
				
			}
		};
		
		registerTouchArea(show_menu_but);
		attachChild(show_menu_but);
		
		registerTouchArea(train_spr);
		
		setTouchAreaBindingEnabled(true);
		setOnSceneTouchListener(this);
		
	}
	
	
	/**
	 * Animates the menu open or shut according to Digits4kidsActivity._is_show_menu, using a 48 Hz
	 * timer that unregisters itself when done. Opening starts from scale 0 and alpha 0 and adds
	 * 0.03 per tick, reaching 1 after 34 ticks (about 0.7 s) while the toggle button spins +10
	 * degrees per tick. Closing runs the same steps in reverse, spinning it -10 degrees per tick,
	 * and finally hides the entity. Each call registers a new timer, and all running timers share
	 * the menu_scale field.
	 */
	void  show_close_menu()
	{
		
		
		
		if(Digits4kidsActivity._is_show_menu == true)
		{
			menu_entity.setScale(0);
			menu_entity.setAlpha(0);
			menu_entity.setVisible(true);
		
		
		
		menu_scale = 0;
		registerUpdateHandler(new TimerHandler( 1 / 48.0f, true,  new ITimerCallback() {
			
			
			

			@Override
			public void onTimePassed( final TimerHandler pTimerHandler) {

			menu_entity.setScale(menu_scale);
			menu_entity.setAlpha(menu_scale);
			
			show_menu_but.setRotation(show_menu_but.getRotation()+10);
			
			
			if(menu_scale < 1)
				menu_scale += 0.03;
			else
			{
				// Clamps to exactly 1, since 34 steps of 0.03 overshoot to about 1.02.
				menu_entity.setScale(1.0f);
				menu_entity.setAlpha(1.0f);
				
				unregisterUpdateHandler(pTimerHandler);
				
				
			}
				
			}
		}));
		
		}
		else
			{
			menu_scale = 1;
			
			registerUpdateHandler(new TimerHandler( 1 / 48.0f, true,  new ITimerCallback() {
				
			
				
				public void onTimePassed( final TimerHandler pTimerHandler) {

					menu_entity.setScale(menu_scale);
					menu_entity.setAlpha(menu_scale);
					
					show_menu_but.setRotation(show_menu_but.getRotation()-10);
					
					if(menu_scale > 0)
						menu_scale -= 0.03;
					else
					{
					menu_entity.setScale(0);
					menu_entity.setAlpha(0);
					// Hiding only after reaching 0 lets the closing fade play out first.
					menu_entity.setVisible(false);
					
					
					unregisterUpdateHandler(pTimerHandler);
						
						
					}
					
				}
				
				
				
			}));
			
			
			}
		
		
	}
	
	
	
	
	
	
	////// TOOLS
	// Key Pressed
	@Override
	public void KeyPressed( int keyCode, KeyEvent event )
	{
		
		// Back does nothing until the game has loaded, and only opens the exit dialog when no
		// child scene and no exit dialog is open.
		if (keyCode == KeyEvent.KEYCODE_BACK  )
		{
			
			if(	Digits4kidsActivity._GameLoaded == false)
				return;
			
			
			
			// The exit dialog opens only when no child scene (such as the credits) is showing and
			// the dialog is not already open, so repeated Back presses do not register its areas
			// twice.
			if(!hasChildScene() && !exitm_spr.isVisible())
			{
				_key_exit_cnt ++;
				start_game_but.setVisible(false);
				exitm_spr.setVisible(true);
				
				// Swaps touch areas so that, while the dialog is open, the hidden play button
				// cannot be pressed and the yes and no buttons can.
				_this_scene.registerTouchArea(exit_no_spr);
				_this_scene.registerTouchArea(exityes_spr);
				_this_scene.unregisterTouchArea(start_game_but);
			}
				
	        
		}
		
		
		
		
	}
	
	/**
	 * On every up event that reaches the scene listener, restores all buttons to their resting
	 * alpha and scale and clears every press flag. This keeps a button from staying shrunk or
	 * armed when the finger was released elsewhere. Down and move events return false.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		if( pSceneTouchEvent.isActionUp())
		{	
		_key_exit_cnt = 0;
		
		start_game_but.setAlpha(1.0f); start_game_but.setScale(1.0f);
		
		musicbut.setAlpha(1.0f); musicbut.setScale(0.7f);
		soundbut.setAlpha(1.0f); soundbut.setScale(0.7f);
		credits_but.setScale(0.7f);
		noads_but.setScale(0.7f);
		show_menu_but.setScale(1.0f);
		
		
		// The exit buttons are reset only while the dialog shows.
		if(exitm_spr.isVisible())
		{
		exit_no_spr.setAlpha(1.0f); exit_no_spr.setScale(1.0f);
		exityes_spr.setAlpha(1.0f); exityes_spr.setScale(1.0f);
		}
		
		_is_down = -1;
		
		_is_credits_but_down = false;
		_is_show_menu_but_down = false;
		_is_noads_but_down = false;
		return true;
		}
		
		return false;
	}
	
	
		
	
	/**
	 * Marks the app as premium, stores the flag in the shared preferences and removes the no-ads
	 * button from view and touch handling. apply() writes the preference asynchronously, while the
	 * in-memory flag changes at once.
	 */
	public void updateB()
	{
		
		Digits4kidsActivity.mIsPremium = true;
		SharedPreferences.Editor editor = Digits4kidsActivity.mSettings.edit();
		editor.putBoolean(Digits4kidsActivity.APP_PREFERENCES_PREMIUM, Digits4kidsActivity.mIsPremium);
		editor.apply();
		
		noads_but.setVisible(false);
		unregisterTouchArea(noads_but);
	}
	
	 
}
