/*
 * Builds the level picker scene. The constructor assembles the parallax background, the animated
 * decorations, the back, arrow and page-dot controls on fixed_entity, the level boxes, and two
 * full-screen overlays, then routes scene touches through onSceneTouchEvent to a scroll detector
 * and a click detector. A touched box records its index in iItemClicked, and onClick then starts a
 * delayed load through level_picked. Page changes go through set_cur_page, which clamps the page
 * index, updates the dots and starts the ShiftCam animation, while set_add_cont keeps the fixed
 * controls and overlays aligned with the moving camera. _is_shifting and _is_buying block most
 * input while they are set.
 */
package d4k.adnk.my;

import static d4k.adnk.my.MyTexturePackerSpritesheet.*;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Level picker with 15 level boxes in one row, viewed as 5 pages of 3. The camera scrolls
 * sideways, and fixed_entity, loading_rect and ad_rect are moved with it so they stay fixed on
 * screen.
 */
public class Select_level_scene extends MainScene implements  ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener {

	Sprite krutilka;
	Sprite musicbut,musicbut_crest;
	Sprite soundbut,soundbut_crest;
	
 /**
  * Set while a level load is pending. It blocks a second load and keeps iItemClicked from being
  * reset on touch up.
  */
 boolean _is_clicked_level=false;
 boolean _is_buying=false;
 
 /**
  * Both this flag and the next are cleared on every touch up in onSceneTouchEvent.
  */
 boolean _is_buy_close_down=false;
 boolean _is_buy_but_down=false;


 	/**
 	 * Twenty rays spaced 0.314 rad apart, so 20 * 0.314 = 6.28 covers a full turn.
 	 */
 	Sprite[] rays = new Sprite[20];

 	float mcnt=0;
 	/**
 	 * The five entries are advanced at five different rates on each 24 Hz tick.
 	 */
 	float[] mcnt2 = new float[5];	

 	/**
 	 * Per-ray phase that drives the pulsing vertical scale of each ray.
 	 */
 	float[] mcnt3 = new float[20];

 	int[] dig_arr={C1_ID,C2_ID,C3_ID,C4_ID,C5_ID};
 	float r_r=0;
 	   
 	   
/**
 * Records which sound button got the last press (2 music, 3 sound), so a release toggles only that
 * button.
 */
int _is_down_idx=-1;
	/**
	 * Holds the controls that must stay still on screen. set_add_cont moves it with the camera.
	 */
	Entity fixed_entity = new Entity();
	
	// Levels cups
	public Sprite[] kubok_spr = new Sprite[Digits4kidsActivity.MENU_ITEMS_NUM];
	
	
	// Scroller
	private float mMinX = 0;
	/**
	 * Upper bound for mCurrentX while dragging, computed in CreateMenuBoxes.
	 */
	private float mMaxX = 0;
	/**
	 * Camera offset from the page 0 position. The camera centre x is always set to mCurrentX +
	 * 640.
	 */
	private float mCurrentX = 0f;
	/**
	 * Captured on touch down. On release, onScroll compares mCurrentX with it to decide whether to
	 * flip the page.
	 */
	private float start_mCurrentX = 0f;
			
	/**
	 * Index of the box under the most recent touch, or -1 when there is none.
	 */
	private int iItemClicked = -1; 
	/**
	 * True while the ShiftCam animation runs. It blocks page changes and the detectors.
	 */
	private boolean _is_shifting=false;
    private List<TextureRegion> texture_columns = new ArrayList<TextureRegion>();
	private List<Sprite> sprite_columns = new ArrayList<Sprite>();
    private SurfaceScrollDetector mScrollDetector;
 
    boolean _is_down=false;
    boolean click_is_down=false;
    
    public int g_tmp1=999;
    public  int g_tmp2=0;
    
    // pages
    int current_page_idx=0;
    int current_page_idx_prev=0;
    
    int click_start_cnt=0;
    
    Sprite[] circles_on = new Sprite[5];
    Sprite[] circles_off = new Sprite[5];

    private ClickDetector mClickDetector;
    
    
    Sprite left_but, right_but,back_but;

    
    Rectangle loading_rect;
    Rectangle ad_rect;
    
    boolean _is_back_but_down=false;
	//---------------------------------------
	Select_level_scene()
	{
		
		
		// The order of texture_columns is the level order that CreateMenuBoxes relies on when it
		// reads index i.
		for(int ii=0;ii<Digits4kidsActivity.MENU_ITEMS_NUM;ii++)
		{
	        texture_columns.add(GfxAssets.mLevelMenuTR[ii]);
		}
		
        
		// Runs before fixed_entity is attached at the end of setup, and attaches the spinner and
		// rays to fixed_entity.
		FromMainScene();
		
		
	    // Both detectors only see events that onSceneTouchEvent passes to them.
	    mScrollDetector = new SurfaceScrollDetector(this);
	    mClickDetector = new ClickDetector(this);
	    
	    left_but=new Sprite(10,Digits4kidsActivity.CAMERA_HEIGHT-(GfxAssets.mLeftTR.getHeight()+10),GfxAssets.mLeftTR) {
	    	@Override
	    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
	    			float pTouchAreaLocalX, float pTouchAreaLocalY) {
	    // Reacts to any touch action, not just down. It lowers the page and starts the shift, and
	    // ShiftCam later restores the scale to 1.
	    if (!_is_shifting && (current_page_idx>0) && !_is_buying){
	    		
	        	left_but.setScale(0.7f);
	        	current_page_idx--;
					set_cur_page();
	            return true;
	    }
	    return false;
	}
	    };
	    
	    right_but=new Sprite(Digits4kidsActivity.CAMERA_WIDTH-(GfxAssets.mLeftTR.getWidth()+10),Digits4kidsActivity.CAMERA_HEIGHT-(GfxAssets.mLeftTR.getWidth()+10),GfxAssets.mRightTR) {
	    	@Override
	    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
	    			float pTouchAreaLocalX, float pTouchAreaLocalY) {
	    // Page 4 is the last of the five pages, so the right arrow stops there.
	    if (!_is_shifting && current_page_idx<4 && !_is_buying){
	    		
	        	right_but.setScale(0.8f);
	        	current_page_idx++;
					set_cur_page();
	            return true;
	    }
	    return false;
	}
	    };
	 
	    
	    // back button
	    
	    
	    back_but=new Sprite(10,10,GfxAssets.mBckButTR)
	    {
		    	@Override
		    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    		// Press then release: a down arms _is_back_but_down, and only an up while
		    		// armed returns to the main menu. onSceneTouchEvent clears the flag on
		    		// scene-level downs.
		    		if(pSceneTouchEvent.isActionDown() && !_is_buying)
		    		{
		    			_is_back_but_down=true;
		    	        back_but.setScale(0.7f);
		    			
		                return true;
		    		}
		    		else
		    		if(pSceneTouchEvent.isActionUp() && _is_back_but_down)
		    		{
		    			_is_back_but_down=false;
		    	        back_but.setScale(1f);
		    	        exit2mainmenu();
		    	        
		                return true;
		    		}
		    		
		    		return false;
		    	}
	    };
		fixed_entity.attachChild(back_but);
		
		
    	registerTouchArea(back_but);
	    
	    
	    // circles under boxes
	    
	    int i1=0;
        // Dots sit at x = 515 + 50 * i on row 750. For example, i = 2 gives x = 615.
        for (int i = 0; i < 5; i++) {
        	circles_on[i]=new Sprite(50+50*i1+465,750,GfxAssets.mCirc1TR);
        	// A final copy lets the anonymous dot capture its own page number.
        	final int page=i1;
        	
        	// Only the "off" dots are touch areas. Tapping one jumps straight to that page,
        	// because the current page's dot is hidden.
        	circles_off[i]=new Sprite( 50+50*i1+465,750,GfxAssets.mCirc2TR){
        		
            	@Override
            	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            			float pTouchAreaLocalX, float pTouchAreaLocalY) {
            if (!_is_shifting && !_is_buying){
            		
    	        	current_page_idx=page;
    					set_cur_page();
                    return true;
            }
            return false;
        }
        	};        	
        	
        	// Each on/off pair overlaps, and exactly one of the pair is visible.
        	circles_on[i].setVisible(false);
    		fixed_entity.attachChild(circles_on[i]);
    		fixed_entity.attachChild(circles_off[i]);
    		
        	registerTouchArea(circles_off[i]);
        	i1++;
        }
    	
        
        circles_on[0].setVisible(true);
        circles_off[0].setVisible(false);
        

// arrows
		
		fixed_entity.attachChild(left_but);
		fixed_entity.attachChild(right_but);
		
        registerTouchArea(left_but);
    	registerTouchArea(right_but);
    
    	// fixed_entity is attached before the boxes, so the boxes draw above it.
    	attachChild(fixed_entity);
    	

    	CreateMenuBoxes();
    
    	
    	// loading
 	   loading_rect=new Rectangle(0, 0, Digits4kidsActivity.CAMERA_WIDTH, Digits4kidsActivity.CAMERA_HEIGHT);
 	   // A full-screen black overlay with a centred loading sprite, shown during the half-second
 	   // delay before a level loads.
 	   loading_rect.setColor(0, 0, 0);
 	    Sprite loading=new Sprite((loading_rect.getWidth()-GfxAssets.mLoadingTR.getWidth())/2,(loading_rect.getHeight()-GfxAssets.mLoadingTR.getHeight())/2,GfxAssets.mLoadingTR);
 	    loading_rect.attachChild(loading);
 	    loading_rect.setVisible(false);
 	    attachChild(loading_rect);
 	    
 	    // ad panel
 	   ad_rect=new Rectangle(0, 0, Digits4kidsActivity.CAMERA_WIDTH, Digits4kidsActivity.CAMERA_HEIGHT);
 	   // While this panel is visible, onClick refuses to start a level load.
 	   ad_rect.setColor(0, 0, 0);
 	   attachChild(ad_rect);
 	  ad_rect.setVisible(false);
 	    
        // touch etc
        
     	
		setOnSceneTouchListener(this);
    	// Binding keeps delivering the moves and the release of a touch to the area or listener
    	// that received its down.
    	setTouchAreaBindingEnabled(true);
    	setOnSceneTouchListenerBindingEnabled(true); 
	}
	
	
	//-------------------------------------------------------
	void FromMainScene()
	{
		// Each entity's factor scales its drift. Entities with factor 0 stay still, and negative
		// factors drift the opposite way.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
		
		
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(0,0,GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(MAIN_BACK1_ID))));
		
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(1078,11,GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(SUNNY_ID))));
		
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-6f, new Sprite(0,0,GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(BACK_CLOUDS_ID))));
		
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-2f, new Sprite(0,20,GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(BACK_SHARY_ID))));
		

		
		// Positions the sprite so that its bottom edge sits at y 847.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0f, new Sprite(0,847-GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(MAIN_BACK2_ID).getHeight(),GfxAssets.mTPackLib.get(MAINMENU_LIST2).get(MAIN_BACK2_ID))));
		
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5f, new Sprite(0,947-GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(BACK_TREES_ID).getHeight(),GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(BACK_TREES_ID))));
		
		setBackground(autoParallaxBackground);
		
		// Attached to fixed_entity so it keeps its screen position while the camera scrolls.
		krutilka=new Sprite(270,102,GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(KRUTILKA_ID));
		fixed_entity.attachChild(krutilka);
		
		
		
        for (int i = 0; i < 20; i++) {
            // Uses 0.314 rad per ray to match the 18-degree rotation step on the rotation line, 20
            // * 18 = 360.
            final double angle = i * 0.314f;

            rays[i] = new Sprite(1165 + (float) (Math.cos(angle) * (170)),(float) ((Math.sin(angle) * (170))+10.5f), GfxAssets.mTPackLib.get(MAINMENU_LIST1).get(RAY_ID));
            // Scaling from the bottom middle makes rays grow outward from their base.
            rays[i].setScaleCenterY(rays[i].getHeight());
            rays[i].setScaleCenterX(rays[i].getWidth()/2);
            rays[i].setScaleX(0.7f);
            rays[i].setRotation(i*18+90);
            fixed_entity.attachChild(rays[i]);
        }
        
        
 	    // A repeating timer at 24 Hz that animates the spinner and rays for the whole life of the
 	    // scene.
 	    this.registerUpdateHandler(new TimerHandler(1 / (24.0f), true, new ITimerCallback() {

  public void onTimePassed(final TimerHandler pTimerHandler) { 
 		krutilka.setRotation(krutilka.getRotation()+0.2f);

             for (int i = 0; i < 20; i++) {
                 final double angle = i * 0.314f+r_r;
                 // Ray i orbits (1160, 15) at radius 165 and angle i * 0.314 + r_r. Its rotation
                 // adds r_r converted to degrees by 180/3.14.
                 rays[i].setPosition(((float) (1160 + (Math.cos(angle) * (165)))), ((float) (15 + (Math.sin(angle) * (165)))));
                 rays[i].setRotation((float) (i*18+90+r_r*(180/3.14)));
                 
                 
                 // sin stays within -1..1, so scaleY stays within 0.5..1.1.
                 rays[i].setScaleY((float) (0.8f+(Math.sin(mcnt3[i])*0.3f)));
                 if(mcnt3[i]>6.28){mcnt3[i]=0;}
                 // The step sin(i) * 0.4 is negative for some rays (i = 4 gives about -0.30), so
                 // their phase falls. The reset fires only above 6.28.
                 mcnt3[i]+=(Math.sin(i)*0.4f);
                }
             // Advances the orbit by 0.01 rad per tick and wraps after one turn.
             r_r+=0.01f;
             if(r_r>6.28){r_r=0f;}
             
             mcnt2[0]+=0.05f;
             mcnt2[1]+=0.15f;
             mcnt2[2]+=0.1f;
             mcnt2[3]+=0.08f;
             mcnt2[4]+=0.06f;
             
         }
 	    }));
 	    
 	   musicbut = new Sprite(10,10,GfxAssets.mSubMenuMusicTR){
 	    	@Override
 	    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
 	    			float pTouchAreaLocalX, float pTouchAreaLocalY) {
 	            
 	    		// A release toggles isMusicOn only if the last press landed on this button.
 	    		// MusicOnOff then applies the new state.
 	    		if(pSceneTouchEvent.isActionUp() &&  (_is_down_idx==2))
 	            {
 	            musicbut.setAlpha(1f);
 		        musicbut.setScale(0.7f);

 	            
 	           if(Digits4kidsActivity.isMusicOn) {	Digits4kidsActivity.isMusicOn=false; }
 	           else { Digits4kidsActivity.isMusicOn=true; }
 	           Digits4kidsActivity.MusicOnOff();
 	            
 	            return true;
 	            }
 	    		else
 	            if(pSceneTouchEvent.isActionDown())
 	            {
 	            	_is_down_idx=2;
 	            this.setAlpha(0.5f);
 		        this.setScale(0.5f);
 		        return true;
 	            }
 	    		return false;
 	            
 	            
 	    		
 	    	}
 	    };
 	   
 	   musicbut_crest = new Sprite(0,0,GfxAssets.crestTR); 	   
 	   soundbut_crest = new Sprite(0,0,GfxAssets.crestTR); 	   
 	   
 	   soundbut = new Sprite(130,10,GfxAssets.mSubMenuSoundTR){
 	    	@Override
 	    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
 	    			float pTouchAreaLocalX, float pTouchAreaLocalY) {
 	            
 	            // Same press/release pattern as the music button, keyed on index 3 and SoundOnOff.
 	            if(pSceneTouchEvent.isActionUp() &&  (_is_down_idx==3))
 	            {
 	            this.setAlpha(1f);
 		        this.setScale(0.7f);
 	            
 	           if(Digits4kidsActivity.isSoundOn) {	Digits4kidsActivity.isSoundOn=false; }
 	           else { Digits4kidsActivity.isSoundOn=true; }
 	           Digits4kidsActivity.SoundOnOff();
 	          
 	            return true;
 	            }
 	    		else
 	            if(pSceneTouchEvent.isActionDown())
 	            {
 	            	_is_down_idx=3;
 	            this.setAlpha(0.5f);
 		        this.setScale(0.5f);
 		        return true;
 	            }
 	    		return false;
 	            

 	            
 	    		

 	    	}
 	    };
     
        // Scaling from the top-left corner keeps the corner in place when the buttons shrink on
        // press.
        musicbut.setScaleCenter(0, 0);
        soundbut.setScaleCenter(0, 0);
        musicbut.setScale(0.7f);
        soundbut.setScale(0.7f);
        
	
	}
	
	
    /**
     * Stores the chosen level and recentres the camera on the page 0 position before handing off
     * to the game scene.
     */
    void level_picked(int curr_level_idx){
        Digits4kidsActivity.curr_level_idx=curr_level_idx;
        
        // to center
        Digits4kidsActivity.mCamera.setCenter(640,  400);
        
        
        Digits4kidsActivity.myGame_scene.LoadLevel(curr_level_idx);

    }
 
	public void PrepareCamera() {
		// One page spans three items plus three gaps. With item 300 and gap 40, page 2 gives 2 *
		// 1020 = 2040, so the camera centre x is 2680.
		float add_x=((Digits4kidsActivity.MenuItemWidth*3+Digits4kidsActivity.MenuItemsDelay*3)*current_page_idx);

        mCurrentX=add_x;
        
        Digits4kidsActivity.mCamera.setCenter(640+add_x,  400);
        
        // move circles
        set_add_cont(add_x);
        
	}

	
	@Override
	public void KeyPressed(int keyCode, KeyEvent event)
	{
		// Keys are ignored until the game has loaded. Menu and back both leave, unless a purchase
		// is in progress.
		if(Digits4kidsActivity._GameLoaded)
		{
	        if ((keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_BACK)) {
	            if(!_is_buying)
	            	exit2mainmenu();

	        }
		}
	}
	

	
	void exit2mainmenu()
	{
        // Resets the page, scroll offset and camera so the next visit starts on page 0.
        Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_MAIN);

		// exit to main menu
        mCurrentX=0;
        current_page_idx=0;
	    Digits4kidsActivity.mCamera.setCenter(640,  400);
        // The argument is not used. set_add_cont realigns from the camera centre set just above.
        set_add_cont(0);
        
        
		
		Digits4kidsActivity.my_set_scene(Digits4kidsActivity.MAIN_MENU);

	}
	
	
    private void CreateMenuBoxes() {
    	// Centres three boxes and two gaps on screen. With width 1280, item 300 and gap 40, x =
    	// (1280 - 900 - 80) / 2 = 150.
    	int x=(Digits4kidsActivity.CAMERA_WIDTH-Digits4kidsActivity.MenuItemWidth*3-Digits4kidsActivity.MenuItemsDelay*2)/2;
    	int y=(Digits4kidsActivity.CAMERA_HEIGHT-Digits4kidsActivity.MenuItemHeight)/2;
    	
    	int item=0;
    	for (int i = 0; i < Digits4kidsActivity.MENU_ITEMS_NUM; i++) {
    		// itemToLoad always equals i, because item rises in step with the loop.
    		final int itemToLoad=item;
    		
    		Sprite box=new Sprite(x,y,texture_columns.get(i)){
    			@Override
    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
    					float pTouchAreaLocalX, float pTouchAreaLocalY) {
    				// Returns false so the scene listener and detectors still get the event.
    				// onClick reads iItemClicked afterwards.
    				iItemClicked=itemToLoad;
    				return false;
    			}
    		};
    		item++;
    		
    		// cup shown on completed levels
    		kubok_spr[i]=new Sprite(box.getWidth()-GfxAssets.mPrizeTR.getWidth()/2-20f,box.getHeight()-GfxAssets.mPrizeTR.getHeight()/2-20f,GfxAssets.mPrizeTR);
    		kubok_spr[i].setScale(0.7f);
    		// Bit i of mLevelsComplete marks level i as done. For example, a value of 5 (binary
    		// 101) shows cups on levels 0 and 2.
    		if((Digits4kidsActivity.mLevelsComplete & (1<<i))>0){
    			kubok_spr[i].setVisible(true);
    		}
    		else
    		{
    			kubok_spr[i].setVisible(false);
    		}
    		box.attachChild(kubok_spr[i]);
    		
    		sprite_columns.add(box);
    		attachChild(box);
    		registerTouchArea(box);
    		
    		x+=Digits4kidsActivity.MenuItemsDelay+Digits4kidsActivity.MenuItemWidth;
    	}
    	
    	mMinX=0;
    	// x has passed the last box. With x0 = 150, item 300, gap 40 and 15 boxes, x = 5250 and
    	// mMaxX = 5250 - 80 + 900 = 6070.
    	mMaxX=x-Digits4kidsActivity.MenuItemsDelay*2+Digits4kidsActivity.MenuItemWidth*3;

    }
    
    
    //-------------------------------------------------------
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
    {
        // The detectors receive nothing during a page shift or a purchase, so drags and clicks are
        // dropped then.
        if (!_is_shifting && !_is_buying) 
        {
     	    if(pSceneTouchEvent.isActionDown()){
     	        start_mCurrentX = mCurrentX;
     	    _is_back_but_down=false;
	        }
             mScrollDetector.onTouchEvent(pSceneTouchEvent);
             mClickDetector.onTouchEvent(pSceneTouchEvent);
        }
	    // Touch-up cleanup runs even while shifting or buying.
	    if(pSceneTouchEvent.isActionUp()){
	        _is_buy_but_down=false;
	        _is_buy_close_down=false;
	        // A touch that started no level load forgets the box it began on.
	        if(!_is_clicked_level) iItemClicked=-1;
	    }

        
        // Always reports the event as consumed.
        return true;
    }

    @Override
    public void onClick(ClickDetector pClickDetector, TouchEvent pSceneTouchEvent)
    {
    
        if (!_is_shifting && !_is_buying) 
        {
        // x1..x2 is the strip that page current_page_idx occupies in scene coordinates, and y1..y2
        // is the box row. A click must land inside both.
        int x1=(Digits4kidsActivity.CAMERA_WIDTH-Digits4kidsActivity.MenuViewSize)/2+current_page_idx*(Digits4kidsActivity.MenuViewSize+Digits4kidsActivity.MenuItemsDelay);
        int y1=(Digits4kidsActivity.CAMERA_HEIGHT-(Digits4kidsActivity.MenuItemHeight))/2;

        int x2=(Digits4kidsActivity.MenuViewSize)+x1;
        int y2=(Digits4kidsActivity.MenuItemHeight)+y1;
        
        g_tmp1=(int) (pSceneTouchEvent.getX()-x1);
        g_tmp2=(int) (x2-pSceneTouchEvent.getX());

        if(pSceneTouchEvent.getX()>=x1 && pSceneTouchEvent.getX()<=x2){
            if((pSceneTouchEvent.getY()>=y1) && (pSceneTouchEvent.getY()<y2)){
                 // Needs a recorded box, no load already pending, and the ad panel hidden.
                 if((iItemClicked>=0) && (!_is_clicked_level) && !ad_rect.isVisible()) {
                     
                	 _is_clicked_level=true;
                	 loading_rect.setVisible(true);
                	 Digits4kidsActivity.PlaySound(GfxAssets.SOUND_MENU1A, 1);
                	 
                	 
                	 // The 0.5 s delay lets the overlay and sound appear before loading. The
                	 // handler unregisters itself first, so it fires once.
                	 this.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
                         public void onTimePassed(final TimerHandler pTimerHandler1) {

                        	unregisterUpdateHandler(pTimerHandler1);
                             
                        	 // iItemClicked is still valid here because onSceneTouchEvent leaves
                        	 // it alone while _is_clicked_level is true.
                        	 level_picked(iItemClicked);
                             loading_rect.setVisible(false);
                             _is_clicked_level=false;
                        		
                     
		                 }
                 }));

                 }}
        }
         
        }
    }
    
    /**
     * Clamps the page to 0..4, swaps the visible dots, plays the scroll sound, then asks ShiftCam
     * to move. The dots change even if ShiftCam declines because a shift is already running.
     */
    void set_cur_page(){
        
        // check bounds
        if(current_page_idx<0){ current_page_idx=0; }
        if(current_page_idx>=4){ current_page_idx=4; }

        for(int i=0;i<5;i++){
            if(i==current_page_idx){
                circles_on[i].setVisible(true);
                circles_off[i].setVisible(false);                        	
            }
            else 
            {
                circles_on[i].setVisible(false);
                circles_off[i].setVisible(true);                        	
            }
            
        }
        
	   Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SCROLL, 1);

 	   ShiftCam();
        
    }
    
    
    
    
	// Scroll listener
	//-------------------------------------------------------
	@Override
	public void onScroll(final ScrollDetector pScrollDetector, final TouchEvent pTouchEventM, final float pDistanceX, final float pDistanceY) {
		
        // On release, a drag of more than 120 units flips one page. A smaller drag calls
        // set_cur_page with the same page, which snaps back.
        if (!_is_buying) 
        {
        if(pTouchEventM.isActionUp()){

        	// Dragging the finger left makes pDistanceX negative, which raises mCurrentX. For
        	// example, start 0 and current 150 moves to the next page.
        	if(mCurrentX-start_mCurrentX>120){ current_page_idx++; }
        	else
        	if(mCurrentX-start_mCurrentX<-120){ current_page_idx--; }

        	
        	set_cur_page();
        	
        } else
        {
            // check y pos
            int y1=(Digits4kidsActivity.CAMERA_HEIGHT-(Digits4kidsActivity.MenuItemHeight))/2;
            int y2=(Digits4kidsActivity.MenuItemHeight)+y1;
            // Drags outside the box row do not scroll.
            if(pTouchEventM.getY()<y1 || pTouchEventM.getY()>y2)
            {
                return;
            }
            
        	// A move that would leave mMinX..mMaxX is dropped whole rather than clamped.
        	if (this.mCurrentX - pDistanceX < this.mMinX) {
                return;
            } else if (this.mCurrentX - pDistanceX > this.mMaxX) {
                return;
            }

         // The camera moves opposite to the finger, and mCurrentX tracks the same offset.
         Digits4kidsActivity.mCamera.offsetCenter(-pDistanceX, 0);
         this.mCurrentX -= pDistanceX;
         
         // move circles
         set_add_cont(-pDistanceX);
         
         
        }
        }
    }
	
	
	/**
	 * The parameter is ignored. Positions come from the camera centre minus 640, so a centre of
	 * 2680 places the fixed layers at x 2040.
	 */
	void set_add_cont(float pDistanceX){

	        fixed_entity.setPosition(Digits4kidsActivity.mCamera.getCenterX()-640, 0);
	        loading_rect.setPosition(Digits4kidsActivity.mCamera.getCenterX()-640, 0);
	        ad_rect.setPosition(Digits4kidsActivity.mCamera.getCenterX()-640, 0);
	        
	        
        	
	        
	    };
	    


		
		/**
		 * Animates the camera toward the page target at 48 Hz, moving at most 30 units per tick.
		 * Going from 0 to 1020 takes 34 ticks, about 0.71 s.
		 */
		void ShiftCam()
			{
							
				// Does nothing while a shift is already running. Otherwise it sets _is_shifting so
				// touches are blocked until the target is reached.
				if(!_is_shifting && !_is_buying){ _is_shifting=true;
				 final float resultX0=((Digits4kidsActivity.MenuItemWidth*3+Digits4kidsActivity.MenuItemsDelay*3)*current_page_idx);
					    this.registerUpdateHandler(new TimerHandler(1 / (48.0f), true, new ITimerCallback() {

				
		            public void onTimePassed(final TimerHandler pTimerHandler) {
		     		   
		               if(mCurrentX!=resultX0){

		               				 // Calc X
		            	             float dx=(resultX0-mCurrentX);
		            	             // Clamps the step to at most 30 units in either direction.
		            	             // The final step covers the remaining distance.
		            	             if(dx>30){dx=30;}
		            	        	 else
		            	        		if(dx<-30){dx=-30;} 

		            	             mCurrentX+=dx;
		            	             
		            	             Digits4kidsActivity.mCamera.setCenter(mCurrentX+640,  400);
		            	             
		            	             // add cont
		            	             set_add_cont(mCurrentX);
		                  }
		        		
		               else
		               {
		            	     // At the target, snaps exactly, realigns the fixed layers, stops the
		            	     // timer, restores the arrow scale and re-enables input.
		            	     Digits4kidsActivity.mCamera.setCenter(resultX0+640,  400);
		                     set_add_cont(resultX0);

			        	     unregisterUpdateHandler(pTimerHandler);
		            	     
		            	     
				             right_but.setScale(1f);
				             left_but.setScale(1f);

		            	     _is_shifting=false;
		               }
			    }
				    }));
					
					
					}
			}

	    
	    

}
