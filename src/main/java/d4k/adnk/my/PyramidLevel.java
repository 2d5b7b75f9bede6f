/*
 * A plank-sorting puzzle scene. Nine plank sprites are stacked in shuffled rows, and the player
 * drags them up and down until row i holds plank i; the planks then slide together and cross-fade
 * into a hidden pyramid image. InitAll builds the sprites and the id_arr map from row to plank.
 * Each plank's own touch handler marks it as held, and onSceneTouchEvent moves it, swaps id_arr
 * entries and snaps it into place on release. level_success chains two timers, which share
 * suc_state and fcnt_alpha as progress counters.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class  PyramidLevel extends Levele_class implements Scene.IOnSceneTouchListener{

	Scene _this_scene;
	Sprite piram1;
	
	/**
	 * Indices into the first texture pack. The plank textures run in reverse order, so PALKA1 is
	 * 10 and PALKA9 is 2.
	 */
	final int BACK1_ID=0;
	final int PIRAM_ID=1;
	final int PALKA9_ID=2;
	final int PALKA8_ID=3;
	final int PALKA7_ID=4;
	final int PALKA6_ID=5;
	final int PALKA5_ID=6;
	final int PALKA4_ID=7;
	final int PALKA3_ID=8;
	final int PALKA2_ID=9;
	final int PALKA1_ID=10;
	
	/**
	 * SIZEX is the horizontal step between planks: plank 0 sits at x=577 and plank 8 at x=73.
	 */
	final int SIZEX=63;
	final int SIZEY=63;
	
	PyramidLevel(){
		xmlfilename.add("pyramid.xml");
	}
	
	/**
	 * planka is indexed by plank id, id_arr by row, and _is_down marks the plank currently held.
	 */
	Sprite planka[]= new Sprite[9];
	int text_arr[]=new int[9];
	byte id_arr[]=new byte[9];
	boolean _is_down[]=new boolean[9];
	/**
	 * The held plank's row at the previous move, which tells the move handler which two id_arr
	 * entries to swap.
	 */
	int id_pos_prev=0;
	
	boolean is_moving=false;
	
	@Override
	void ReInitVars()
	{
		// Resets the counters that drive the success animation.
		id_pos_prev=0;
		is_moving=false;
		suc_state=0;
		fcnt_alpha=1.0f;
	}
	@Override
	public void Loaded(){
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_TEMPLE);
	}
	@Override
	void InitAll(){
		
		max_tr[0]=10;
		
		_this_scene=this;
		
		attachChild(new Sprite(0, 0, mTPackLib.get(0).get(BACK1_ID)));
		
		piram1=new Sprite(200, 200, mTPackLib.get(0).get(PIRAM_ID));
		piram1.setVisible(false);
		attachChild(piram1);
		
		
		text_arr[0]=PALKA1_ID;
		text_arr[1]=PALKA2_ID;
		text_arr[2]=PALKA3_ID;
		text_arr[3]=PALKA4_ID;
		text_arr[4]=PALKA5_ID;
		text_arr[5]=PALKA6_ID;
		text_arr[6]=PALKA7_ID;
		text_arr[7]=PALKA8_ID;
		text_arr[8]=PALKA9_ID;
		
		boolean skip_check[]=new boolean[9];
		for(int i=0;i<9;i++)
		{
			skip_check[i]=false;
			_is_down[i]=false;
		}
		
		// place the nine planks in a random vertical order
		for(int i=0;i<9;i++)
		{
			boolean ok=false;
			while(ok==false)
			{
				
				// Rounding random*8 yields 0..8, with 0 and 8 half as likely. Ids already used are
				// rejected and redrawn, so each plank lands in exactly one row.
				final byte tmp_id=(byte) Math.round(Math.random()*8);
				if(skip_check[tmp_id]==false)
				{
					skip_check[tmp_id]=true;
					id_arr[i]=tmp_id;
					// Row i is placed at y=83*i+30, so row 2 is at y=196.
					planka[tmp_id]=new Sprite(576-SIZEX*tmp_id+1,83*i+30, mTPackLib.get(0).get(text_arr[tmp_id])){

						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
								final float pTouchAreaLocalX, final float pTouchAreaLocalY)
						{
							if(pSceneTouchEvent.isActionDown()==true&&_is_down[tmp_id]==false)
							{
								// The touch y is converted to a row: y=200 gives (200-30)/83 = 2.
								id_pos_prev=(int) ((pSceneTouchEvent.getY()-30)/83);
								Digits4kidsActivity.PlaySoundDigit(tmp_id+1, 1);
								_is_down[tmp_id]=true;
								for(int l=0;l<9;l++)
								{
									if(l!=tmp_id)
									{
										// The held plank gets z 30, above the others' 10..18, so
										// after sorting it draws on top while dragged.
										planka[l].setZIndex(l+10);
									}
									else
									{
										planka[l].setZIndex(30);
									}
								}
								_this_scene.sortChildren();
								// A vertical stretch marks the held plank; release restores scale
								// 1.
								planka[tmp_id].setScale(1.0f,1.3f);				
								return true;
							}
							return false;
						};
					};
					attachChild(planka[tmp_id]);
					registerTouchArea(planka[tmp_id]);
					ok=true;
				}
			}
		}
		
		setOnSceneTouchListener(this);  
		setTouchAreaBindingEnabled(true);
		setOnSceneTouchListenerBindingEnabled(true);
		dSprite.add(piram1);
		for(int i=0;i<9;i++)
		{
			dSprite.add(planka[i]);
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{			
		for(int l=0;l<9;l++)
		{
			if(_is_down[l])
			{
				int finger_y=(int) (pSceneTouchEvent.getY()-(planka[l].getHeightScaled()/2));
				// The row is clamped to 0..8, so dragging past either end of the stack still maps
				// to a real row.
				int pos_now=(int) ((pSceneTouchEvent.getY()-30)/83);
				if(pos_now<0)pos_now=0;
				else if(pos_now>8)pos_now=8;
				
				if(pSceneTouchEvent.isActionMove()==true)
				{				
					if(pos_now!=id_pos_prev)
					{
						// The plank in the entered row moves into the row just vacated. Every
						// plank except the held one is then snapped to its row.
						byte tmp_id=id_arr[pos_now];
						id_arr[pos_now]=id_arr[id_pos_prev];
						id_arr[id_pos_prev]=tmp_id;
						for(int i=0;i<9;i++)
						{
							if(id_arr[i]!=l)
							{
								planka[id_arr[i]].setPosition(planka[id_arr[i]].getX(), 83*i+30);																
							}
						}						
						id_pos_prev=pos_now;
					}
					
					planka[l].setPosition(planka[l].getX(), finger_y);
					return true;
				}
				else if(pSceneTouchEvent.isActionUp()==true)
				{
					Digits4kidsActivity.PlaySound(GfxAssets.SOUND_STONE, 1);
					planka[l].setPosition(planka[l].getX(), pos_now*83+30);
					planka[l].setScale(1.0f);	
					_is_down[l]=false;
					int cou=0;
					for(int i=0;i<9;i++)
					{
						// The puzzle counts as solved only when all nine rows satisfy
						// id_arr[i]==i.
						if(id_arr[i]==i){cou++;}
					}
					if(cou==9)
					{
						level_success();
						
					}
					
					return true;
				}
				
			}
		}
		
		return false;
	}

	void level_success()
	{
		for(int i=0;i<9;i++)
		{
			_is_down[i]=false;
			unregisterTouchArea(planka[i]);
		}

		// The timer handlers are registered from the update thread.
		Digits4kidsActivity._main.runOnUpdateThread(new Runnable() {

			public void run() {
				registerUpdateHandler(new TimerHandler(1f / 24, true, new ITimerCallback()
                {
                    public void onTimePassed(final TimerHandler pTimerHandler)
                    {                    	                        						
                    	if(suc_state<21)
                    	{                    		
                    		for(int i=0;i<9;i++)
        					{
        						// suc_state grows by 0.5 per tick up to 20.5, which is 42 ticks at
        						// 24 Hz. Row spacing shrinks from 83 to 62.5 while the top offset
        						// grows, so at the end row 8 sits at y=571.
        						planka[id_arr[i]].setPosition(planka[id_arr[i]].getX(), suc_state*2+30+(83-suc_state)*i);
        					}
                    		suc_state+=0.5f;
                    	}
                    	else
                    	{   
                    		unregisterUpdateHandler(pTimerHandler);		
                    		piram1.setAlpha(0);
                    		piram1.setVisible(true);
                    		registerUpdateHandler(new TimerHandler(1f / 24, true, new ITimerCallback()
                            {
                                public void onTimePassed(final TimerHandler pTimerHandler)
                                {                    	                        						
                            		// A drop of 0.01 per tick takes about 100 ticks. The planks
                            		// fade out while the pyramid fades in with the inverse alpha.
                            		fcnt_alpha-=0.01;
                            		if(fcnt_alpha<0)
                            		{
                            			for(int i=0;i<9;i++)
                            			{
                            				planka[i].setVisible(false);
                            			}
                            			piram1.setAlpha(1);
                            			unregisterUpdateHandler(pTimerHandler);
                            			// Runs once the planks are hidden and the pyramid is fully
                            			// opaque.
                            			ramka_success();
                            		}
                            		else
                            		{
                            			piram1.setAlpha(1.0f-fcnt_alpha);
                                		for(int i=0;i<9;i++)
                            			{
                            				planka[i].setAlpha(fcnt_alpha);
                            			}
                            		}
                                }
                            }));                   		                    		
                    	}
                    }
                }));					
			}
		});
	}
	/**
	 * Shared fade level for the second timer; ReInitVars resets it.
	 */
	float fcnt_alpha=1.0f;

	/**
	 * Float so the slide can advance in half steps.
	 */
	float suc_state=0;
	
}
