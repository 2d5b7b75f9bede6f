/*
 * A drag-and-drop matching puzzle: four numbered blocks must be dropped onto four wagons whose
 * capacities match their values. InitAll shuffles block textures and values, and separately wagon
 * textures and capacities, then builds the sprites and touch areas. A block's down-touch stores
 * its index in _is_down_idx, the scene listener drags it on move, and either a wagon rect accepts
 * it on release or the scene listener sends it home. When every wagon holds an exact match,
 * succ_level disables touch and chains timers that start the train, wheels and scrolling scenery,
 * then calls ramka_success.
 */
package d4k.adnk.my;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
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
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class TrainLevel     extends Levele_class
						    implements Scene.IOnSceneTouchListener {
	
	/**
	 * Adds two XML names to the inherited xmlfilename list.
	 */
	TrainLevel() {
		xmlfilename.add("train_1.xml");
		xmlfilename.add("train_2.xml");
	}
	
	@Override
	void ReInitVars () {
		// Resets the puzzle state: no wagon holds a block, none is matched, and nothing is being
		// dragged.
		for (int i=0; i<4; i++) { mass_succ_state[i]=false; places_idx[i]=-1; }
		_is_down_idx=-1;
	}
	
	
	/**
	 * LIST1 and the constants below it are indices into the texture list mTPackLib.get(LIST1).
	 */
	final int LIST1=0;
	final int BACK4_ID=0;
	final int BACK3_ID=1;	
	final int TRQ_ID=2;
	final int KUBIK5_ID=3;
	final int KUBIK4_ID=4;
	final int KUBIK3_ID=5;
	final int KUBIK2_ID=6;
	final int KUBIK1_ID=7;
	final int VAGON5_ID=8;
	final int VAGON4_ID=9;
	final int VAGON3_ID=10;
	final int VAGON2_ID=11;
	final int KOLESO_ID=12;
	
	
	/**
	 * LIST2 selects a second texture list, which holds the two parallax background layers.
	 */
	final int LIST2=1;
	final int BACK1_ID=0;
	final int BACK2_ID=1;
	
	AnimatedSprite train_spr;
	Sprite back3_spr;
	Sprite back4_spr;
	Sprite back123_spr, back123_1_spr;
	Rectangle[] rects = new Rectangle[4];
	Sprite[] block= new Sprite[5]; 
	Sprite[] vagon= new Sprite[5];
	Sprite[] koleso1= new Sprite[5];
	Sprite[] koleso2= new Sprite[5];
	Scene _this_scene;
	/**
	 * Home position of each block, indexed by block number; a block returns here when it is
	 * released away from a wagon.
	 */
	int[][] posxy = {{80,450},{240,600},{540,450},{770,600},{1000,450}};
	ParticleSystem particleSystem;
	/**
	 * kub_tx_arr and block_val are parallel: block i shows texture kub_tx_arr[i] and has value
	 * block_val[i]. vagon_tx_arr and vagon_cap_val pair up the same way for wagons.
	 */
	int[] kub_tx_arr = new int[4];
	int[] vagon_tx_arr = new int[4];
	int[] block_val = new int[4];
	int[] vagon_cap_val = new int[4];
	/**
	 * mass_succ_state[w] is true only while wagon w holds a block whose value equals its capacity
	 * exactly.
	 */
	boolean[] mass_succ_state = {false,false,false,false};
	/**
	 * Index of the block currently held by the finger, or -1 when none is held.
	 */
	int _is_down_idx=-1; 
	/**
	 * places_idx[w] is the index of the block sitting on wagon w, or -1 if the wagon is empty.
	 */
	int[] places_idx = {-1,-1,-1,-1};
	
	@Override
	void InitAll() {
		// инициализация переменных и массивов
		max_tr[0]=12;
		max_tr[1]=1;
		
		_this_scene=this;
		
			kub_tx_arr[0]= KUBIK2_ID;
			kub_tx_arr[1]= KUBIK3_ID;
			kub_tx_arr[2]= KUBIK4_ID;
			kub_tx_arr[3]= KUBIK5_ID;
			block_val[0]=2; block_val[1]=3; block_val[2]=4; block_val[3]=5;
			
			vagon_tx_arr[0]=VAGON2_ID;
			vagon_tx_arr[1]=VAGON3_ID;
			vagon_tx_arr[2]=VAGON4_ID;
			vagon_tx_arr[3]=VAGON5_ID;
			vagon_cap_val[0]=2; vagon_cap_val[1]=3; vagon_cap_val[2]=4; vagon_cap_val[3]=5;
			
			// Ten random swaps are applied identically to both arrays, so texture and value stay
			// paired. Math.round(random*3) gives 0..3, and a swap where both indices are equal
			// changes nothing. For example, indices 0 and 2 swap KUBIK2/KUBIK4 together with the
			// values 2 and 4.
			for (int i=0; i<10; i++)  {
				int temp_ind1 = (int) Math.round(Math.random()*3);
				int temp_ind2 = (int) Math.round(Math.random()*3);
				int temp=kub_tx_arr[temp_ind1];
				kub_tx_arr[temp_ind1]=kub_tx_arr[temp_ind2];
				kub_tx_arr[temp_ind2]=temp;	
				int temp2=block_val[temp_ind1];
				block_val[temp_ind1]=block_val[temp_ind2];
				block_val[temp_ind2]=temp2;				
			}

			
			// The wagons are shuffled independently of the blocks, so block i and wagon i usually
			// do not match.
			for (int i=0; i<10; i++)  {
				int temp_ind1 = (int) Math.round(Math.random()*3);
				int temp_ind2 = (int) Math.round(Math.random()*3);
				int temp=vagon_tx_arr[temp_ind1];
				vagon_tx_arr[temp_ind1]=vagon_tx_arr[temp_ind2];
				vagon_tx_arr[temp_ind2]=temp;
				int temp2=vagon_cap_val[temp_ind1];
				vagon_cap_val[temp_ind1]=vagon_cap_val[temp_ind2];
				vagon_cap_val[temp_ind2]=temp2;
				
			}
				
			
			// The first layer is fixed (factor 0) and the second scrolls at factor -5 against the
			// background's change rate of 10.
			AutoParallaxBackground autoParallaxBackground = 
		              new AutoParallaxBackground(0, 0, 0, 10);		
				
			autoParallaxBackground.attachParallaxEntity(
	    		  new ParallaxBackground.ParallaxEntity(0f, new Sprite(0, 0, mTPackLib.get(LIST2).get(BACK1_ID))));		    	
			autoParallaxBackground.attachParallaxEntity(		    			   
					  new ParallaxBackground.ParallaxEntity(-5.0f, new Sprite(0, 0, mTPackLib.get(LIST2).get(BACK2_ID))));		
			this.setBackground(autoParallaxBackground);
				
		        // Fire emitter at (19,-22), emitting 8 to 12 particles per second with at most 100
		        // alive. It is attached to train_spr only in succ_level, so the point is relative
		        // to the train.
		        this.particleSystem = new ParticleSystem(
		        		new PointParticleEmitter(19, -22),
		                             8, 12, 100, GfxAssets.mParticleTR_fire);
		                this.particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		                this.particleSystem.addParticleInitializer(new VelocityInitializer(35, 45, -35, -45));
		                this.particleSystem.addParticleInitializer(new AccelerationInitializer(15, 0));
		                this.particleSystem.addParticleInitializer(new RotationInitializer(0, 360));
		                this.particleSystem.addParticleInitializer(new ColorInitializer(1, 1, 0));

		                this.particleSystem.addParticleModifier(new ScaleModifier(0.5f, 2f, 0, 5));
		                this.particleSystem.addParticleModifier(new ExpireModifier(6.5f));
		                this.particleSystem.addParticleModifier(new ColorModifier(1, 1, 1, 1, 0, 1, 2.5f, 5.5f));
		                this.particleSystem.addParticleModifier(new AlphaModifier(1, 0, 2.5f, 6.5f));			
			
			// The back123 pair starts 1280 px apart (x 0 and -1280) and is attached only after the
			// first scenery pass. back3 starts off-screen at -1280 and carries a second copy a
			// further 1280 px to its left, plus back4.
			back123_spr = new Sprite(0, 0,mTPackLib.get(LIST1).get(BACK3_ID));		
			back123_1_spr = new Sprite(-1280, 0,mTPackLib.get(LIST1).get(BACK3_ID));
			back3_spr = new Sprite(-1280, 0,mTPackLib.get(LIST1).get(BACK3_ID));
			back3_spr.attachChild(new Sprite(-1280, 0,mTPackLib.get(LIST1).get(BACK3_ID)));
			back4_spr = new Sprite(560, 0,mTPackLib.get(LIST1).get(BACK4_ID));
			back3_spr.attachChild(back4_spr);
			this.attachChild(back3_spr);
			this.attachChild(train_spr=new AnimatedSprite(10, 230, GfxAssets.getTiled(GfxAssets.mTPackLib.get(MyTexturePackerSpritesheet.MAINMENU_LIST2).get(10), 4, 3) ));
			train_spr.setScale(0.9f);
			// The first wagon starts 10 px inside the scaled train's right edge, so the two
			// overlap slightly.
			int temp_x1 = (int) (train_spr.getX() + train_spr.getWidthScaled() - 10);
			
			for (int i=0; i<4; i++) {
				final int idx = i;
				vagon[idx]= new Sprite(temp_x1, 272, mTPackLib.get(LIST1).get(vagon_tx_arr[idx])) ;
				// The invisible rect covers the wagon and extends 50 px above it, which enlarges
				// the drop target for a released block.
				rects[idx]= new Rectangle(temp_x1, 272-50, vagon[idx].getWidthScaled(), vagon[idx].getHeightScaled()+50) {
		    		@Override
		    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		    		{ if (pSceneTouchEvent.isActionUp()) {
		    				// A drop is accepted only when a block is held, this wagon is empty
		    				// and the block's value does not exceed the wagon's capacity.
		    				if (_is_down_idx>=0) {
		    					if (places_idx[idx]<0) {
		    						if (block_val[_is_down_idx]<=vagon_cap_val[idx]) {
		    							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD4,1);   							
		    							places_idx[idx]=_is_down_idx;
		    							block[_is_down_idx].setScale(0.9f);
		    							block[_is_down_idx].setPosition(vagon[idx].getX() + 30,
		    									vagon[idx].getY() - 30 );
		    							// A smaller block still fits but does not count as solved.
		    							// For example, a block of 3 on a capacity-5 wagon stays
		    							// false.
		    							if (block_val[_is_down_idx]==vagon_cap_val[idx])
		    								mass_succ_state[idx]=true;
		    							else mass_succ_state[idx]=false;  // если он вдруг там уже был, а потом заменили
		    							// Counts solved wagons; all four must be exact before the
		    							// level succeeds.
		    							int gd=0;
		    							for (int l=0; l<4; l++) if (mass_succ_state[l]) gd++;
		    								if (gd==4) succ_level();
		    							// Clears the slot of any other wagon the block sat on
		    							// before, so a block is recorded on at most one wagon.
		    							for (int l=0; l<4; l++) {
		    								if ((places_idx[l]==_is_down_idx) && (l!=idx))  { places_idx[l]=-1; mass_succ_state[l]=false;}
		    							}
		    							
		    							_is_down_idx=-1;
		    						 // Returning true consumes the release, so the scene listener
		    						 // does not send the block back home.
		    						 return true;  }
		    						else mass_succ_state[idx]=false;
		    							
		    					}   	    										
		    				}
		    			// An occupied wagon or a too-small capacity falls through to false, and
		    			// the scene listener then returns the block home.
		    			return false;
		    			}
		    		return false;}
		    	};
		    	rects[idx].setVisible(false);
		 		// Wheels are placed in wagon-local coordinates; the second sits 80 px in from the
		 		// right edge of the wagon texture.
		 		koleso1[idx] = new Sprite(30,40,mTPackLib.get(LIST1).get(KOLESO_ID));
		 		koleso2[idx] = new Sprite(mTPackLib.get(LIST1).get(vagon_tx_arr[idx]).getWidth()-30-50,40,mTPackLib.get(LIST1).get(KOLESO_ID));
		 		vagon[idx].attachChild(koleso1[idx]);
		 		vagon[idx].attachChild(koleso2[idx]);
		 		vagon[idx].setScale(0.9f);
		 		this.attachChild(vagon[idx]);
		 		this.attachChild(rects[idx]);
		 	   	this.registerTouchArea(rects[idx]);
		 		// Each following wagon starts 15 px before the previous wagon's scaled right edge.
		 		temp_x1 = (int) (temp_x1 + (vagon[idx].getWidthScaled()-15) );
		 		
		 		// Pressing a block marks it as held and enlarges it. Returning false leaves the
		 		// dragging to the scene listener, which reads _is_down_idx.
		 		block[idx]=new Sprite(posxy[idx][0], posxy[idx][1], mTPackLib.get(LIST1).get(kub_tx_arr[idx])) {
		        	@Override
		            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		        		if (pSceneTouchEvent.isActionDown()) { 
		        			_is_down_idx=idx; 
		        			block[idx].setScale(1.3f); 
		        			Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD3,1);
		        		}
		        		return false;
		        	}
		        };
		    	this.registerTouchArea(block[idx]);
		        this.attachChild(block[idx]);
			}
			
			// Z-indices 40-43 keep the blocks drawn above the wagons and rects once sortChildren
			// runs.
			block[0].setZIndex(40); block[1].setZIndex(41); block[2].setZIndex(42); block[3].setZIndex(43);
			_this_scene.sortChildren();
			
			_this_scene.setOnSceneTouchListener(this);
			_this_scene.setTouchAreaBindingEnabled(true);
			_this_scene.setOnSceneTouchListenerBindingEnabled(true);

		// добавляем ссылки в массивы
		dSprite.add(back3_spr); dSprite.add(back4_spr);
		dSprite.add(back123_spr); dSprite.add(back123_1_spr);
		for (int i=0; i<4; i++) {dSprite.add(block[i]); dSprite.add(vagon[i]);
								 dSprite.add(koleso1[i]); dSprite.add(koleso2[i]); 
						}
		dAnimatedSprite.add(train_spr);
		for (int i=0; i<4; i++) dShape.add(rects[i]);
		
		dParticle.add(particleSystem);
	}
	/**
	 * Unregisters all touch areas so the solved puzzle can no longer be changed while the train
	 * departs.
	 */
	void succ_level () {
		for (int i=0; i<4; i++) {
			this.unregisterTouchArea(rects[i]);
			this.unregisterTouchArea(block[i]);
		_is_down_idx=-1;
		}
		train_spr.attachChild(particleSystem);
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_GUDOK_PAROVOZ,1);
		// A 2-second timer that unregisters itself, so it fires once before the motion starts.
		registerUpdateHandler(new TimerHandler(2.0f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);							
					train_spr.animate(100);					
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_PAROVOZ,-1);
					Digits4kidsActivity._is_train_was_sound=true;
					// Turns each wheel 10 degrees per tick at 24 ticks per second, which is 240
					// degrees per second.
					registerUpdateHandler(new TimerHandler(1/24.0f, true, new ITimerCallback() {
	    				@Override
	    				public void onTimePassed(final TimerHandler pTimerHandler) {
	    					for (int i=0; i<4; i++) {
	    						koleso1[i].setRotation( koleso1[i].getRotation() - 10);
	       		   				koleso2[i].setRotation( koleso2[i].getRotation() - 10);	       		   				
	    					}
	    				}
	    			}));
	    			// At 36 ticks per second the train, wagons and blocks creep 0.5 px per tick
	    			// while back3 moves 5 px. Going from -1280 to 1280 takes 512 ticks, about 14
	    			// s, during which the train moves 256 px.
	    			registerUpdateHandler(new TimerHandler(1/36.0f, true, new ITimerCallback() {
	    				@Override
	    				public void onTimePassed(final TimerHandler pTimerHandler) {
	    					if (back3_spr.getX()<1280) {
	    						train_spr.setPosition(train_spr.getX()+0.5f, train_spr.getY());
	    						back3_spr.setPosition(back3_spr.getX()+5, back3_spr.getY());   			   			
	    						for (int i=0; i<4; i++) {
	    							vagon[i].setPosition(vagon[i].getX()+0.5f, vagon[i].getY());
	    							block[i].setPosition(block[i].getX()+0.5f, block[i].getY());
	    						}
	    					} else {
	    						// After this pass, back3 is hidden and frozen, and the looping
	    						// back123 pair takes over the scenery.
	    						back3_spr.setVisible(false); back3_spr.setIgnoreUpdate(true);
	    						unregisterUpdateHandler(pTimerHandler);
	    						// Attaches each looping sprite only if it has no parent yet.
	    						if (!back123_spr.hasParent()) _this_scene.attachChild(back123_spr);
	    						if (!back123_1_spr.hasParent()) _this_scene.attachChild(back123_1_spr);
	    						
	                              // The new background sprites were attached last, so z 50-58 plus
	                              // sortChildren put the train, wagons and blocks back in front of
	                              // them.
	                              train_spr.setZIndex(50);
	                              vagon[0].setZIndex(51); vagon[1].setZIndex(52);
	                              vagon[2].setZIndex(53); vagon[3].setZIndex(54);
	                              block[0].setZIndex(55);  block[1].setZIndex(56);
	                              block[2].setZIndex(57);  block[3].setZIndex(58);
	                              _this_scene.sortChildren();
	    						registerUpdateHandler(new TimerHandler(1/36.0f, true, new ITimerCallback() {
		    	    				@Override
		    	    				public void onTimePassed(final TimerHandler pTimerHandler) {
		    	    					// Both sprites move 5 px per tick and jump back to -1280
		    	    					// on reaching 1280, which keeps them 1280 px apart. They
		    	    					// use back3's Y.
		    	    					back123_spr.setPosition(back123_spr.getX()+5, back3_spr.getY());
		    	    					back123_1_spr.setPosition(back123_1_spr.getX()+5, back3_spr.getY());
		    	    					if (back123_spr.getX()>=1280) back123_spr.setPosition(-1280, back3_spr.getY());
		    	    					if (back123_1_spr.getX()>=1280) back123_1_spr.setPosition(-1280, back3_spr.getY());
		    	    				}	    					
		    	    			}));
	    						
	    						// A one-shot 0.5 s delay before ramka_success; the wheel and
	    						// scenery loops keep running.
	    						registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			                            @Override
			                            public void onTimePassed(final TimerHandler pTimerHandler) {
			            					unregisterUpdateHandler(pTimerHandler);	
			    	                        ramka_success();
			            				}

			                        }));
	    					}
	    				}
	    			}));
					
				
			}
		}));
		
	}
	
	@Override
	void PreReloadScene() {
		// Stops the SOUND_PAROVOZ sound started in succ_level so it does not continue after a
		// reload; PreQuitScene does the same on quit.
		super.PreReloadScene();
		GfxAssets.MySounds[GfxAssets.SOUND_PAROVOZ].stop();
	}
	@Override
	void PreQuitScene() {
		super.PreQuitScene();
		GfxAssets.MySounds[GfxAssets.SOUND_PAROVOZ].stop();
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// While a block is held, it follows the finger, centred under the touch point using its
		// scaled size.
		if (pSceneTouchEvent.isActionMove()) {
			if (_is_down_idx>=0)	
				block[_is_down_idx].setPosition(pSceneTouchEvent.getX()- block[_is_down_idx].getWidthScaled()/2,
						pSceneTouchEvent.getY() - block[_is_down_idx].getHeightScaled()/2);
			else return false;
			return false;
		}
		
		// This release was not consumed by a wagon rect. The held block goes back to its home
		// position at normal scale, and any wagon slot it held is cleared along with that wagon's
		// solved flag.
		if (pSceneTouchEvent.isActionUp()) {
			if (_is_down_idx>=0)	{
				block[_is_down_idx].setScale(1f);
				block[_is_down_idx].setPosition(posxy[_is_down_idx][0], posxy[_is_down_idx][1]);
				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD4,1);
				for (int l=0; l<4; l++) {
					if (places_idx[l]==_is_down_idx)  { places_idx[l]=-1; mass_succ_state[l]=false;}
				}
				_is_down_idx=-1;
			}
		else return false;	
		}
		return false;
	}

	@Override
	public void Loaded() {
		// After the base class finishes loading, switches the music to MUSIC_ISLANDDREAMING.
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_ISLANDDREAMING);
	}
	
}
