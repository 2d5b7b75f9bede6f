/*
 * Runs a balloon-counting level in which three baskets hang from red balloons and each basket
 * shows a target number from 1 to 9. The player drags a plus balloon onto a basket to add a
 * balloon, or taps a balloon to pop it, until every basket's count matches its target. InitAll
 * builds only the physics world, background and help card, and releasing the help card calls
 * InitStart, which creates the baskets, balloons, number plates and a 24 Hz timer. Each balloon is
 * a dynamic body pushed up by the world's negative-y gravity and tied to its basket's static body
 * by a distance joint. kor_count is the shared state: add_balloon and remove_balloon change it,
 * and the timer turns it into a basket height and checks for the win.
 */
package d4k.adnk.my;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SharyLevel extends Levele_class implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {
	
	/**
	 * Shared by the basket and balloon bodies: density 0.5, elasticity 0.3 and friction 0.5, in
	 * PhysicsFactory.createFixtureDef's argument order.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.5f, 0.3f, 0.5f);
    
    /**
     * Indexes into the first texture pack, mTPackLib.get(0); the largest of them, 19, is the value
     * InitAll stores in max_tr[0].
     */
    final int SHARY_BACK1_ID = 0;
    final int HELP_ID = 1;
    final int CLOUD4_ID = 2;
    final int KORZINA_ID = 3;
    final int CLOUD1_ID = 4;
    final int CLOUD3_ID = 5;
    final int CLOUD2_ID = 6;
    final int TABL5_ID = 7;
    final int TABL2_ID = 8;
    final int TABL9_ID = 9;
    final int TABL6_ID = 10;
    final int TABL4_ID = 11;
    final int TABL1_ID = 12;
    final int TABL3_ID = 13;
    final int TABL7_ID = 14;
    final int TABL8_ID = 15;
    final int SHARIK_RED1_ID = 16;
    final int SHARIK_RED3_ID = 17;
    final int SHARIK_RED_ADD_ID = 18;
    final int SHARIK_RED2_ID = 19;


    /**
     * KOR_NUMS sizes every per-basket array, and SHARIK_NUM is the number of plates, one for each
     * value from 1 to 9; SHARIK_W and SHARIK_H put the balloon's string point at local (31, 68),
     * since 63 / 2 is integer division.
     */
    final int KOR_NUMS = 3;
    final int SHARIK_NUM = 9;
    final int SHARIK_W = 63;
    final int SHARIK_H = 68;

	

	
	/**
	 * The plate for value n is stored at TAB_TR[n-1].
	 */
	TextureRegion[] TAB_TR = new TextureRegion[SHARIK_NUM]; 
	/**
	 * Balloons of baskets 0, 1 and 2 use TR1, TR2 and TR3, and remove_balloon compares these
	 * references to tell which basket a balloon belongs to.
	 */
	TextureRegion SHARIK_RED_TR1, SHARIK_RED_TR2, SHARIK_RED_TR3, SHARIK_RED_ADD_TR;

	Sprite[] korzina_spr = new Sprite[KOR_NUMS];
	Sprite cloud1_spr, cloud2_spr, cloud3_spr, cloud4_spr;
	Sprite add_balloon_move_spr, help_spr;
	
    /**
     * True from a touch-down on the draggable plus balloon until that touch is released, whether
     * on a basket drop zone or elsewhere on the scene.
     */
    boolean plus_is_down = false;
    /**
     * Target count for each basket, each in 1..9.
     */
    int zag_chslo1, zag_chslo2, zag_chslo3;
    
    /**
     * Set once the level is won, which stops popping in onAreaTouched.
     */
    boolean lev_succ = false;
    /**
     * Swing phases in radians, advanced by the timer; starting near pi/2 makes cos nearly zero, so
     * basket 0 starts almost level.
     */
    float kor_rot = 1.570f;
    float cloud_rot = 1.570f;
    byte help_timer = 0;

	/**
	 * Invisible 200x300 drop zones, one per basket, that are registered as touch areas only while
	 * the plus balloon is held.
	 */
	Rectangle[] kor_rect = new Rectangle[KOR_NUMS];
	Body[] kor_body = new Body[KOR_NUMS];
	/**
	 * kor_result_y is the pixel y each basket is easing towards, and kor_count_prev is the count
	 * that target was computed from, so a difference between the two means the count has changed.
	 */
	float[] kor_result_y = new float[KOR_NUMS];
	byte[] kor_count = new byte[KOR_NUMS];
	byte[] kor_count_prev = new byte[KOR_NUMS];

	/**
	 * g_tmp1 counts touch-downs and g_tmp_str holds the last touched area as a string; both are
	 * written in onAreaTouched.
	 */
	int g_tmp1 = 0;
	String g_tmp_str = "";
	
	SharyLevel(){
		xmlfilename.add("shary.xml");
	}
	
    @Override
    void ReInitVars(){
    	plus_is_down = false;
	    lev_succ = false;
	    kor_rot = 1.570f;
	    cloud_rot = 1.570f;
	    help_timer = 0;  
    }
    
    
    @Override
    void InitAll(){
    	max_tr[0] =  19;

	    
	    
	    // Scene y grows downward, so negative-y gravity pushes the dynamic balloon bodies up the
	    // screen and keeps their joints stretched.
	    mPhysicsWorld = new PhysicsWorld(new Vector2(0, -4.903325f), true);

		attachChild(new Sprite(0, 0, mTPackLib.get(0).get(SHARY_BACK1_ID)));
	    
	    
	    // The help card is shown first. A release on it hides it, stops its updates and runs
	    // InitStart, so no baskets or balloons exist until then; a touch-down returns false and is
	    // left unhandled.
	    help_spr = new Sprite(70, 30, mTPackLib.get(0).get(HELP_ID)) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()){
                	unregisterTouchArea(help_spr);
                    help_spr.setVisible(false);
                    help_spr.setIgnoreUpdate(true);
                    InitStart();
                    return true;
                }
                else{
                    return false;
                }
            	
            }
        };
        attachChild(help_spr);
        registerTouchArea(help_spr);

	    
	}
		
	/**
	 * Builds the playable level. It is run from the help card's release handler and relies on the
	 * mPhysicsWorld that InitAll created.
	 */
	void InitStart(){
		

		TAB_TR[0] = mTPackLib.get(0).get(TABL1_ID);
		TAB_TR[1] = mTPackLib.get(0).get(TABL2_ID);
		TAB_TR[2] = mTPackLib.get(0).get(TABL3_ID);
		TAB_TR[3] = mTPackLib.get(0).get(TABL4_ID);
		TAB_TR[4] = mTPackLib.get(0).get(TABL5_ID);
		TAB_TR[5] = mTPackLib.get(0).get(TABL6_ID);
		TAB_TR[6] = mTPackLib.get(0).get(TABL7_ID);
		TAB_TR[7] = mTPackLib.get(0).get(TABL8_ID);
		TAB_TR[8] = mTPackLib.get(0).get(TABL9_ID);
		SHARIK_RED_ADD_TR = mTPackLib.get(0).get(SHARIK_RED_ADD_ID);
		
		SHARIK_RED_TR1 = mTPackLib.get(0).get(SHARIK_RED1_ID);
		SHARIK_RED_TR2 = mTPackLib.get(0).get(SHARIK_RED2_ID);
		SHARIK_RED_TR3 = mTPackLib.get(0).get(SHARIK_RED3_ID);
	    
		

	    // Drop zone for basket 0, starting at local y -150 so it reaches above the basket. A
	    // release over it while the plus balloon is held adds a balloon here, sends the plus
	    // balloon home and unregisters all three zones; plus_is_down is cleared first, so
	    // onSceneTouchEvent's reset branch cannot act on the same release.
	    kor_rect[0] = new Rectangle(0, -150, 200,300) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()&&plus_is_down){
            		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SHARNADUL,1);
                	
                	plus_is_down = false;
                	unregisterTouchArea(kor_rect[0]);		
                	unregisterTouchArea(kor_rect[1]);		
                	unregisterTouchArea(kor_rect[2]);		
                	add_balloon_move_spr.setPosition(1150, 670);
                	add_balloon_move_spr.setScale(1.5f);
                	add_balloon(0);
                	return true;
            	}
            	else return false;
            }
        };
        
	    // Works the same as the zone for basket 0, but adds to basket 1.
	    kor_rect[1] = new Rectangle(0, -150, 200,300) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()&&plus_is_down){
            		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SHARNADUL,1);
                	
                	plus_is_down = false;
                	unregisterTouchArea(kor_rect[0]);		
                	unregisterTouchArea(kor_rect[1]);		
                	unregisterTouchArea(kor_rect[2]);		
                	add_balloon_move_spr.setPosition(1150, 670);
                	add_balloon_move_spr.setScale(1.5f);
                	add_balloon(1);
                	return true;
            	}
            	else return false;
            }
        };
        

	    // Works the same as the zone for basket 0, but adds to basket 2.
	    kor_rect[2] = new Rectangle(0, -150, 200,300) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionUp()&&plus_is_down){
            		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SHARNADUL,1);
                	
                	plus_is_down = false;
                	unregisterTouchArea(kor_rect[0]);		
                	unregisterTouchArea(kor_rect[1]);		
                	unregisterTouchArea(kor_rect[2]);		
                	add_balloon_move_spr.setPosition(1150, 670);
                	add_balloon_move_spr.setScale(1.5f);
                	add_balloon(2);
                	return true;
            	}
            	else return false;
            }
        };

        // The zones are only hit areas and are never drawn.
        kor_rect[0].setVisible(false);  
        kor_rect[1].setVisible(false);  
        kor_rect[2].setVisible(false);  
        
	    // The y of 400 holds only until the height loop below moves each body to 730 - 45 * count.
	    korzina_spr[0] = new Sprite(200, 400, mTPackLib.get(0).get(KORZINA_ID));
	    korzina_spr[1] = new Sprite(500, 400, mTPackLib.get(0).get(KORZINA_ID));
	    korzina_spr[2] = new Sprite(800, 400, mTPackLib.get(0).get(KORZINA_ID));


	    cloud1_spr = new Sprite(100, 50, mTPackLib.get(0).get(CLOUD1_ID));
	    // Standard alpha blending, set for this cloud only.
	    cloud1_spr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    
	    
	    cloud2_spr = new Sprite(700, 300, mTPackLib.get(0).get(CLOUD2_ID));
	    cloud3_spr = new Sprite(300, 600, mTPackLib.get(0).get(CLOUD3_ID));
	    cloud4_spr = new Sprite(600, 500, mTPackLib.get(0).get(CLOUD4_ID));

	   
	    // Clouds are attached before the baskets, so they are drawn behind them.
	    attachChild(cloud1_spr);
	    attachChild(cloud2_spr);
	    attachChild(cloud3_spr);
	    attachChild(cloud4_spr);
	    
	    
	    // Drop zones are children of their baskets, so they follow each basket's position and
	    // swing.
	    korzina_spr[0].attachChild(kor_rect[0]);
	    korzina_spr[1].attachChild(kor_rect[1]);
	    korzina_spr[2].attachChild(kor_rect[2]);
		
		
	    for(int i=0;i<KOR_NUMS;i++){
	    	// Each basket rotates around local (100, 0), the same point where balloon strings and
	    	// joints attach.
	    	korzina_spr[i].setRotationCenter(100, 0);
		    Body boxBody;
		    
		    attachChild(korzina_spr[i]);	
			// A static body sized from the sprite; the simulation never moves it, and only this
			// class's setTransform calls do.
			boxBody = PhysicsFactory.createBoxBody(mPhysicsWorld, korzina_spr[i], BodyDef.BodyType.StaticBody, FIXTURE_DEF);

			
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(korzina_spr[i], boxBody));
			
			kor_body[i] = boxBody;
			kor_count[i] = 0;
			kor_count_prev[i] = 0;
			// A first value only; the height loop below replaces it.
			kor_result_y[i] = korzina_spr[i].getY(); 
		    
	    }   	
	    
	    // target balloon counts for the three baskets (1..9)
	    zag_chslo1 = (int) Math.round(Math.random() * 8 + 1);
	    // Math.random() lies in [0, 1), so the rounded result is 1..9, with 1 and 9 half as likely
	    // as the other values; for example, 0.3 gives round(3.4) = 3.
	    zag_chslo2 = (int) Math.round(Math.random() * 8 + 1);
	    zag_chslo3 = (int) Math.round(Math.random() * 8 + 1);
	    
	    // starting counts differ from the targets
	    int sluch_kol = (int) Math.round(Math.random() * 7 + 1);
	    // Adds an offset in 1..8 to the target; for example, target 7 with offset 5 gives 12.
	    sluch_kol += zag_chslo1;
	    int sluch_kol2 = (int) Math.round(Math.random() * 7 + 1);
	    sluch_kol2 += zag_chslo2;
	    int sluch_kol3 = (int) Math.round(Math.random() * 7 + 1);
	    sluch_kol3 += zag_chslo3;
	    

	    // Wrapping sums above 9 gives a start in 1..9 that never equals the target, because the
	    // offset is 1..8: 12 becomes 3.
	    if(sluch_kol>9) sluch_kol-=9;
	    if(sluch_kol2>9) sluch_kol2-=9;
	    if(sluch_kol3>9) sluch_kol3-=9;
	    // Each add_balloon call raises kor_count, so after these loops each count equals its start
	    // value.
	    for(int i=0;i<sluch_kol;i++) add_balloon(0);
	    for(int i=0;i<sluch_kol2;i++) add_balloon(1);
	    for(int i=0;i<sluch_kol3;i++) add_balloon(2);
	    
	    // Targets 1..9 select plates 0..8, and each plate is attached to its basket at local (50,
	    // 100) so it swings with the basket.
	    Sprite zag1_spr = new Sprite(50, 100, TAB_TR[zag_chslo1-1]);
	    Sprite zag2_spr = new Sprite(50, 100, TAB_TR[zag_chslo2-1]);
	    Sprite zag3_spr = new Sprite(50, 100, TAB_TR[zag_chslo3-1]);
	    
	    
	    korzina_spr[0].attachChild(zag1_spr);
	    korzina_spr[1].attachChild(zag2_spr);
	    korzina_spr[2].attachChild(zag3_spr);
	    
	    
	    
	    // basket height depends on the number of balloons holding it
	    for(int i=0;i<KOR_NUMS;i++){
	    	// Each balloon lifts the basket 45 px from 730; for example, 3 balloons give y 595,
	    	// which is sent to Box2D as 595 / 32 = 18.59.
	    	int kor_y = 730-kor_count[i]*45; 
	    	kor_body[i].setTransform(kor_body[i].getPosition().x, kor_y/32.0f, kor_body[i].getAngle());
	    	// Recording the count and target here marks each basket as settled, so the timer does
	    	// not move it on its first tick.
	    	kor_count_prev[i] = kor_count[i];
	    	kor_result_y[i]=kor_y;
	    }	

        // A fixed plus icon at the home position; the draggable copy is attached after it and
        // drawn on top, so an icon stays visible while the copy is dragged.
        Sprite add_ball_spr = new Sprite(1150, 670, SHARIK_RED_ADD_TR);
        add_ball_spr.setScale(1.5f);
	    attachChild(add_ball_spr);
	    
	    add_balloon_plus();
	    
	    
	    // Runs 24 times a second until the win: it swings the baskets, drifts the clouds, eases
	    // basket heights and checks the counts.
	    registerUpdateHandler(new TimerHandler(1.0f/24.0f, true, new ITimerCallback()
	    {    
	   	       @Override
	   	       public void onTimePassed(final TimerHandler pTimerHandler) {
	   	
	    	   // At 0.03 rad per tick, one swing cycle takes about 6.28 / 0.03 = 210 ticks, near
	    	   // 8.7 s, and the clouds at 0.01 rad take three times as long.
	    	   kor_rot += 0.03;
	   	       if(kor_rot>=6.28) kor_rot=0;
	   	       cloud_rot += 0.01;
	   	       if(cloud_rot>=6.28) cloud_rot=0;
	   	       // Angles are set directly on the static bodies: basket 0 swings up to 0.3 rad each
	   	       // way, basket 1 up to 0.2 rad with a phase offset, and basket 2 only about 0.016
	   	       // rad.
	   	       kor_body[0].setTransform(kor_body[0].getPosition(), (float) (Math.cos(kor_rot)*0.3f));
	   	       kor_body[1].setTransform(kor_body[1].getPosition(), (float) (Math.cos(kor_rot+0.5)*0.2f));
	   	       kor_body[2].setTransform(kor_body[2].getPosition(), (float) (Math.cos(kor_rot+1.5)*0.01592356711626053f));

	   	       // Each cloud oscillates horizontally around a fixed centre at a fixed height,
	   	       // replacing the position it was created with.
	   	       cloud1_spr.setPosition((float) (150+Math.cos(cloud_rot)*(70)), 100);   
	   	       cloud2_spr.setPosition((float) (900-Math.cos(cloud_rot+0.5)*(40)), 180);
	   	       cloud3_spr.setPosition((float) (300+Math.cos(cloud_rot+1.0f)*(50)), 500);
	   	       cloud4_spr.setPosition((float) (650-Math.cos(cloud_rot+2.0f)*60), 370);
	   	       
	   	       // move each basket gradually towards its target height
	   	       for(int i=0;i<KOR_NUMS;i++){
	   	    	   // The gap to the target in pixels, truncated toward zero, so any gap under 1 px
	   	    	   // counts as arrived.
	   	    	   int kor_y = (int) (kor_result_y[i] - (kor_body[i].getPosition().y*32.0f));
	   	    	   if(kor_y!=0){
	   	    		   // Moves 0.005 m per pixel of gap, which is 16% of the gap each tick, so the
	   	    		   // basket slows as it nears; for example, a 45 px gap first closes by 7.2
	   	    		   // px.
	   	    		   Vector2 vect = Vector2Pool.obtain(kor_body[i].getPosition().x, kor_body[i].getPosition().y+(kor_y*0.005f));
	   	    		   kor_body[i].setTransform(vect, kor_body[i].getAngle());
	   	    		   Vector2Pool.recycle(vect);
	   	    	   }
	   	    	   else{
	   	    		   // A count that changed while the basket was moving becomes a new target
	   	    		   // only after the basket arrives, and the next tick starts moving it.
	   	    		   if(kor_count[i]!=kor_count_prev[i]){
	   	    			   kor_count_prev[i]=kor_count[i];
	   	    			   kor_result_y[i] = 730-kor_count[i]*45;
	   	    		   }
	   	    	   }
	   	       }
	   	       
	   	       // The level is won when all three counts match their targets, and the timer
	   	       // unregisters itself, so swinging and easing stop.
	   	       if(kor_count[0]==zag_chslo1&&kor_count[1]==zag_chslo2&&kor_count[2]==zag_chslo3){
	   	    	   unregisterUpdateHandler(pTimerHandler);
	   	    	   level_success();
	   	       }
	   	       
	   	}
	    }));
	    
        // This scene itself handles releases outside a drop zone (onSceneTouchEvent) and balloon
        // pops (onAreaTouched).
        setOnSceneTouchListener(this);
        // Binding ties each touch to the area that received its touch-down; level_success turns
        // binding off again.
        setTouchAreaBindingEnabled(true);
        setOnSceneTouchListenerBindingEnabled(true);
        this.setOnAreaTouchListener(this);
        
        // The physics world starts stepping only now, after all bodies and joints exist.
        registerUpdateHandler(mPhysicsWorld);

	    dSprite.add(korzina_spr[0]);
	    dSprite.add(korzina_spr[1]);
	    dSprite.add(korzina_spr[2]);
	    
	    dSprite.add(cloud1_spr);
	    dSprite.add(cloud2_spr);
	    dSprite.add(cloud3_spr);
	    dSprite.add(cloud4_spr);
	    // add_balloon_move_spr is set by the add_balloon_plus call above, which must run before
	    // this line.
	    dSprite.add(add_balloon_move_spr);
	    dSprite.add(help_spr);
	   

	    dShape.add(kor_rect[0]);
	    dShape.add(kor_rect[1]);
	    dShape.add(kor_rect[2]);
	}
	
	/**
	 * Creates the draggable plus balloon at home (1150, 670). A touch-down enlarges it, sets
	 * plus_is_down and registers the three drop zones, and later moves keep it centred under the
	 * finger using its unscaled texture size. It always returns false, so each touch also reaches
	 * the scene's onAreaTouched, where remove_balloon ignores it because of its texture.
	 */
	private void add_balloon_plus(){

    	 add_balloon_move_spr = new Sprite(1150, 670, SHARIK_RED_ADD_TR){
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()) {
                	plus_is_down=true;
                	add_balloon_move_spr.setScale(3.0f);
                	registerTouchArea(kor_rect[0]);
                	registerTouchArea(kor_rect[1]);
                	registerTouchArea(kor_rect[2]);
                	
            		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ITEMPICK2,1);


                }
                else if(pSceneTouchEvent.isActionMove()&&plus_is_down) {
                	add_balloon_move_spr.setPosition(
                			pSceneTouchEvent.getX()-add_balloon_move_spr.getTextureRegion().getWidth()/2,
                			pSceneTouchEvent.getY()-add_balloon_move_spr.getTextureRegion().getHeight()/2);
                }
                return false;
            }

		};     
	    add_balloon_move_spr.setScale(1.5f);
	    attachChild(add_balloon_move_spr);
	    registerTouchArea(add_balloon_move_spr);

	}

	/**
	 * Adds one balloon tied to basket kor_idx and does nothing once the basket holds 9. The count
	 * is raised before the joint is built, so the length uses the new count: a fourth balloon gets
	 * 1.0 + 0.3 * 4 = 2.2 m, about 70 px, and each later balloon floats higher.
	 */
	private void add_balloon(final int kor_idx){

		final Line shar_line;
		if(kor_count[kor_idx]==9) return;
	    TextureRegion sharik_tr = SHARIK_RED_TR1;
	    if(kor_idx==1) sharik_tr = SHARIK_RED_TR2;
	    if(kor_idx==2) sharik_tr = SHARIK_RED_TR3;

	    kor_count[kor_idx]++;
	    // Spawns over the basket's string point (x + 100) and 100 px above its top, using TR1's
	    // size for all three colours.
	    final Sprite sharik_spr = new Sprite(korzina_spr[kor_idx].getX()+100-(SHARIK_RED_TR1.getWidth()/2),korzina_spr[kor_idx].getY()-100-SHARIK_RED_TR1.getHeight(), sharik_tr);

	    
	    // A diamond with vertices one unit from the body centre along each axis.
	    final Vector2[] sharik_vect = {
        	new Vector2(0, -1),
        	new Vector2(1, 0),
        	new Vector2(0, 1),
        	new Vector2(-1, 0), };
        
        Body sharik_body =  PhysicsFactory.createPolygonBody(mPhysicsWorld, sharik_spr, sharik_vect, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        
	    // These endpoints are replaced on every update of the connector below.
	    shar_line = new Line(200.0f, 400.0f, 100.0f, 250.0f);  
	    shar_line.setColor(0.447f, 0.455f, 0.478f);
	    attachChild(sharik_spr);
	    sharik_spr.attachChild(shar_line);
	    // The balloon has no touch handler of its own, so its touches fall through to the scene's
	    // onAreaTouched, which pops it.
	    registerTouchArea(sharik_spr);
	    

	    // keep the string drawn from the balloon to its basket
	    mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sharik_spr,sharik_body, true, true){
        	@Override
        	public void onUpdate(final float pSecondsElapsed){
	        	// After the body moves the sprite, the string is redrawn from the balloon's bottom
	        	// centre to the basket's string point in the balloon's local space, so it stays
	        	// attached as the balloon rotates and the basket swings.
	        	super.onUpdate(pSecondsElapsed);
	        	shar_line.setPosition(SHARIK_W/2, SHARIK_H, 
	        			sharik_spr.convertSceneToLocalCoordinates(korzina_spr[kor_idx].getX()+100, korzina_spr[kor_idx].getY())[0],
	        			sharik_spr.convertSceneToLocalCoordinates(korzina_spr[kor_idx].getX()+100, korzina_spr[kor_idx].getY())[1]);
        	}
        });
	    

			
			DistanceJointDef distJointDef = new DistanceJointDef();
		    
		    // World anchors in metres (pixels / 32): the balloon's bottom centre and the basket's
		    // top at x + 100.
		    Vector2 anchorA = new Vector2((sharik_spr.getX()+SHARIK_W/2)/32.0f, (sharik_spr.getY()+SHARIK_H)/32.0f); 
		    Vector2 anchorB = new Vector2((korzina_spr[kor_idx].getX()+100)/32.0f, (korzina_spr[kor_idx].getY())/32.0f);
		    
		    // initialize derives a length from the anchors, and the next line replaces it.
		    distJointDef.initialize(sharik_body, kor_body[kor_idx], anchorA, anchorB);
		    distJointDef.length = 1.0f + 0.3f* kor_count[kor_idx];
		    distJointDef.collideConnected = false;
		    // A soft spring rather than a rigid link, so balloons bob on their strings.
		    distJointDef.frequencyHz = 4;
		    distJointDef.dampingRatio = 0.5f;
		    
		    mPhysicsWorld.createJoint(distJointDef);
    
	}
	
	/**
	 * Pops a balloon, using the sprite's texture region to find its basket. The count drops only
	 * when it is above 1, so each basket keeps at least one balloon, and tapping the last one does
	 * nothing. Sprites with any other texture, such as the plus balloon or help card, are ignored,
	 * and the timer later lowers the basket to match its new count.
	 */
	void remove_balloon(final Sprite sharik_spr){
		if(sharik_spr.getTextureRegion() == SHARIK_RED_TR1 || sharik_spr.getTextureRegion() == SHARIK_RED_TR2||sharik_spr.getTextureRegion() == SHARIK_RED_TR3){
			if(sharik_spr.getTextureRegion() == SHARIK_RED_TR1){
				if(kor_count[0]>1) kor_count[0]--;
				else return;
			}
			else if(sharik_spr.getTextureRegion() == SHARIK_RED_TR2){
				if(kor_count[1]>1) kor_count[1]--;
				else return;
			}
			else if(sharik_spr.getTextureRegion() == SHARIK_RED_TR3){
				if(kor_count[2]>1) kor_count[2]--;
				else return;
			}
	
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SHAR_LOPNUL,1);
    	
		// Finds the body through the connector that add_balloon registered for this sprite; Box2D
		// also deletes the joints attached to a destroyed body, so the string joint goes with it.
		final PhysicsConnector sharikPhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sharik_spr);
		
    	mPhysicsWorld.unregisterPhysicsConnector(sharikPhysicsConnector);
        mPhysicsWorld.destroyBody(sharikPhysicsConnector.getBody());

      	// The touch area is removed as well, so a detached sprite cannot be popped again.
      	unregisterTouchArea(sharik_spr);
    	detachChild(sharik_spr);
    	
    	// Only asks the VM to collect garbage.
    	System.gc();
    	
    	
		}
	    
		 
	}
	/**
	 * Marks the win and ends interaction: the plus balloon and drop zones stop taking touches,
	 * lev_succ stops popping, and both touch bindings are turned off before ramka_success runs.
	 */
	void level_success(){
		
		lev_succ = true;
    	unregisterTouchArea(this.add_balloon_move_spr);			
    	unregisterTouchArea(this.kor_rect[0]);			
    	unregisterTouchArea(this.kor_rect[1]);			
    	unregisterTouchArea(this.kor_rect[2]);	

        setTouchAreaBindingEnabled(false);
        setOnSceneTouchListenerBindingEnabled(false);	
	    
	    
		ramka_success();		
	}

    @Override
    public void Loaded() {
    	super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_KEYWESTSUNSET);
    }


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.isActionUp()&&plus_is_down){
        	add_balloon_move_spr.setPosition(1150, 670);
        	add_balloon_move_spr.setScale(1.5f);
    		plus_is_down=false;
	    	unregisterTouchArea(kor_rect[0]);			
	    	unregisterTouchArea(kor_rect[1]);			
	    	unregisterTouchArea(kor_rect[2]);	
	    	 
	    }
		return false;
	}

	/**
	 * Scene-wide area listener, reached for any registered area whose own handler returned false;
	 * before the win it handles every touch-down and nothing else.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		
	    // Balloons are popped on touch down. The cast filters out non-sprite areas, and
	    // remove_balloon ignores sprites that are not balloons.
	    if(pSceneTouchEvent.isActionDown()&&!lev_succ){
	    	
	    	g_tmp1++;
	        Sprite touched_spr = null;
	    	boolean is_cast = false;
	    	try{
	    		touched_spr = (Sprite)pTouchArea;
	    		is_cast = true;
	    	}
	        catch (ClassCastException e) {}

            if(touched_spr==null){
	            g_tmp_str = null;
            }
            else{
                g_tmp_str = touched_spr.toString();
            }		    	
    		// Casts again only when the first cast succeeded, and remove_balloon checks the
    		// texture itself.
    		if(is_cast) remove_balloon((Sprite)pTouchArea);			
			
	    	

	    	// Marks the touch-down as handled even when the area was not a balloon.
	    	return true;
	    }
	    else return false;

	}

}
