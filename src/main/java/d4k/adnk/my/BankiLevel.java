/*
 * Runs a digit-sorting level on a physics scene. A one-second repeating timer drops fifty digit
 * balls, one per tick, onto an invisible tilted ramp. Once all fifty exist, the same timer lifts
 * unfiled balls back to the spawn point, one per tick. Pressing a ball stores its index in
 * _is_down and freezes it, scene move events drag it, and releasing it over the jar whose index
 * equals the ball's digit index files it. Ball state lives in parallel arrays indexed by ball
 * number. After nine balls are filed, lev_complete hangs each jar on its ball and spins them in a
 * ring.
 */
package d4k.adnk.my;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;

public class BankiLevel extends Levele_class implements Scene.IOnSceneTouchListener{
	
  /**
   * Ball fixture: density 0.5, elasticity 0.3, friction 0.5.
   */
  private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.5f, 0.3f, 0.5f);

  Scene _this_scene;
  Sprite back1;

  final int BACK1_ID=0;
  final int BANKA2_ID=1;
  final int BANKA3_ID=2;
  final int BANKA4_ID=3;
  final int BANKA6_ID=4;
  final int BANKA1_ID=5;
  final int BANKA7_ID=6;
  final int BANKA8_ID=7;
  final int BANKA5_ID=8;
  final int BANKA9_ID=9;
  final int D6_ID=10;
  final int D5_ID=11;
  final int D1_ID=12;
  final int D3_ID=13;
  final int D2_ID=14;
  final int GREEN1_ID=15;
  final int RED1_ID=16;
  final int D9_ID=17;
  final int YELLOW1_ID=18;
  final int D7_ID=19;
  final int D4_ID=20;
  final int D8_ID=21;

  /**
   * Digit index n selects digs_tx_id_arr[n], which shows digit n+1, and it matches jar n.
   */
  final int[] cols_tx_id_arr = new int[] {GREEN1_ID,RED1_ID,YELLOW1_ID};
  final int[] digs_tx_id_arr = new int[] {D1_ID,D2_ID,D3_ID,D4_ID,D5_ID,D6_ID,D7_ID,D8_ID,D9_ID};
  final int[] banki_tx_id_arr = new int[] {BANKA1_ID,BANKA2_ID,BANKA3_ID,BANKA4_ID,BANKA5_ID,BANKA6_ID,BANKA7_ID,BANKA8_ID,BANKA9_ID};

  /**
   * Indices of filed balls, in filing order, counted by ex_cnt; each jar accepts only once, so the
   * count stops at nine.
   */
  int[] except_arr = new int[10];
  
  boolean[] banka_full_arr = new boolean[9];
  
  /**
   * Sized 50 to match the spawn limit main_cnt<50; num_arr holds each ball's digit index from 0 to
   * 8.
   */
  PhysicsConnector[] PhysicsConnector_arr = new PhysicsConnector[50];
  int[] num_arr = new int[50];
  Body[] circle_body = new Body[50];
  Sprite[] circle_sprite = new Sprite[50];
  
  Sprite[] banka = new Sprite[9];
  int[] arr_dig_n = new int[9];
  
  boolean[] used_digs = new boolean[9];
  boolean fl=false;
  int ex_cnt=0;
  int main_cnt=0;
  int second_cnt=0;
  /**
   * Index of the ball being held, or -1 when none is held.
   */
  int _is_down=-1;
  
  /**
   * Phase angle in radians for the finale ring.
   */
  float fsh=0f;
  
  
  boolean flag1=false;

  BankiLevel(){
	  
	  xmlfilename.add("banki.xml");
  }
  
  @Override
  void ReInitVars(){
	  // Clears counters and flags only; InitAll refills the arrays.
	  fl=false;
	  ex_cnt=0;
	  main_cnt=0;
	  second_cnt=0;
	  _is_down=-1;
	  fsh=0f;
	  flag1=false;

  }
  
  int g_tmp1=-1;

  @Override
  void InitAll() {
	  
	  max_tr[0]=21;

	  _this_scene=this;
	  int tempi;
	  int i;
	  
	  for (i=0; i<9; i++){
		  banka_full_arr[i]=false;
		  used_digs[i]=false;
	  }
	  
	  // random permutation of the digits for the last nine circles
	  for (i=0; i<9; i++){
		  boolean cont1=false;
		  while (!cont1){
			  // Redraws until it gets an unused index, so arr_dig_n ends as a permutation of 0..8.
			  // Balls 41..49 use it, which guarantees a ball exists for every jar.
			  tempi=(int) Math.round((Math.random()*8.0f));
			  if (!used_digs[tempi]){
				  used_digs[tempi]=true;
				  arr_dig_n[i]=tempi;
				  cont1=true;
			  }
		  }
	  }
	  
	  // Gravity points down the screen because AndEngine's y axis grows downward.
	  mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
	  Rectangle ground = new Rectangle(0, 100, 1480, 10);
	  Rectangle sideWall = new Rectangle(0, 0, 2, 800);
	  ground.setColor(0.0f, 1.0f, 0.0f);
	  ground.setRotationCenter(0.0f, 0.0f);
	  // Rotating the 1480-px ground 21.1 degrees about its left end makes a ramp that falls to the
	  // right. The wall at x=0 stops balls rolling off to the left.
	  ground.setRotation(21.1f);
	  
	  ground.setVisible(false);
	  sideWall.setVisible(false);
	  final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1f, 0f, 1f);	  
	  PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
	  PhysicsFactory.createBoxBody(this.mPhysicsWorld, sideWall, BodyDef.BodyType.StaticBody, wallFixtureDef);
	  

	  back1=new Sprite(0, 0, mTPackLib.get(0).get(BACK1_ID));
	  
	  this.attachChild(back1);
	  
	  this.attachChild(ground);
	  this.attachChild(sideWall);
	  
	  for (i=0; i<9; i++){
		  final int idx=i;
		  // Jars sit 139 px apart from x=16 at y=627.
		  banka[i]=new Sprite(16+139*i, 627, mTPackLib.get(0).get(banki_tx_id_arr[i])){
			  @Override
			  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY){
				  if (pSceneTouchEvent.isActionUp()){
					  // Accepts only while a ball is held, the jar is empty, and the digits match.
					  // For example, a ball showing 3 has num_arr 2, so only jar 2 takes it.
					  if ((_is_down>=0) && (banka_full_arr[idx]==false) && (num_arr[_is_down]==idx)){
						  banka_full_arr[idx]=true;
						  
						  // Without its connector the sprite no longer follows the body, and the
						  // body is parked far off-screen at (-100,-1000) so it stops colliding.
						  mPhysicsWorld.unregisterPhysicsConnector(PhysicsConnector_arr[_is_down]);
						  refr_pos(_is_down, -100f, -1000f);
						  BankiLevel.this.unregisterTouchArea(circle_sprite[_is_down]);
						  
						  circle_sprite[_is_down].setScale(1.0f);
						  circle_sprite[_is_down].setPosition(banka[idx].getX()+18, banka[idx].getY()+39);
						  // Sets the ball's z-index to its ball index, below the jars' 100 and up,
						  // so the jar draws over the ball.
						  circle_sprite[_is_down].setZIndex(_is_down);
						  _this_scene.sortChildren();
						  
						  except_arr[ex_cnt]=_is_down;
						  ex_cnt++;
						  _is_down=-1;
						  Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ITEM1A, 1);
						  registerUpdateHandler(new TimerHandler(0.8f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(final TimerHandler pTimerHandler) {
									// Removes itself on the first tick, so the digit is spoken
									// once, 0.8 s after the drop sound.
									unregisterUpdateHandler(pTimerHandler);
									Digits4kidsActivity.PlaySoundDigit(idx+1, 1);
								}
							}));
						  
						  if (ex_cnt==9){
							  lev_complete();
						  }
						  return true;
					  }
				  }
				  return false;
			  }
			  
		  };
		  
		  this.attachChild(banka[i]);
		  this.registerTouchArea(banka[i]);
		  banka[i].setZIndex(i+100);
	  }

	  this.sortChildren();
	  
	  this.setOnSceneTouchListener(this);
	  this.setTouchAreaBindingEnabled(true);
	  this.setOnSceneTouchListenerBindingEnabled(true);

	  this.registerUpdateHandler(mPhysicsWorld);
	  
	  this.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
          @Override
          public void onTimePassed(final TimerHandler pTimerHandler) {
        	  if (main_cnt<50){
        		  add_circle(main_cnt);
        		  main_cnt++;        		  
        	  } else {
        		  // Cycles second_cnt through 0..49 and resets one ball per tick, skipping any
        		  // index found in except_arr.
        		  if (second_cnt==50) second_cnt=0;
        		  fl=false;
        		  for (int i=0; i<ex_cnt; i++){
        			  if (second_cnt==except_arr[i]) fl=true;
        		  }
        		  if (fl==false){
        			  reset_pos(second_cnt);
        		  }
        		  second_cnt++;
        	  }
          }
      }));
	  
	  dSprite.add(back1);
	  for (i=0; i<9; i++) dSprite.add(banka[i]);
  }
  
  /**
   * Stops the ball and returns its body to (100,-100), where add_circle spawns balls.
   */
  void reset_pos(int i){    
	  circle_body[i].setLinearVelocity(0.0f, 0.0f);
	  circle_body[i].setAngularVelocity(0f);
	  refr_pos(i, 100f, -100f);
  }
  
  /**
   * Ends play by removing every touch area, hanging each jar on its ball, and starting a 24 Hz
   * animation timer.
   */
  void lev_complete(){
	  int i;
	  for (i=0; i<50; i++){
		  this.unregisterTouchArea(circle_sprite[i]);
	  }
	  for (i=0; i<9; i++){
		  this.unregisterTouchArea(banka[i]);
		  // The filed balls' digit indices are a permutation of 0..8, so each jar is detached and
		  // reparented exactly once. Position (-18,-39) cancels the +18,+39 offset used when
		  // filing.
		  _this_scene.detachChild(banka[num_arr[except_arr[i]]]);
		  banka[i].setPosition(-18, -39);
		  circle_sprite[except_arr[i]].attachChild(banka[num_arr[except_arr[i]]]);
	  }
	  // 0.6981317007977318 rad = 40 degrees between neighbouring circles
	  TimerHandler th1=new TimerHandler(1f/24f, true, new ITimerCallback() {
          @Override
          public void onTimePassed(final TimerHandler pTimerHandler) {
        	  for (byte i=0; i<9; i++){
        		  // Sets ring center (640,400) and radius 200; the -60 shifts each sprite from its
        		  // corner toward its middle. Rotation swings between -360 and 360 degrees.
        		  circle_sprite[except_arr[i]].setPosition((float)(640+Math.sin(fsh+i*0.6981317007977318)*200f)-60f, (float)(400+Math.cos(fsh+i*0.6981317007977318)*200f)-60f);
        		  circle_sprite[except_arr[i]].setRotation((float)(Math.sin(fsh+i*0.6981317007977318)*360f));
        	  }
        	  // At 0.02 rad per tick and 24 ticks per second, one lap takes 314 ticks, about 13 s.
        	  fsh+=0.02f;
        	  if (fsh>=6.28) fsh=0f;
        	  // Flag1 makes ramka_success run once, about ten ticks into the spin.
        	  if ((fsh>=0.2f) && (flag1==false)) {
        		  flag1=true;
        		  ramka_success();
        	  }
          }
      });
	  this.registerUpdateHandler(th1);
	  
  }
    
  /**
   * Moves ball i's body to pixel point (f1,f2) and keeps its angle. Dividing by 32 converts pixels
   * to meters, e.g. (640,320) becomes (20,10). The work is posted to the update thread so it runs
   * between physics steps, and the pooled vector is recycled afterwards.
   */
  private void refr_pos(final int i, final float f1, final float f2){
	  
	  Digits4kidsActivity._main.runOnUpdateThread(new Runnable() {
			@Override
			   public void run() {
				    final Vector2 vt1 = Vector2Pool.obtain(f1 / 32f, f2 / 32f);
					circle_body[i].setTransform( vt1, circle_body[i].getAngle() );
					Vector2Pool.recycle(vt1);
					}
		   });
			
	  
	  }
  
  @Override
  public void Loaded(){
	  super.Loaded();
	  // Switches the music after the base class finishes loading.
	  Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_KEYWESTSUNSET);
  }
  
  void add_circle(final int idx){

	  // Picks one of the three colour textures at random.
	  circle_sprite[idx] = new Sprite(100f, -100f, mTPackLib.get(0).get(cols_tx_id_arr[(int) Math.round((Math.random()*2.0))])){
		    @Override 
		    public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		    	// Makes the body static with zero velocity so gravity doesn't pull it while
		    	// dragged. Returns false, so this handler does not consume the event.
		    	if (pSceneTouchEvent.isActionDown()){
		    		_is_down=idx;
		    		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ITEMPICK2, 1);
		    		circle_body[idx].setType(BodyDef.BodyType.StaticBody);
		    		circle_body[idx].setLinearVelocity(0.0f, 0.0f);
		    		circle_body[idx].setAngularVelocity(0f);		    		
		    		circle_sprite[idx].setScale(1.5f);
		    	}
		        return false;
		    }; 	    
		  };
		  int tempi=(int) Math.round((Math.random()*8.0f));
		  // Balls 0 to 40 get a random digit index, and balls 41 to 49 take the permutation
		  // values.
		  if (idx>=41) tempi=arr_dig_n[idx-41];
		  num_arr[idx]=tempi;
		  circle_sprite[idx].attachChild(new Sprite(0, 0, mTPackLib.get(0).get(digs_tx_id_arr[tempi])));
	  	  circle_body[idx] = PhysicsFactory.createCircleBody(this.mPhysicsWorld, circle_sprite[idx], BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
	  	  this.attachChild(circle_sprite[idx]);
		  // The connector copies the body's position and rotation to the sprite on each update.
		  this.PhysicsConnector_arr[idx] = new PhysicsConnector(circle_sprite[idx], circle_body[idx], true, true);
		  mPhysicsWorld.registerPhysicsConnector(PhysicsConnector_arr[idx]);
		  this.registerTouchArea(circle_sprite[idx]);
		  dSprite.add(circle_sprite[idx]);
  }
  
  @Override
  public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
	  // A move drags the held ball. Releasing it makes the ball dynamic again at normal scale and
	  // clears _is_down.
	  if (pSceneTouchEvent.isActionMove()){
		  if (_is_down<0) return false;
		  refr_pos(_is_down, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	  } else if (pSceneTouchEvent.isActionUp()){
		  if (_is_down<0) return false;
		  
		  Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ITEM1B, 1);
			
		  circle_body[_is_down].setType(BodyDef.BodyType.DynamicBody);
		  circle_sprite[_is_down].setScale(1.0f);
		  _is_down=-1;
	  }
	  return false;
  };
  
    
}
