/*
 * Base scene for levels; its key-press callback and on_pause do nothing here.
 */
package d4k.adnk.my;

import android.view.KeyEvent;

import org.anddev.andengine.entity.scene.Scene;

public class MainScene extends Scene
{

	MainScene(){
		
	}
	
	
	public void KeyPressed(int PressedKey,KeyEvent event)
	{
		
		
	}
	
	public void on_pause()
	{
		
	}

}
