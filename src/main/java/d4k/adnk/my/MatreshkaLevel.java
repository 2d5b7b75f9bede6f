/*
 * Builds a nesting-doll puzzle: six dolls of falling size are dealt into random screen columns,
 * and the player drags each doll into the next larger one until all are nested. A doll's size slot
 * (dig) indexes every per-doll array. A press marks a doll held, onSceneTouchEvent drags it, and a
 * drag or release over the doll one slot larger opens it (open_matr) or nests the held doll inside
 * (nyam_matr, then nyam_matr2). main_cnt names the slot that may receive next, counting 4 down to
 * -1, and _is_moving keeps the timer-driven open, close and nest animations from overlapping.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class MatreshkaLevel extends Levele_class  implements Scene.IOnSceneTouchListener{
	Scene _this_scene;
	TimerHandler open_handler;
	
	/**
	 * Indices into texture pack 0 of mTPackLib; the MAT ids are number sprites handed to size
	 * slots through TR_arr.
	 */
	final int BACK2_ID = 0,MATRESHKA_M1_ID=1,MATRESHKA_M2_ID=2,MATRESHKA_TOP_ID=3,MATRESHKA_BOT_ID=4,MAT1_ID=5,MAT5_ID=6,MAT4_ID=7,
			MAT3_ID=8,MAT2_ID=9,MAT6_ID=10;
	final int MATR_NUM = 6;
	/**
	 * Indexed by size slot; true while a finger holds that doll.
	 */
	boolean[] _is_down = new boolean[MATR_NUM];
	int[] nums_arr = new int[MATR_NUM];		
	Sprite mat_top[] = new Sprite[MATR_NUM];
	Sprite mat_bot[] = new Sprite[MATR_NUM];
	Sprite mat_m1[] = new Sprite[MATR_NUM];
	Sprite mat_m2[] = new Sprite[MATR_NUM];
	/**
	 * place_arr maps size slot to screen column and place_arr2 maps column back to slot;
	 * nyam_matr2 sets a nested doll's place_arr entry to -1.
	 */
	int[] place_arr = new int[MATR_NUM];
	int[] place_arr2 = new int[MATR_NUM];
	boolean[] used_digs = new boolean[MATR_NUM];
	int[] TR_arr = new int[MATR_NUM];
	boolean _is_open=false,_is_moving=false;
	/**
	 * curr_open is the slot being opened or open, curr_move the slot the finger is over in the
	 * current move event, and curr_id the column of the last pressed doll, where a release snaps
	 * it back.
	 */
	int curr_open=0,curr_move=-1,curr_id=-1;
	/**
	 * main_cnt starts at 4 because slot 5, the smallest doll, holds nothing. o_cnt is one tick
	 * counter shared by every animation.
	 */
	int main_cnt = 4,o_cnt=0;
	float g_tmp1=0,g_tmp2=0;
	
	MatreshkaLevel()
	{
		xmlfilename.add("matreshka.xml");
		
	}
	@Override
	void ReInitVars() {
		_is_open=false;_is_moving=false;		
		curr_open=0;curr_move=-1;curr_id=-1;
		main_cnt = 4;o_cnt=0;
				
	}
	@Override
	void InitAll() {
		
		
		
		max_tr[0] = 10;
		
		_this_scene = this;
		
		// Must be cleared before dealing, or with every slot marked used the search below would
		// loop forever.
		for(int i=0;i<MATR_NUM;i++)
			used_digs[i] = false;
		
		// Slot 0, the largest doll, shows MAT6 and slot 5, the smallest, shows MAT1.
		TR_arr[0] = MAT6_ID;
		TR_arr[1] = MAT5_ID;
		TR_arr[2] = MAT4_ID;
		TR_arr[3] = MAT3_ID;
		TR_arr[4] = MAT2_ID;
		TR_arr[5] = MAT1_ID;
		
		attachChild(new Sprite(0,0,this.mTPackLib.get(0).get(BACK2_ID)));
		
		for(int i=0;i<MATR_NUM;i++)
		{
			boolean found = false;
			byte dig=0;
			// pick a random free slot for this doll
			while(!found)
			{
				// Math.round of random*5 gives 0 to 5 with the ends half as likely; the loop
				// retries until an unused slot appears, so each column gets a distinct slot.
				dig = (byte)Math.round(Math.random()*(MATR_NUM-1));
				if(used_digs[dig] == false)
				{
					found = true;
					used_digs[dig] = true;
				}
			}
			
			place_arr[dig] = i;
			place_arr2[i] = dig;
			
			_is_down[dig] = false;
			
			// Final copies so the anonymous touch handler can capture them.
			final byte digIdx = dig;
			final int index = i;
			
			// base layer
			mat_m1[dig] = new Sprite(50 + i*200, 160, this.mTPackLib.get(0).get(MATRESHKA_M1_ID))
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
					  final float pTouchAreaLocalX,
					  final float pTouchAreaLocalY)
				{					
					if(pSceneTouchEvent.isActionDown() && (!_is_down[digIdx]) )
					{
						_is_down[digIdx] = true;
						
						curr_id = index;
						
						Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD3, 1);
						// Other dolls get z 10+i*10 to +3 (slot 5 gets 60 to 63), keeping each
						// doll's four sprites in order; the held doll's 100 to 103 lies above them
						// all.
						for(int i=0;i<MATR_NUM;i++)
						{
							if(i!=digIdx)
							{
								mat_m1[i].setZIndex(10+(i*10));
								mat_m2[i].setZIndex(10+(i*10)+1);
								mat_top[i].setZIndex(10+(i*10)+2);
								mat_bot[i].setZIndex(10+(i*10)+3);
							}
							else
							{
								mat_m1[i].setZIndex(100);
								mat_m2[i].setZIndex(101);
								mat_top[i].setZIndex(102);
								mat_bot[i].setZIndex(103);
							}
						}
						
						// The new z values take effect in draw order only after sorting.
						_this_scene.sortChildren();						
						return true;
					}
					else if (pSceneTouchEvent.isActionMove())
					{
						// A move over a doll that is not held means a held doll is dragged over
						// it. It opens only if the held doll is the next smaller slot (i = digIdx
						// + 1) and digIdx equals main_cnt; with main_cnt 4, dragging slot 5 over
						// slot 4 opens slot 4.
						if(!_is_down[digIdx])
						{
							curr_move = digIdx;
							for(int i=0;i<MATR_NUM;i++)
							{
								if((_is_down[i]) && (((i-digIdx)==1)) && (main_cnt == digIdx))
								{	
									curr_open = digIdx;
									if(!_is_open)
									{									
										open_matr(digIdx);
									}
									break;
								}
							}
							// Returning false lets the same move reach onSceneTouchEvent, which
							// closes the open doll unless curr_move was just set to it.
							return false;
						}
						
					}								
					else if (pSceneTouchEvent.isActionUp())
					{
						// A release over the receiver under the same slot rule as the move branch
						// nests the held doll.
						if(!_is_down[digIdx])
						{
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD4, 1);
							for(int i=0;i<MATR_NUM;i++)
							{
								if((_is_down[i]) && (((i-digIdx)==1)) && (main_cnt == digIdx))
								{	
									nyam_matr(digIdx,i);
									return true;
								}
							}
							g_tmp1 = 4321;
						}
						
					}
					return false;
				}};
			
			mat_m2[dig] = new Sprite(0,0,this.mTPackLib.get(0).get(MATRESHKA_M2_ID));
			mat_bot[dig] = new Sprite(0,0,this.mTPackLib.get(0).get(MATRESHKA_BOT_ID));
			mat_top[dig] = new Sprite(0,0,this.mTPackLib.get(0).get(MATRESHKA_TOP_ID));
			Sprite numSp = new Sprite(70,206,this.mTPackLib.get(0).get(TR_arr[dig]));
		
			
			mat_bot[dig].attachChild(numSp);
			
			// m1 holds m2 and the top half, and m2 holds the bottom half with its number, so
			// moving m1 moves the whole doll while moving m2 moves only the bottom.
			mat_m1[dig].attachChild(mat_m2[dig]);
			mat_m1[dig].attachChild(mat_top[dig]);
			mat_m2[dig].attachChild(mat_bot[dig]);
			
			this.attachChild(mat_m1[dig]);
			this.registerTouchArea(mat_m1[dig]);
			
			// The scale pivot (0, 416) stays fixed; slot 0 is scaled 0.86 and slot 5 is scaled
			// 0.51.
			this.mat_m1[dig].setScaleCenter(0, 416);
			this.mat_m1[dig].setScale(1-((dig+2)*0.07f));
		}
		
		this.setOnSceneTouchListener(this);
		this.setTouchAreaBindingEnabled(true);
		this.setOnSceneTouchListenerBindingEnabled(true);
		
		
		for(int i=0;i<MATR_NUM;i++)
		{
			dSprite.add(mat_top[i]);
			dSprite.add(mat_bot[i]);
			dSprite.add(mat_m1[i]);
			dSprite.add(mat_m2[i]);
		}
	}
	/**
	 * Separates the halves in 12 ticks of about 1/24 s: m1 rises 7 a tick, taking the top up 84 in
	 * all, while m2 gains 14 relative to m1, so the bottom ends 84 lower. Ignored while another
	 * animation runs; _is_open turns true only at the end.
	 */
	void open_matr(final int idx)
	{
		if(_is_moving)
			return;
		_is_moving = true;
		o_cnt=0;
		registerUpdateHandler(open_handler = new TimerHandler(0.041666667f, true, new ITimerCallback()
        {
            public void onTimePassed( TimerHandler pTimerHandler ) 
            {
            	o_cnt++;
            	mat_m1[idx].setPosition(mat_m1[idx].getX(),mat_m1[idx].getY()-7);
            	mat_m2[idx].setPosition(mat_m2[idx].getX(), mat_m2[idx].getY() + 14);
            	if(o_cnt>=12)
            	{
            		_is_moving = false;
            		unregisterUpdateHandler(pTimerHandler);
            		_is_open = true;
            	}
            }
        }));
	}
	/**
	 * Mirror of open_matr with the same steps, so a finished open then close returns both halves
	 * to their start; ignored while moving.
	 */
	void close_matr(final int idx)
	{
		if(_is_moving)
			return;
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WOOD4, 1);
		_is_moving = true;
		o_cnt=0;
		registerUpdateHandler(new TimerHandler(0.041666667f, true, new ITimerCallback()
        {
            public void onTimePassed( TimerHandler pTimerHandler ) 
            {
            	o_cnt++;
            	mat_m1[idx].setPosition(mat_m1[idx].getX(),mat_m1[idx].getY()+7);
            	mat_m2[idx].setPosition(mat_m2[idx].getX(), mat_m2[idx].getY() - 14);
            	if(o_cnt>=12)
            	{
            		_is_moving = false;
            		unregisterUpdateHandler(pTimerHandler);
            		_is_open = false;
            	}
            }
        }));
	}
	
	/**
	 * The receiver idx closes over held doll k in 12 ticks; then k is hidden and stops updating
	 * and main_cnt moves to the next receiver. After the fifth nest (4 down to -1) the last
	 * receiver is enlarged to 1.1, centred at x 640, removed from touch handling and ramka_success
	 * runs.
	 */
	void nyam_matr2(final int idx,final int k)
	{
		o_cnt = 0;
		
		// z 1 to 4 is under every value set on press, so the receiver's halves cover k.
		mat_m1[k].setZIndex(1);
		mat_m2[k].setZIndex(2);
		mat_top[k].setZIndex(3);
		mat_bot[k].setZIndex(4);
		
		// Centres k on the receiver's scaled width and offsets it down by the difference of their
		// scaled heights.
		mat_m1[k].setPosition(mat_m1[idx].getX()+ mat_m1[idx].getWidthScaled()/2 - mat_m1[k].getWidthScaled()/2, mat_m1[idx].getY()+mat_m1[idx].getHeightScaled()-mat_m1[k].getHeightScaled());
		
		_this_scene.sortChildren();
		_is_moving = true;
		
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ITEM1A, 1);
		registerUpdateHandler(new TimerHandler(0.041666667f, true, new ITimerCallback()
        {
            public void onTimePassed( TimerHandler pTimerHandler ) 
            {
            	o_cnt++;
            	// A receiver that a drag-off already closed keeps its halves where they are.
            	if(_is_open)
            	{
            		mat_m1[idx].setPosition(mat_m1[idx].getX(),mat_m1[idx].getY()+7);
            		mat_m2[idx].setPosition(mat_m2[idx].getX(), mat_m2[idx].getY() - 14);
            	}
            	if(o_cnt>=12)
            	{
            		_is_moving = false;
            		unregisterUpdateHandler(pTimerHandler);
            		_is_open = false;
            		
            		mat_m1[k].setVisible(false);
            		mat_m1[k].setIgnoreUpdate(true);
            		
            		place_arr[k] = -1;            		
            		main_cnt--;            		
            		if(main_cnt==-1)
            		{
            			mat_m1[idx].setScale(1.1f);
            			mat_m1[idx].setPosition(640-mat_m1[idx].getWidthScaled()/2,400 - mat_m1[idx].getHeight()+mat_m1[idx].getHeightScaled()/2);
            			unregisterTouchArea(mat_m1[idx]);
            			ramka_success();
            		}
            	} 
            	
            }
        }));
	}	
	/**
	 * Nesting starts only after the current animation ends. The code polls every 0.1 s. The held
	 * doll leaves touch handling at once, so neither the wait nor the hidden doll takes touches.
	 */
	void nyam_matr(final int idx,final int k)
	{
		unregisterTouchArea(mat_m1[k]);
		// wait for the current animation to finish before nesting
		if(_is_moving)
		{
			registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
	        {
	            public void onTimePassed( TimerHandler pTimerHandler ) 
	            {
	            	if(!_is_moving)
	            	{
	            		unregisterUpdateHandler(pTimerHandler);
	            		nyam_matr2(idx, k);
	            	}	            	 	            	
	            }
	        }));
		}
		else
		{
			nyam_matr2(idx, k);
		}
		
	}
		
	@Override
	public void Loaded(){
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_KEYWESTSUNSET);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		for(int i=0;i<MATR_NUM;i++)
		{
			if(_is_down[i])
			{
				// The position puts the finger at half the doll's scaled width, and vertically at
				// its unscaled height less half its scaled height.
				float dx = pSceneTouchEvent.getX() - mat_m1[i].getWidthScaled()/2;
				float dy = pSceneTouchEvent.getY() - mat_m1[i].getHeight() + mat_m1[i].getHeightScaled()/2;
				
				int dx_i = (int)dx;
				int dy_i = (int)dy;
									
				if(pSceneTouchEvent.isActionMove())
				{
					mat_m1[i].setPosition(dx_i, dy_i);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					// The doll snaps back to column curr_id at y 160, its InitAll place; if an
					// animation is running, a 0.1 s poll waits for it and then closes any doll
					// still open.
					mat_m1[i].setPosition(50 + curr_id*200,160);										
					_is_down[i] = false;
					
					if(_is_moving){
						registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
				        {
				            public void onTimePassed( TimerHandler pTimerHandler ) 
				            {
				            	if(!_is_moving)
				            	{
				            		unregisterUpdateHandler(pTimerHandler);
				            		
				            		if(_is_open)
				    				{
				            			close_matr(curr_open);			    				
				    				}				            		
				            	}	            	 	            	
				            }
				        }));
					}
					
					return true;					
				}				
			}
		}
		// Runs for every move no area claimed. Clearing curr_move means the next move must be
		// re-reported by the receiver's area handler, or the open receiver closes.
		if(pSceneTouchEvent.isActionMove())
		{
			if(_is_open)
			{
				if((curr_move!= curr_open)){
					// закрываем
					close_matr(curr_open);
				}
			}
			curr_move = -1;
			return true;
		}
		else if(pSceneTouchEvent.isActionUp())
		{
			g_tmp1 = 1234;								
		}		
		return false;
	}

}
