/*
 * One level of a physics game with five draggable cubes that must be stacked into a column in
 * order. Each cube is a sprite tied to a Box2D body in a 1280x800 box of invisible static walls.
 * Pressing and releasing the start button scatters the cubes, enables dragging and starts a 24 Hz
 * timer. A drag makes the held cube kinematic and moves it on the update thread, then pushes any
 * other cube that left the play area back inside. After a 2 second delay, the timer checks whether
 * the resting cubes sit in the slots for the order 1 to 5 or 5 to 1. If either order holds long
 * enough, the level is complete.
 */
package d4k.adnk.my;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;

public class StolbikLevel extends Levele_class{
	
	Sprite start_but;
	
	final int STOLBIK_BACK3_ID=0;
	final int START_BUT_ID=1;
	final int CUBE2_ID=2;
	final int CUBE3_ID=3;
	final int CUBE4_ID=4;
	final int CUBE5_ID=5;
	final int CUBE1_ID=6;
	/**
	 * Five cubes, so a full success bitmask is 0b11111 = 31.
	 */
	final int CUBES_TOTAL_NUM=5;
	/**
	 * Height in pixels of one stacking slot, used by the timer to place slot bounds.
	 */
	final int BOX_SIZE=100;
	/**
	 * Height of the ground strip; 737 + 63 reaches the 800 pixel screen bottom.
	 */
	final int bottom=63;
	
	Sprite[] 	cube_sprite=new Sprite[CUBES_TOTAL_NUM];
	Body[] 	cubes=new Body[CUBES_TOTAL_NUM];

	
	/**
	 * Set on a cube's first drag move; refr_pos ignores a cube until this is true.
	 */
	boolean[] first_pos = new boolean[CUBES_TOTAL_NUM];
	boolean[] cube_sprite_is_ac_down=new boolean[CUBES_TOTAL_NUM];
	/**
	 * Maps cube index to texture id, so cube 0 is drawn with CUBE1_ID and cube 4 with CUBE5_ID.
	 */
	int[] tr_id_arr=new int[CUBES_TOTAL_NUM];
	
	boolean _is_level_started=false;
	boolean _is_touch=false;
	boolean _is_start_but_down=false;
	
	/**
	 * Bitmasks with bit i set when cube i rests in its slot for the 1 to 5 or the 5 to 1 order.
	 */
	byte success_1_5=0;
	byte success_5_1=0;
	int success_1_5_cnt=0;
	int success_5_1_cnt=0;
	
	int start_cnt=48;  //запуск 2 сек

	
	/**
	 * Density 0.5, elasticity 0.3, friction 0.5 for every cube.
	 */
	private static final FixtureDef FIXTURE_DEF = 
	    	PhysicsFactory.createFixtureDef(0.5f, 0.3f, 0.5f);
	
	StolbikLevel(){
		xmlfilename.add("stolbik.xml");
	}
	
	/**
	 * Clears start, touch and success state; start_cnt and the bodies are left unchanged.
	 */
	void ReInitVars(){
		
		_is_level_started=false;
		_is_touch=false;
		success_1_5=0;
		success_5_1=0;
		success_1_5_cnt=0;
		success_5_1_cnt=0;
		
	}
	
	/**
	 * Converts each other cube's center from meters to pixels (×32) and clamps it into x 52..1228,
	 * y 52..687. A cube that was out of range is teleported back with its angle kept, so a dragged
	 * kinematic cube cannot shove others through the walls.
	 */
	void check_is_allright(int cnum){
		
		for (int i=0;i<CUBES_TOTAL_NUM;i++){
			
			if(i!=cnum){
				float tx=cubes[i].getPosition().x*32f;
				float ty=cubes[i].getPosition().y*32f;
				boolean is_invld=false;
				
				if (tx< 52){
					tx=52;
					is_invld=true;
				}
				if (tx> (1280-52)){
					tx=1280-52;
					is_invld=true;
				}
				if (ty< 52){
					ty=52;
					is_invld=true;
				}
				if (ty>737-50){
					ty=737-50;
					is_invld=true;
				}
				
				if(is_invld)cubes[i].setTransform(tx/32f, ty/32f, cubes[i].getAngle());
			}
		}
		
		
		
		
	}
	/**
	 * Runs on the update thread so velocities are not changed mid physics step.
	 */
	void blow_cubes(){
		
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_PUNCH, 1);
		
        Digits4kidsActivity._main.runOnUpdateThread(new Runnable() {
             @Override
             public void run()
             {
				for (int i=0;i<CUBES_TOTAL_NUM;i++) {				
									
					// x velocity falls in -100..100 and y in 60..180; positive y points down, so
					// cubes are thrown toward the floor.
					cubes[i].setLinearVelocity((float) (-100.+Math.random()*200.0),(float)(60.+Math.random()*120.0));
					cubes[i].setAngularVelocity((float)(Math.random()*4.0));
				}            	
             }
         });
	}
	   
	/**
	 * Defers the move to the update thread; the captured index and coordinates are fixed when the
	 * Runnable is queued.
	 */
	private void refr_pos(final int i,final float xx,final float yy) {
        Digits4kidsActivity._main.runOnUpdateThread(new Runnable() {
             @Override
             public void run()
             {
            	 // Rechecked at run time, so a move queued just before release is dropped.
            	 if(first_pos[i] && cube_sprite_is_ac_down[i]){
	            	 Vector2 pos = Vector2Pool.obtain(xx/32.f,yy/32.f);
	                 cubes[i].setTransform(pos,cubes[i].getAngle());	                 
	                 Vector2Pool.recycle(pos);
	                 check_is_allright(i);
            	 }
             }
         });
	}
	
	void InitAll(){
		
		
		max_tr[0]=6;
		
				
		tr_id_arr[0]=CUBE1_ID;
		tr_id_arr[1]=CUBE2_ID;
		tr_id_arr[2]=CUBE3_ID;
		tr_id_arr[3]=CUBE4_ID;
		tr_id_arr[4]=CUBE5_ID;
		
		// Positive y gravity pulls downward because screen y grows downward.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
    	// Floor top at y 737; the slot math in start_lev counts up from this line.
    	final Shape ground = new Rectangle(0, 737, 1280, bottom);
    	final Shape ceiling = new Rectangle(0, 0, 1280, 2);
        final Shape left = new Rectangle(0, 0, 2, 800);
        final Shape right = new Rectangle(1278, 0, 2, 800);
        ground.setColor(0, 0, 0);
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0, 1);
        PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(mPhysicsWorld, ceiling, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
        // Background is attached before the walls and cubes so it is drawn beneath them.
        attachChild(new Sprite(0,0,  mTPackLib.get(0).get(STOLBIK_BACK3_ID)));
        
        ground.setVisible(false);
        ceiling.setVisible(false);
        left.setVisible(false);
        right.setVisible(false);
        
        attachChild(ground);
        attachChild(ceiling);
        attachChild(left);
        attachChild(right);

        
		// Start button centered at (852, 400).
		registerTouchArea(
				start_but= new Sprite(
						(852-mTPackLib.get(0).get(START_BUT_ID).getWidth()/2)
						,(400-mTPackLib.get(0).get(START_BUT_ID).getHeight()/2)
						, 
						mTPackLib.get(0).get(START_BUT_ID))  
						{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						
				if (pSceneTouchEvent.isActionDown()){
					_is_start_but_down=true;
					start_but.setColor(0.5f, 0.5f, 1.f);
		    		return true;					
				} else {
					// A release only counts if the press began on the button.
					if (pSceneTouchEvent.isActionUp() && _is_start_but_down){
						_is_start_but_down=false;
						start_but.setColor(1.f, 1.f, 1.f);
						blow_cubes();
						_is_level_started=true;
						start_but.setVisible(false);
						// Removed from touch handling so the level cannot be started twice.
						unregisterTouchArea(start_but);
						start_lev();
			    		return true;					
					}
				}
				
				return false;
			}
		});
		
		attachChild(start_but);
		
		for (int i=0;i<CUBES_TOTAL_NUM;i++){
			cube_sprite_is_ac_down[i]=false;
			first_pos[i]=false;
			add_cube(i);
		}
		
	
	     setTouchAreaBindingEnabled(true);
	     
	     // Steps the physics world each frame; the connectors then copy body positions onto the
	     // sprites.
	     this.registerUpdateHandler(this.mPhysicsWorld);
		
		dSprite.add(start_but);
		for (int i=0;i<CUBES_TOTAL_NUM;i++) dSprite.add(cube_sprite[i]);
	}
	public void Loaded(){
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_OUT);
	}

	void level_complete(){
		ramka_success();
	}
	void start_lev(){
		// Fires 24 times a second; with start_cnt 48 the checks begin after 2 seconds and pause
		// while a cube is held.
		registerUpdateHandler(new TimerHandler(1/24f, true, new ITimerCallback()
	      {
	        @Override
	        public void onTimePassed(final TimerHandler pTimerHandler)
	        {	  

	        	if (start_cnt>0) start_cnt--;	        	
	        	if (!_is_touch && start_cnt==0){
	        		
	        		byte success_1_5t=0;
	        		byte success_5_1t=0;
	        		
		        	for (int i=0;i<CUBES_TOTAL_NUM;i++){
	        			
	        			// Only cubes that have nearly stopped (under 10 on each axis) can count
	        			// toward a slot.
	        			if (Math.abs(cubes[i].getLinearVelocity().x)<10.f && Math.abs(cubes[i].getLinearVelocity().y)<10.f){
		        			// For i=0, bot_1_5 is 637, so cube 0 must sit in the bottom slot
		        			// (637..737). For i=4, bot_5_1 is also 637, so in the other order cube
		        			// 4 sits at the bottom.
		        			float bot_1_5 = 737-(i+1)*BOX_SIZE;
		        			float bot_5_1 = 737-(CUBES_TOTAL_NUM-i)*BOX_SIZE;
		        			float top_5_1 = (bot_5_1+BOX_SIZE);	                	
		        			float y = cubes[i].getPosition().y*32f;
			    						    		  		
		        			// Each cube adds its own bit, so 31 means all five are in place.
		        			if ((y > bot_1_5) && (y< (bot_1_5+BOX_SIZE))) success_1_5t+=(1 << i); 	                	
			    		    if ((y > bot_5_1) && (y< top_5_1)) success_5_1t+=(1 << i); 			    		  
	        			}
		        	}
		        	
		        	success_1_5=success_1_5t;
		        	success_5_1=success_5_1t;
		        	
		        	if(success_1_5==31){
		        		success_1_5_cnt++;
		        		// Needs 13 consecutive matching ticks, about 0.54 s. The handler is then
		        		// removed so level_complete fires once.
		        		if (success_1_5_cnt>12){
		        			success_1_5_cnt=13;
		        			unregisterUpdateHandler(pTimerHandler);
		    				level_complete();
		        		}
		        	} else success_1_5_cnt=0;
		        	if(success_5_1==31){
		        		success_5_1_cnt++;
		        		if (success_5_1_cnt>12){
		        			success_5_1_cnt=13;
		        			unregisterUpdateHandler(pTimerHandler);
		    				level_complete();
		        		}
		        	} else success_5_1_cnt=0;
	        	}
	        }}));
		
	}
	
	void add_cube(final int i) {
		
		// x is a third of the free width. y steps by 130 from 87, so cube 4 starts at y 607.
		cube_sprite[i]= new Sprite(
				(1280-mTPackLib.get(0).get(tr_id_arr[i]).getWidth())/3,i*130+87
				, 
				mTPackLib.get(0).get(tr_id_arr[i])){	
			 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				// Before the start the touch is ignored but still consumed, because the method
				// returns true.
				if(_is_level_started) {
	    			if (pSceneTouchEvent.isActionDown()){
	    				cube_sprite_is_ac_down[i]=true;
	    				_is_touch=true;
	    				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_INTERFACE6, 1);	    				
	    				// Kinematic bodies ignore gravity, so the held cube follows the finger
	    				// without falling.
	    				cubes[i].setType(BodyType.KinematicBody);   				
	    				cubes[i].setLinearVelocity(0.0f,0.0f);
	    				cubes[i].setAngularVelocity(0.0f);
	    			} else 	{
	    				if (pSceneTouchEvent.isActionMove() && cube_sprite_is_ac_down[i]){
	    					if(!first_pos[i]) first_pos[i]=true;
		            		float xx=pSceneTouchEvent.getX();
		            		float yy=pSceneTouchEvent.getY();
		            		
		            		// Same bounds as check_is_allright, keeping the cube center inside the
		            		// walls.
		            		if (xx<52) xx=52;
		        			if (xx>1280-52) xx=1280-52;
		        			if (yy<52) yy=52;
		        			if (yy>737-50) yy=737-50;
		        						    		  		        		            		
		        		refr_pos(i,xx,yy);
	    				} else { 
		    				if  (pSceneTouchEvent.isActionUp()){
		    					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_INTERFACE6, 1);
		    					cube_sprite_is_ac_down[i]=false;
		    					// On release the cube becomes dynamic again and falls under
		    					// gravity.
		    					cubes[i].setType(BodyType.DynamicBody);
		    					 _is_touch=false;		    					
		    				}
	    				}
	    			}  
				}
	    		return true;
	    	}
		};	
		
		// The box body takes its size and position from the sprite.
		cubes[i] =PhysicsFactory.createBoxBody(mPhysicsWorld, cube_sprite[i], BodyType.DynamicBody, FIXTURE_DEF);		
		attachChild(cube_sprite[i]);
		// Updates both the sprite's position and its rotation from the body.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(cube_sprite[i], cubes[i], true, true));
		registerTouchArea(cube_sprite[i]);
	}
	
}
