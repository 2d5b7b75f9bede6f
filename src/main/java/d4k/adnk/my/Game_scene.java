/*
 * Keeps one playable level at a time in curr_level and moves it through its whole life. LoadLevel
 * builds the level object for a tag, loads and initializes it, and makes it the engine's scene.
 * ReloadScene restarts that same level in place. UnLoadCurrentLevel tears it down, counts toward
 * the next interstitial ad, and returns to level selection. Pause and key events are passed on
 * only while a level is loaded, since curr_level is null between an unload and the next load.
 */
package d4k.adnk.my;

import android.view.KeyEvent;

import org.anddev.andengine.input.touch.TouchEvent;

public class Game_scene extends MainScene{
	/**
	 * The level now on screen. It is null after UnLoadCurrentLevel, so every method here except
	 * on_pause and KeyPressed assumes a level has been loaded.
	 */
	Levele_class curr_level;

	/**
	 * LoadLevel sets the matching one of these along with curr_level. UnLoadCurrentLevel clears
	 * only curr_level.
	 */
	LabirintLevel _LabirintLevel;
	StairsLevel _StairsLevel;
	PyramidLevel _PyramidLevel;
	BankiLevel _BankiLevel;
	MatreshkaLevel _MatreshkaLevel;
	SharyLevel _SharyLevel;
	lift _LiftLevel;
	SeaStarLevel _SeaStarLevel;
	WindowLevel _WindowLevel;
	StolbikLevel _StolbikLevel;
	VesyLevel _VesyLevel;
	PigSearchLevel _PigSearchLevel;
	PuzzleLevel _PuzzleLevel;
	JirafLevel _JirafLevel;
	TrainLevel _TrainLevel;
	
	Game_scene(){
		
	}
	/**
	 * Returns true for every event without reading it.
	 */
	public boolean SceneTouchEvent(TouchEvent touch_event) {
		return true;
	}
	
    @Override
    public void on_pause() {
    	if(curr_level!=null) curr_level.onPause();
    }
    
    public void KeyPressed(int keyCode, KeyEvent event){
    	if(curr_level!=null) curr_level.KeyPressed(keyCode,event);
    }
    
    /**
     * уничтожить всё и создать всё заново — грубо, но действенно 
     */
    void ReloadScene(){
        // Runs in this order: reset the flag and the level's variables, strip every entity, then
        // rebuild and attach the menu. LoadT and setScene are not called, so the textures and the
        // engine's current scene stay as they were.
        Digits4kidsActivity._is_train_was_sound=false;
    	curr_level.ReInitLevVars();
        curr_level.ReInitVars();
		myGarbageCollection();
		curr_level.InitAll();
        curr_level.attach_menu();
        curr_level.Loaded();
    }
    
    /**
     * отображение рекламы через каждые 3/2 раза выгрузки уровня  
     */
    void check_rekl(){
        if(Digits4kidsActivity.mIsPremium) return;
        Digits4kidsActivity._rekl_cnt--;
        // With the counter at 1, this call drops it to 0. If an ad is already loaded, it is shown
        // and the counter resets to 3. If not, a load is requested and the counter resets to 2, so
        // the next attempt comes one unload sooner.
        if(Digits4kidsActivity._rekl_cnt<=0 && !Digits4kidsActivity.mIsPremium){
            if(Digits4kidsActivity._isLoaded_admob1){ // уже загружена
                Digits4kidsActivity._rekl_cnt=3;
                Digits4kidsActivity._main.showad();
            } else {
                Digits4kidsActivity._main.LoadIntAd();
                Digits4kidsActivity._rekl_cnt=2;
            }
        }       
    }
    
	/**
	 * Releases the level's textures before clearing its entities. It then detaches the level,
	 * nulls curr_level so paused and key callbacks stop reaching it, and updates the ad counter
	 * before switching the scene and music.
	 */
	public void UnLoadCurrentLevel(){
	    Digits4kidsActivity._is_train_was_sound=false;
		curr_level.UnLoadT();
		myGarbageCollection();
		curr_level.detachSelf();
		curr_level=null;
        System.gc();
        check_rekl();
        
		Digits4kidsActivity.my_set_scene(Digits4kidsActivity.SELECT_LEVEL);
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_ISLANDDREAMING);
	}

	/**
	 * Registers this object as the activity's current scene, then creates a fresh level for
	 * tag_id. Every load builds a new instance, even for a tag loaded before.
	 */
	public void LoadLevel(int tag_id){
        Digits4kidsActivity.curr_scene=this;
		switch(tag_id){
		case Digits4kidsActivity.LIFT_LEVEL:
			curr_level = _LiftLevel = new lift();
			break;
		case Digits4kidsActivity.LABIRINT_LEVEL:
			curr_level = _LabirintLevel = new LabirintLevel();
			break;
		case Digits4kidsActivity.PYRAMID_LEVEL:
			curr_level = _PyramidLevel = new PyramidLevel();
			break;
		case Digits4kidsActivity.BANKI_LEVEL:
			curr_level = _BankiLevel = new BankiLevel();
			break;
		case Digits4kidsActivity.STAIRS_LEVEL:
			curr_level = _StairsLevel = new StairsLevel();
			break;
		case Digits4kidsActivity.SHARY_LEVEL:
			curr_level = _SharyLevel = new SharyLevel();
			break;
		case Digits4kidsActivity.PIGSEARCH_LEVEL:
			curr_level = _PigSearchLevel = new PigSearchLevel();
			break;
		case Digits4kidsActivity.VESY_LEVEL:
			curr_level = _VesyLevel = new VesyLevel();
			break;
		case Digits4kidsActivity.SEASTAR_LEVEL:
			curr_level = _SeaStarLevel = new SeaStarLevel();
			break;
		case Digits4kidsActivity.WINDOW_LEVEL:
			curr_level = _WindowLevel = new WindowLevel();
			break;
		case Digits4kidsActivity.MATRESHKA_LEVEL:
			curr_level = _MatreshkaLevel = new MatreshkaLevel();
			break;
		case Digits4kidsActivity.STOLBIK_LEVEL:
			curr_level = _StolbikLevel = new StolbikLevel();
			break;
		case Digits4kidsActivity.PUZZLE_LEVEL:
			curr_level = _PuzzleLevel = new PuzzleLevel();
			break;
		case Digits4kidsActivity.JIRAF_LEVEL:
			curr_level = _JirafLevel = new JirafLevel();
			break;
		case Digits4kidsActivity.TRAIN_LEVEL:
			curr_level = _TrainLevel = new TrainLevel();
			break;
		// Any tag not listed above gets the Stolbik level.
		default:
			curr_level = _StolbikLevel = new StolbikLevel();
			
		}

		// Textures are loaded before InitAll builds the level. Loaded is called last, once the
		// level is already the engine's scene.
		curr_level.LoadT();
		curr_level.InitAll();
        curr_level.attach_menu();
		Digits4kidsActivity.mEngine.setScene(curr_level);
        curr_level.Loaded();
	}
    
    /**
     * Removes the level's child scene, touch areas, update handlers, modifiers and children, then
     * resets the entity. The same level object can then be rebuilt by InitAll or detached.
     */
    private void myGarbageCollection() {
          curr_level.clearChildScene();
          curr_level.clearTouchAreas();
          curr_level.clearUpdateHandlers();
          curr_level.clearEntityModifiers();
          curr_level.detachChildren();
          curr_level.reset();
      }
}
