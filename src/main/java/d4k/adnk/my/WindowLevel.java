/*
 * Runs a memory-pairs level: twelve shutter windows in a 4×3 grid each hide a digit, and InitAll
 * places six distinct digits twice each at random. A tap opens a window through showDigit, whose
 * per-window timer plays the opening frames and then hands off to a looping wobble timer. A second
 * tap either matches, which locks both windows and counts a success, or runs openCloseDigits,
 * which opens the second window, waits and closes both. The shared is_anim flag rejects taps while
 * any open or close sequence runs, and one_show holds the window waiting for its partner; the
 * sixth match calls ramka_success.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

//--------------------------------------------------------------------------------------------
public class WindowLevel extends Levele_class implements Scene.IOnSceneTouchListener {
	//--Consts------------------------------------------------------------------------------------
	final int BACK1_ID = 0;
	final int WIND_ID = 1;
	/**
	 * From here on the texture ids follow the order the digits have in the level's texture pack;
	 * id_arr below maps a digit value 0–8 onto one of these ids.
	 */
	final int DIG1_ID = 2; //--дальше ид в порядке как цифры всего уровня
	final int DIG2_ID = 3;
	final int DIG5_ID = 4;
	final int DIG9_ID = 5;
	final int DIG8_ID = 6;
	final int DIG6_ID = 7;
	final int DIG7_ID = 8;
	final int DIG3_ID = 9;
	final int DIG4_ID = 10;

	//--Vars------------------------------------------------------------------------------------
	Scene _this_scene;
	/**
	 * Arrays sized DIG4_ID + 2 = 12 hold one slot per window, indexed by grid position (column × 3
	 * + row).
	 */
	AnimatedSprite window_spr[];
	Sprite digits_spr[];
	int id_arr[];
	boolean but_down[];
	/**
	 * Digit value of each window, where 0–8 stands for digits 1–9; -1 marks a slot still free
	 * during random placement.
	 */
	int numbers[];
	/**
	 * Frame counter of each window's looping wobble animation, cycling 10 to 21.
	 */
	int show_anim_cnt[];
	float posx, posy;
	int openCloseDigits_cnt;
	/**
	 * Frame counters for the two windows that openCloseDigits closes together; each counts down
	 * from 5 to 0.
	 */
	int close_anim_cnt1, close_anim_cnt2;
	/**
	 * True while an open or close sequence runs; window taps are ignored until it clears.
	 */
	boolean is_anim;
	int succ_cnt;
	/**
	 * one_show is the open window awaiting its pair, or -1; anim_cnt is the single frame counter
	 * read by every animhandler and reset by showDigit; close_anim_cnt drives closeDigit.
	 */
	int one_show, anim_cnt, close_anim_cnt;

	/**
	 * Per-window timers: animhandler plays the opening frames, and animhandler2 plays the endless
	 * wobble that follows.
	 */
	TimerHandler animhandler[];
	TimerHandler animhandler2[];

	//------------------------------------------------------------------------------------------
	WindowLevel() {
		super();

		this.window_spr = new AnimatedSprite[DIG4_ID + 2];
		this.digits_spr = new Sprite[DIG4_ID + 2];
		// Nine entries, one per distinct digit value.
		this.id_arr = new int[9]; //--размер ид_арр=чило разных цифр
		this.but_down = new boolean[DIG4_ID + 2];
		this.numbers = new int[DIG4_ID + 2];
		this.show_anim_cnt = new int[DIG4_ID + 2];
		posx = 0;
		posy = 0;
		openCloseDigits_cnt = 0;
		close_anim_cnt1 = 0;
		close_anim_cnt2 = 0;
		is_anim = false;
		succ_cnt = 0;
		one_show = -1;
		anim_cnt = 0;
		close_anim_cnt = 0;

		this.animhandler = new TimerHandler[DIG4_ID + 2];
		this.animhandler2 = new TimerHandler[DIG4_ID + 2];

		xmlfilename.add("window.xml");
	}// etof

	//------------------------------------------------------------------------------------------
	@Override
	void ReInitVars(){
		//--Vars------------------------------------------------------------------------------------
		posx = 0;
		// Restores the counters and flags to their constructor values; numbers, sprites and timers
		// are rebuilt by InitAll.
		posy = 0;
		openCloseDigits_cnt = 0;
		close_anim_cnt1 = 0;
		close_anim_cnt2 = 0;
		is_anim = false;
		succ_cnt = 0;
		one_show = -1;
		anim_cnt = 0;
		close_anim_cnt = 0;
	}

	//------------------------------------------------------------------------------------------
	@Override
	void InitAll() {

		max_tr[0] = 10;

		// Kept so the timer callbacks can reach the scene, since inside them this is the anonymous
		// callback.
		_this_scene = this;
		setOnSceneTouchListener(this);

		for (int i = 0; i < DIG4_ID + 2; i++) {
			but_down[i] = false;
		}

		for (int i = 0; i < DIG4_ID + 2; i++) {
			// Every slot starts at -1 so the random placement below can find free windows.
			this.numbers[i] = -1;
			// Copied into a final so each callback stays bound to its own window.
			final int idx = i;
			// Wobble loop at 12 frames per second: tiles 10 to 21 repeat, and the digit's x
			// follows the table below, swinging between 97 and 115 around its 105 rest position at
			// y 38.
			this.animhandler2[i] = new TimerHandler(1.0f / 12.0f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {

					// Wraps from 22 back to 10, so tile 22 is never shown.
					if (show_anim_cnt[idx] == 22)
						show_anim_cnt[idx] = 10;
					switch (show_anim_cnt[idx]) {
					case 10:
						posx = 105;
						posy = 38;
						break;
					case 11:
						posx = 102;
						posy = 38;
						break;
					case 12:
						posx = 99.5f;
						posy = 38;
						break;
					case 13:
						posx = 97;
						posy = 38;
						break;
					case 14:
						posx = 101;
						posy = 38;
						break;
					case 15:
						posx = 104;
						posy = 38;
						break;
					case 16:
						posx = 108;
						posy = 38;
						break;
					case 17:
						posx = 112;
						posy = 38;
						break;
					case 18:
						posx = 115;
						posy = 38;
						break;
					case 19:
						posx = 112;
						posy = 38;
						break;
					case 20:
						posx = 108;
						posy = 38;
						break;
					case 21:
						posx = 105;
						posy = 38;
						break;
					default:
						break;
					}
					digits_spr[idx].setPosition(posx, posy);
					window_spr[idx].setCurrentTileIndex(show_anim_cnt[idx]);
					show_anim_cnt[idx]++;
				}
			});

			// Opening at 24 frames per second using the shared anim_cnt: ticks show tiles 0 to 5,
			// the digit appears at its rest spot when anim_cnt is 1, and the seventh tick stops
			// this timer, clears is_anim and starts the wobble from tile 10.
			this.animhandler[i] = new TimerHandler(1.0f / 24.0f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {

					if (anim_cnt == 1) {
						digits_spr[idx].setPosition(105, 38);
						digits_spr[idx].setVisible(true);
					}

					if (anim_cnt < 6) {
						window_spr[idx].setCurrentTileIndex(anim_cnt);
						anim_cnt++;
					} else {

						unregisterUpdateHandler(pTimerHandler);
						is_anim = false;

						show_anim_cnt[idx] = 10;
						_this_scene.registerUpdateHandler(animhandler2[idx]);//--вэканд
					}
				}
			});

		}

		// --Back
		attachChild(new Sprite(0, 0, this.mTPackLib.get(0).get(BACK1_ID)));

		// Marks which of the nine digit values are already used.
		boolean zs[] = new boolean[9];

		// --Ramdom numbers------------------------
		for (int i = 0; i < 9; i++) {
			zs[i] = false;
		}
		// --six different digits, each placed into two free windows
		for (int i = 0; i < 6; i++) {
			boolean ok1 = false;
			while (!ok1) {
				// Picks a value 0–8; a used value is redrawn, so the six values chosen are
				// distinct.
				int r = (int) Math.round(Math.random() * 8);
				if (!zs[r]) {
					zs[r] = true;

					// -first
					boolean ok2 = false;
					while (!ok2) {
						// Draws a window 0–11 until a free one turns up; six values take two
						// windows each, so the twelve slots fill exactly and a free one always
						// remains while placing.
						int pos = (int) Math.round(Math.random() * 11);
						if (this.numbers[pos] == -1) {
							this.numbers[pos] = r;
							ok2 = true;
						}
					}
					// -second
					ok2 = false;
					while (!ok2) {
						int pos = (int) Math.round(Math.random() * 11);
						if (this.numbers[pos] == -1) {
							this.numbers[pos] = r;
							ok2 = true;
						}
					}
					ok1 = true;
				}
			}
		} // loop 1 eof

		// id_arr[r] is the texture of digit r + 1; for example, value 4 maps to DIG5_ID.
		this.id_arr[0] = DIG1_ID;
		this.id_arr[1] = DIG2_ID;
		this.id_arr[2] = DIG3_ID;
		this.id_arr[3] = DIG4_ID;
		this.id_arr[4] = DIG5_ID;
		this.id_arr[5] = DIG6_ID;
		this.id_arr[6] = DIG7_ID;
		this.id_arr[7] = DIG8_ID;
		this.id_arr[8] = DIG9_ID;

		int idx = 0;
		// Windows are numbered down each column: for j = 1 and k = 2, idx is 5, the window sits at
		// (370, 582) and its dark bar at (455, 762).
		for (int j = 0; j < 4; j++) {
			for (int k = 0; k < 3; k++) {
				final int tmpi = idx++;
				float col_x = 270 * j;
				float row_y = 206 * k;

				Rectangle rect = new Rectangle(185 + col_x, 350 + row_y, 106, 25);
				rect.setColor(0.2f, 0.2f, 0.2f);

				// --digits sprites and window sprites
				digits_spr[tmpi] = new Sprite(40, 40, this.mTPackLib.get(0).get(this.id_arr[this.numbers[tmpi]]));
				// The window texture is cut into 7 by 4 tiles; tiles 0–5 are stepped through when
				// opening or closing and 10–21 while open, and the digit is a child of the window,
				// so (105, 38) is relative to it.
				window_spr[tmpi] = new AnimatedSprite(100 + col_x, 170 + row_y, GfxAssets.getTiled(this.mTPackLib.get(0).get(WIND_ID), 7, 4)) {
					@Override
					public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

						// Touches are dropped while anything animates, including the press, so a
						// press begun during an animation cannot complete a tap.
						if (is_anim)
							return false;

						// A tap counts only when the up follows a down on this same window;
						// onSceneTouchEvent clears but_down on any release elsewhere.
						if (pSceneTouchEvent.isActionUp() && but_down[tmpi]) {
							but_down[tmpi] = false;

							if (one_show == -1) {
								showDigit(tmpi);
								one_show = tmpi;
							} else {
								// Tapping the waiting window again does nothing and leaves it
								// waiting.
								if (one_show == tmpi)
									return true;

								// On a match both windows leave the touch areas for good, and a
								// one-shot timer plays the sound for digit value + 1 a second
								// later.
								if (numbers[one_show] == numbers[tmpi]) {
									showDigit(tmpi);
									unregisterTouchArea(window_spr[one_show]);
									unregisterTouchArea(window_spr[tmpi]);
									one_show = -1;
									succ_cnt++;
									Digits4kidsActivity.PlaySound(GfxAssets.SOUND_ITEM1A, 1);
									registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback() {
										@Override
										public void onTimePassed(final TimerHandler pTimerHandler) {
											unregisterUpdateHandler(pTimerHandler);
											Digits4kidsActivity.PlaySoundDigit(numbers[tmpi]+1, 1);
										}
									}));
									if (succ_cnt == 6)
										ramka_success(); // all pairs found
								} else {
									// On a mismatch the first window's timers stop, the second
									// opens, and both then close.
									openCloseDigits(tmpi, one_show);
								}
								one_show = -1;
							}

							return true; // handled
						} else {
							if (pSceneTouchEvent.isActionDown()) {
								but_down[tmpi] = true;
							}
						}
						return false; // not handled
					}
				};
				attachChild(rect);
				// Frame 0 is held so every window starts on the frame the close sequences end on.
				window_spr[tmpi].stopAnimation(0); //--сразу остановим анимы
				attachChild(window_spr[tmpi]);
				registerTouchArea(window_spr[tmpi]);
				// Digits stay hidden until an opening sequence shows them.
				digits_spr[tmpi].setVisible(false);
				window_spr[tmpi].attachChild(digits_spr[tmpi]);
			}
		}

		for (int i = 0; i < DIG4_ID + 2; i++) {
			this.dAnimatedSprite.add(window_spr[i]);
		}
		for (int i = 0; i < DIG4_ID + 2; i++) {
			this.dSprite.add(digits_spr[i]);
		}
	}// InitAll eof
	
	//------------------------------------------------------------------------------------------
	void showDigit(final int idx){
		// Starts an opening on window idx; is_anim blocks taps until animhandler finishes, and
		// anim_cnt restarts at 0 for it.
		is_anim = true;
		anim_cnt = 0;
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_DOOROPEN, 1);
		_this_scene.registerUpdateHandler(animhandler[idx]);
		
	}
	//------------------------------------------------------------------------------------------
	@Override
	public void Loaded(){
		super.Loaded();
		// Switches the background music after super.Loaded returns.
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_KEYWESTSUNSET);
	}
	//------------------------------------------------------------------------------------------
	void closeDigit(final int idx) {
		// Closes one window over five ticks at 24 fps: the counter drops from 5, showing tiles 4
		// to 0, hides the digit when it reaches 3, and at 0 stops the timer and clears is_anim.
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_DOORCLOSE, 1);
		is_anim = true;
		close_anim_cnt = 5;

		registerUpdateHandler(new TimerHandler((1.0f / 24), true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if (close_anim_cnt > 0)
					close_anim_cnt--;

				if (close_anim_cnt == 3)
					digits_spr[idx].setVisible(false);

				window_spr[idx].setCurrentTileIndex(close_anim_cnt);

				if (close_anim_cnt == 0) {
					unregisterUpdateHandler(pTimerHandler);
					is_anim = false;
				}
			}
		}));
	}

	//------------------------------------------------------------------------------------------
	void openCloseDigits(final int open_idx, final int idx2) {

		is_anim = true;
		openCloseDigits_cnt = 0;
		// Stops the first window's own timers so its wobble no longer moves it while the close
		// below steps its frames.
		_this_scene.unregisterUpdateHandler(animhandler[idx2]);
		_this_scene.unregisterUpdateHandler(animhandler2[idx2]);
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_DOOROPEN, 1);
		// Opens open_idx the same way animhandler does, but counts with openCloseDigits_cnt
		// instead of the shared anim_cnt.
		registerUpdateHandler(new TimerHandler(1.0f / 24.0f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if (openCloseDigits_cnt == 1) {
					digits_spr[open_idx].setPosition(105, 38);
					digits_spr[open_idx].setVisible(true);
				}

				if (openCloseDigits_cnt < 6) {
					window_spr[open_idx].setCurrentTileIndex(openCloseDigits_cnt);
					openCloseDigits_cnt++;
				} else {

					unregisterUpdateHandler(pTimerHandler);

					// Holds both windows open for half a second before closing them.
					registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							unregisterUpdateHandler(pTimerHandler);

							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_DOORCLOSE, 1);

							close_anim_cnt1 = 5;
							close_anim_cnt2 = 5;

							// Closes both windows together from tile 5 down to 0 and hides each
							// digit at tile 3; is_anim clears only when both counters reach 0,
							// after five ticks.
							registerUpdateHandler(new TimerHandler((1.0f / 24), true, new ITimerCallback() {
								@Override
								public void onTimePassed(final TimerHandler pTimerHandler) {

									if (close_anim_cnt1 > 0)
										close_anim_cnt1--;
									if (close_anim_cnt2 > 0)
										close_anim_cnt2--;

									if (close_anim_cnt1 == 3)
										digits_spr[open_idx].setVisible(false);

									if (close_anim_cnt2 == 3)
										digits_spr[idx2].setVisible(false);

									window_spr[open_idx].setCurrentTileIndex(close_anim_cnt1);
									window_spr[idx2].setCurrentTileIndex(close_anim_cnt2);

									if (close_anim_cnt1 == 0 && close_anim_cnt2 == 0) {
										unregisterUpdateHandler(pTimerHandler);
										is_anim = false;
									}
								}
							}));

						}
					}));

				}
			}
		}));

	}

	//------------------------------------------------------------------------------------------
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Any release clears every pressed flag, so a press dragged off its window is not taken as
		// a tap.
		if (pSceneTouchEvent.isActionUp()) {
			for (int i = 0; i < DIG4_ID + 2; i++)
				but_down[i] = false;

		}
		return false;
	}// oste eof

}// levl eof
