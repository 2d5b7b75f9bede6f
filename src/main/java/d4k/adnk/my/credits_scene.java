/*
 * Shows the credits screen: thirteen text lines stacked and centred on a blue background, with the
 * section headings tinted green and a back button in the lower-right corner. The button shrinks on
 * press and returns to the previous screen only on a release that follows that press. The scene
 * listener restores the button on any release.
 */
package d4k.adnk.my;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

//--------------------------------------------------------------------------------------------
public class credits_scene extends Scene implements Scene.IOnSceneTouchListener {


	//------------------------------------------------------------------------------------------
	boolean _is_back_but_down =false;

	
	
	/**
	 * Entries 0, 2, 4 and 11 are the headings coloured below; text_d must have at least as many
	 * slots as this array has lines.
	 */
	String str_arr[] = { 
			"Game Design",
			"Anna Petrova           Pavel Orlov",
			"Programming",
			"Pavel Orlov",
			"Music",
			"'Island Dreaming' by Tom Fielding",
			"'Key West Sunset' by Tom Fielding",
			"'Underwater world' by Tom Fielding",
			"'Temple of the Mystics' by Mark Holloway'",
			"'Children games on the beach' by Quillmore",
			"Level Complete fanfares by Erik Lund",
			"Sound",
			"Mossgrove                  Lars 'pixelfox' Heden"
	};
	
	Text[] text_d = new Text[13];
	Sprite back_but;
	//------------------------------------------------------------------------------------------
	credits_scene() {
		super();
		this.setBackground(new ColorBackground(0.3f, 0.3f, 1f));
		// --Text
		for(int i=0;i<this.str_arr.length;i++){
			text_d[i] = new Text(Digits4kidsActivity.CAMERA_WIDTH/2, i*50+20, GfxAssets.mFont, str_arr[i], HorizontalAlign.CENTER);
			text_d[i].setPosition((Digits4kidsActivity.CAMERA_WIDTH-text_d[i].getWidth())/2, i*55+20);
			
			this.attachChild(text_d[i]);
		}
		text_d[0].setColor(0.5f, 1f, 0.5f);
		text_d[2].setColor(0.5f, 1f, 0.5f);
		text_d[4].setColor(0.5f, 1f, 0.5f);
		text_d[11].setColor(0.5f, 1f, 0.5f);
		
	
		// -- BackButton back button
		back_but = new Sprite(Digits4kidsActivity.CAMERA_WIDTH - GfxAssets.mBckButTR.getWidth()-10, Digits4kidsActivity.CAMERA_HEIGHT - GfxAssets.mBckButTR.getHeight()-10,
				GfxAssets.mBckButTR) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// A press shrinks the button to 70 %; only an up after that press resets it,
				// returns through _credits_scene.back() and plays the menu sound.
				if (pSceneTouchEvent.isActionDown()) {
					_is_back_but_down = true;
					back_but.setScale(0.7f);
				
					return true;
				} else if (pSceneTouchEvent.isActionUp() && _is_back_but_down) {
					_is_back_but_down = false;
					back_but.setScale(1.0f);


					Digits4kidsActivity._credits_scene.back();
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENUSEL, 1);

					return true;
				}
				return false;
			}
		};
		this.registerTouchArea(back_but);
		this.attachChild(back_but);
		
		// --------------------------- Touches ------------------------------
		this.setOnSceneTouchListener(this);
		// With binding on, AndEngine keeps sending the move and up events of a touch to the area
		// or listener that received its down.
		this.setTouchAreaBindingEnabled(true);
		this.setOnSceneTouchListenerBindingEnabled(true);
	}// cons eof

	//------------------------------------------------------------------------------------------
	//--Touch event callback for this scene------------------------------------------
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Any release anywhere clears the press and restores full size, so dragging off the button
		// cancels it without going back.
		if (pSceneTouchEvent.isActionUp()) {

			_is_back_but_down = false;
			back_but.setScale(1.0f);

			return true;
		}
		return false;
	}// oste eof

}
