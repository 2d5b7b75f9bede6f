/*
 * Overlay menu scene with play, replay and exit buttons plus music and sound toggles, all drawn as
 * children of one background sprite. The buttons share _is_down: a down stores the button's index
 * (0 to 4) and shrinks it to 0.7, and only an up on that same button acts, sending a menu code to
 * the static listener sc or flipping a setting. A down on empty space stores 100, and an up on
 * empty space after it resumes with MENU_PLAY.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Menu1 extends CameraScene implements Scene.IOnSceneTouchListener{

	Sprite but1,but2,but3;
	Sprite musicbut,musicbut_crest,soundbut_crest,soundbut;
	/**
	 * Shared by every Menu1 instance and set through SetListener.
	 */
	static Levele_class sc;
	/**
	 * -1 for nothing pressed, 0 to 4 for a button, 100 for empty space.
	 */
	int _is_down = -1;
	
	public Menu1 (final Camera pCamera)
	{
		super(pCamera);
		
		// Buttons are children of the background, so their coordinates are relative to it.
		final Sprite backgr = new Sprite(360,240,GfxAssets.mSubMenubackTR);
		
		but1 = new Sprite(35,25,GfxAssets.mSubMenuPlayTR){
			@Override			
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
                       , final float pTouchAreaLocalX
                       , final float pTouchAreaLocalY) {
					
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 0;
					but1.setScale(0.7f);
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && (_is_down==0) )
				{
					sc.onMenuItemClicked(Digits4kidsActivity.MENU_PLAY);
					_is_down = -1;
					but1.setScale(1.0f);
					return true;
				}
				
				return false;
			}
		};
		backgr.attachChild(but1);
		
		but2 = new Sprite(210,25,GfxAssets.mSubMenuReplayTR){
			@Override			
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
                       , final float pTouchAreaLocalX
                       , final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 1;
					but2.setScale(0.7f);
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && (_is_down==1) )
				{
					sc.onMenuItemClicked(Digits4kidsActivity.MENU_RESET);
					_is_down = -1;
					but2.setScale(1.0f);
					return true;
				}
				
				return false;
			}
		};
		backgr.attachChild(but2);
		
		but3 = new Sprite(385,25,GfxAssets.mSubMenuExitTR){
			@Override			
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
                       , final float pTouchAreaLocalX
                       , final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 2;
					but3.setScale(0.7f);
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && (_is_down==2) )
				{
					sc.onMenuItemClicked(Digits4kidsActivity.MENU_QUIT);
					but3.setScale(1.0f);
					_is_down = -1;
					return true;
				}
				
				return false;
			}
		};
		backgr.attachChild(but3);
		
		musicbut = new Sprite(125,210,GfxAssets.mSubMenuMusicTR){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
                       , final float pTouchAreaLocalX
                       , final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 3;
					musicbut.setScale(0.7f);
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && (_is_down==3) )
				{
					//В_это_месте_включение_выключение_музыки
					
					if(Digits4kidsActivity.isMusicOn)
						Digits4kidsActivity.isMusicOn = false;
					else Digits4kidsActivity.isMusicOn = true;
					Digits4kidsActivity.MusicOnOff();
					
					musicbut.setScale(1.0f);
					_is_down = -1;
					return true;
				}
				
				return false;
			}
		};
		// Each crest is a child at its toggle's origin, so it moves and scales with that toggle.
		soundbut_crest = new Sprite(0,0,GfxAssets.crestTR);
		musicbut_crest = new Sprite(0,0,GfxAssets.crestTR);
		
		soundbut = new Sprite(300,210,GfxAssets.mSubMenuSoundTR){
			@Override			
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent
                       , final float pTouchAreaLocalX
                       , final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown())
				{
					_is_down = 4;
					soundbut.setScale(0.7f);
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && (_is_down==4) )
				{
					//В_это_месте_включение_выключение_ЗВУКА в настройках
					
					if(Digits4kidsActivity.isSoundOn)
						Digits4kidsActivity.isSoundOn = false;
					else Digits4kidsActivity.isSoundOn = true;
					
					Digits4kidsActivity.SoundOnOff();
					
					soundbut.setScale(1.0f);
					_is_down = -1;
					return true;
				}
				
				return false;
			}
		};
		
		
		backgr.attachChild(musicbut);
		backgr.attachChild(soundbut);
		musicbut.attachChild(musicbut_crest);
		soundbut.attachChild(soundbut_crest);
		
		this.attachChild(backgr);
		
		this.registerTouchArea(but1);
		this.registerTouchArea(but2);
		this.registerTouchArea(but3);
		this.registerTouchArea(but2);		
		this.registerTouchArea(but3);
		this.registerTouchArea(musicbut);this.registerTouchArea(soundbut);
		
		// The scene listener gets only touches that no button claimed, including an up that lands
		// off the pressed button.
		this.setOnSceneTouchListener(this);		
	}
	
	@Override
	public Menu1 getChildScene() {
		return (Menu1)super.getChildScene();
	}
	
	@Override
	public void setChildScene(final Scene pMenuScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) throws IllegalArgumentException {
		if(pMenuScene instanceof Menu1) {
			super.setChildScene(pMenuScene, pModalDraw, pModalUpdate, pModalTouch);
		} else {
			throw new IllegalArgumentException("MenuScene accepts only MenuScenes as a ChildScene.");
		}
	}

	@Override
	public void clearChildScene() {
		// The child is reset before it is detached; with no child nothing happens.
		if(this.getChildScene() != null) {
			this.getChildScene().reset();
			super.clearChildScene();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		
		if(pSceneTouchEvent.isActionDown())
		{
			_is_down = 100;
		}
		else if(pSceneTouchEvent.isActionUp())
		{
			// Every up restores the toggles' size and opacity, because a press that ends off its
			// toggle never reaches that toggle's up branch.
			musicbut.setAlpha(1.0f);
			musicbut.setScale(1.0f);
			soundbut.setAlpha(1.0f);
			soundbut.setScale(1.0f);
			
			// Down and up both on empty space resume play; any other up clears the pressed state
			// and unshrinks the three main buttons.
			if(_is_down==100)
			{
				sc.onMenuItemClicked(Digits4kidsActivity.MENU_PLAY);
				_is_down = -1;
				return true;
			}
			else
			{
				_is_down = -1;
				but1.setScale(1.0f);
				but2.setScale(1.0f);
				but3.setScale(1.0f);
			}			
		}						
		return false;
	}

	@Override
	public void back() {
		super.back();
	}

	@Override
	public void reset() {
		super.reset();
	}

	public void closeMenuScene() {
		this.back();
	}
	
	/**
	 * Must be called before any button is released, or sc is null when onMenuItemClicked is
	 * called.
	 */
	public static void SetListener(final Levele_class sc1) {
		sc = sc1;
	}
}
