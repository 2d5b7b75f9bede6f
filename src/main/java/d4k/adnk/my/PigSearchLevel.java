/*
 * Runs a counting level that hides five to nine piglets, chosen at random from nine fixed spots,
 * behind layers of scenery. InitAll builds the scene, picks the spots, and registers a touch area
 * for each chosen piglet. Each tap goes to move_mini_pig, which starts a per-piglet timer that
 * walks the piglet into a counting row while the next number is played. The shared counters
 * pig_cnt and pobejal_cnt decide when the level ends: ramka_success fires only once the required
 * count is reached and no piglet is still moving. ReInitVars resets those counters.
 */
package d4k.adnk.my;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PigSearchLevel extends Levele_class
{
	PigSearchLevel()
	{
		// Two file names are registered, and InitAll reads two lists, PIG_LIST1 and PIG_LIST2.
		xmlfilename.add("pig_1.xml");
		xmlfilename.add("pig_2.xml");
	}

	@Override
	void ReInitVars()
	{
		need_swin = 0;
		ask_cnt = 0;
		is_moving = false;
		pig_cnt = 0;
		// Both walking phases in move_mini_pig test mov_state, so it is cleared for all nine
		// spots, not only the ones used last time.
		for (int i = 0; i < 9; i++)
			mov_state[i] = 0;
		pobejal_cnt = 0;
	}

	@Override
	void InitAll()
	{
		// Each value equals the highest region constant of its list: PIG_LUJA2_ID is 18 and
		// PIG_BACK2_ID is 1.
		max_tr[PIG_LIST1] = 18;
		max_tr[PIG_LIST2] = 1;
		// Fills the frame-duration arrays used by move_mini_pig: 24 frames of 40 ms for the walk
		// and 16 frames of 100 ms once seated.
		for (int i = 0; i < SW_CADR_NUM; i++)
			l_ar24[i] = 40;
		for (int i = 0; i < SW_CADR_NUM2; i++)
			l_ar16[i] = 100;
		// Every spot starts unchosen, so the selection loop below can treat a true entry as
		// already taken.
		for (int i = 0; i < 9; i++)
			allowed_swin[i] = false;

		// The auto parallax value grows by 10 per second. The first layer has factor 0 and stays
		// still, while the second has factor -3 and drifts 30 units per second.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0,
				mTPackLib.get(PIG_LIST1).get(PIG_BACK1_ID))));
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-3.0f, new Sprite(0, 20,
				mTPackLib.get(PIG_LIST2).get(PIG_BACK2_ID))));

		setBackground(autoParallaxBackground);

		final Sprite derevo_sp = new Sprite(900, 270, mTPackLib.get(PIG_LIST1).get(PIG_DEREVO_ID));
		final Sprite trava_sp = new Sprite(0, 475, mTPackLib.get(PIG_LIST1).get(PIG_TRAVA1_ID));
		final Sprite luja1_sp = new Sprite(360, 580, mTPackLib.get(PIG_LIST1).get(PIG_LUJA1_ID));
		// This sits at the same position as luja1_sp. Piglet 1 is attached between the two, so it
		// is drawn sandwiched between them.
		final Sprite luja2_sp = new Sprite(360, 580, mTPackLib.get(PIG_LIST1).get(PIG_LUJA2_ID));
		final Sprite stog_sp = new Sprite(680, 420, mTPackLib.get(PIG_LIST1).get(PIG_STOG_ID));
		// Right-aligned: x = 1280 minus the region width, so the right edge lands on 1280.
		final Sprite dom_sp = new Sprite(Digits4kidsActivity.CAMERA_WIDTH - mTPackLib.get(PIG_LIST1).get(PIG_DOMIK_ID).getWidth(), 267, mTPackLib.get(PIG_LIST1).get(PIG_DOMIK_ID));
		final Sprite domik_seno_sp = new Sprite(1128, 267, mTPackLib.get(PIG_LIST1).get(PIG_DOMIK_SENO_ID));
		final Sprite shtuka_sp = new Sprite(830, 610, mTPackLib.get(PIG_LIST1).get(PIG_SHTUKA_ID));
		luja2_sp.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		final Sprite kust_sp = new Sprite(1053, 600, mTPackLib.get(PIG_LIST1).get(PIG_KUST1_ID));
		final Sprite kust2_sp = new Sprite(1053, 635, mTPackLib.get(PIG_LIST1).get(PIG_KUST2_ID));

		// The sheep sheet is cut into 4 by 7 tiles. Each piglet sheet is cut into 7 by 6, giving
		// 42 tiles, indices 0 to 41.
		sheep_spr = new AnimatedSprite(470, 620, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_OVCA_ID), 4, 7));
		// Each piglet's touch handler passes its own spot index, so move_mini_pig knows which
		// array entries to use.
		mini_pigp[ZA_TRAVOY] = new AnimatedSprite(300, 460, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(ZA_TRAVOY);
				return true;
			};
		};
		mini_pigp[ZA_LUJEY] = new AnimatedSprite(430, 572, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(ZA_LUJEY);
				return true;
			};
		};
		mini_pigp[ZA_STOGOM] = new AnimatedSprite(660, 525, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(ZA_STOGOM);
				return true;
			};
		};
		mini_pigp[NA_CHERDAKE] = new AnimatedSprite(1120, 350, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(NA_CHERDAKE);
				return true;
			};
		};
		mini_pigp[ZA_SHTUKOY] = new AnimatedSprite(900, 598, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(ZA_SHTUKOY);
				return true;
			};
		};
		mini_pigp[ZA_KUSTOM] = new AnimatedSprite(1183, 688, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(ZA_KUSTOM);
				return true;
			};
		};
		mini_pigp[ZA_OVCAMI] = new AnimatedSprite(600, 718, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(ZA_OVCAMI);
				return true;
			};
		};
		mini_pigp[NA_DEREVE] = new AnimatedSprite(950, 460, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(NA_DEREVE);
				return true;
			};
		};
		mini_pigp[ZA_DOMOM] = new AnimatedSprite(1095, 520, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST1).get(PIG_MINI_ID), 7, 6))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				move_mini_pig(ZA_DOMOM);
				return true;
			};
		};

		pig_spr = new AnimatedSprite(30, 430, GfxAssets.getTiled(
				mTPackLib.get(PIG_LIST2).get(PIG_PIG_ID), 5, 4));
		ask_sp = new Sprite(30, 300, mTPackLib.get(PIG_LIST1).get(PIG_ASK_ID));

		// Number of piglets to find (5..9)
		need_swin = (int) (Math.round(Math.random() * 4) + 5);
		// Filled in digit order, so index 0 to 4 shows 5 to 9, even though the region constants
		// are not in that order. need_swin - 5 picks the matching picture.
		DIG_TR[0] = mTPackLib.get(PIG_LIST1).get(PIG_DIG5_ID);
		DIG_TR[1] = mTPackLib.get(PIG_LIST1).get(PIG_DIG6_ID);
		DIG_TR[2] = mTPackLib.get(PIG_LIST1).get(PIG_DIG7_ID);
		DIG_TR[3] = mTPackLib.get(PIG_LIST1).get(PIG_DIG8_ID);
		DIG_TR[4] = mTPackLib.get(PIG_LIST1).get(PIG_DIG9_ID);
		dig_spr = new Sprite(41, 40, DIG_TR[need_swin - 5]);
		int i = need_swin;
		// Draws spot numbers 0 to 8 and retries on a spot already taken. need_swin is at most 9,
		// so the loop always finds enough free spots; for example, need_swin 6 marks six distinct
		// spots true.
		while (i > 0)
		{
			boolean vb = true;
			while (vb)
			{
				int k = (int) Math.round(Math.random() * 8);
				if (!allowed_swin[k])
				{
					allowed_swin[k] = true;
					vb = false;
					i--;
				}
			}
		}

		// Scene children draw in attach order. Each chosen piglet is attached just before the
		// scenery piece it hides behind, so that piece covers it.
		if (allowed_swin[NA_DEREVE])
			attachChild(mini_pigp[NA_DEREVE]);
		attachChild(derevo_sp);
		if (allowed_swin[ZA_TRAVOY])
			attachChild(mini_pigp[ZA_TRAVOY]);
		attachChild(trava_sp);
		attachChild(luja1_sp);
		if (allowed_swin[ZA_LUJEY])
			attachChild(mini_pigp[ZA_LUJEY]);
		attachChild(luja2_sp);
		if (allowed_swin[ZA_STOGOM])
			attachChild(mini_pigp[ZA_STOGOM]);
		attachChild(stog_sp);
		if (allowed_swin[ZA_DOMOM])
			attachChild(mini_pigp[ZA_DOMOM]);
		attachChild(dom_sp);
		if (allowed_swin[NA_CHERDAKE])
			attachChild(mini_pigp[NA_CHERDAKE]);
		attachChild(domik_seno_sp);
		if (allowed_swin[ZA_SHTUKOY])
			attachChild(mini_pigp[ZA_SHTUKOY]);
		attachChild(shtuka_sp);
		attachChild(kust_sp);
		if (allowed_swin[ZA_KUSTOM])
			attachChild(mini_pigp[ZA_KUSTOM]);
		attachChild(kust2_sp);
		if (allowed_swin[ZA_OVCAMI])
			attachChild(mini_pigp[ZA_OVCAMI]);
		attachChild(sheep_spr);
		sheep_spr.animate(100);
		attachChild(pig_spr);
		pig_spr.animate(100);
		// These three piglets are set to tile 1 whether or not they were chosen.
		mini_pigp[ZA_STOGOM].stopAnimation(1);
		mini_pigp[ZA_DOMOM].stopAnimation(1);
		mini_pigp[NA_CHERDAKE].stopAnimation(1);
		attachChild(ask_sp);
		ask_sp.attachChild(dig_spr);
		// These z-indices take effect only when sortChildren runs. move_mini_pig first calls it
		// with a piglet at 50, which leaves the sheep and the second bush drawn over the moving
		// piglets.
		sheep_spr.setZIndex(55);
		kust2_sp.setZIndex(60);
		// At 24 ticks a second with a step of 0.01, one lap of 2π takes about 629 ticks, roughly
		// 26 s. The sign traces an ellipse around (50, 200) with radii of 30 and 20, and the
		// digit, as its child, moves with it.
		registerUpdateHandler(new TimerHandler((float) 1 / 24, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				ask_cnt += 0.01f;
				if (ask_cnt >= Math.PI * 2)
					ask_cnt = 0;
				ask_sp.setPosition((float) (50 + 30 * Math.sin(ask_cnt)), (float) (200 + 20 * Math.cos(ask_cnt)));
			}
		}));
		// Spots that were not chosen are never attached and get no touch area, so only visible
		// piglets can be tapped.
		for (int k1 = 0; k1 < 9; k1++)
			if (allowed_swin[k1])
				registerTouchArea(mini_pigp[k1]);

		// Play the pig sound once after a second
		registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// Removing itself on the first tick makes this repeating timer fire exactly once.
				unregisterUpdateHandler(pTimerHandler);
				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SHEEP1, 1);
			}
		}));
		// All nine piglets go into the list, including those never attached.
		for (i = 0; i < 9; i++)
			dAnimatedSprite.add(mini_pigp[i]);
		dAnimatedSprite.add(pig_spr);
		dAnimatedSprite.add(sheep_spr);
		dSprite.add(ask_sp);
		dSprite.add(dig_spr);
	}

	@Override
	public void Loaded()
	{
		super.Loaded();
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_FOREST);
	}

	// Moves a touched piglet to the next free place in the counting row
	void move_mini_pig(final int i)
	{
		// Counts piglets still walking. It is decremented on arrival, and the level can end only
		// when it is back at 0.
		pobejal_cnt++;
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_PIG1, 1);
		is_moving = true;
		// Removing the touch area first stops a second tap on the same piglet from counting it
		// twice.
		unregisterTouchArea(mini_pigp[i]);
		mini_pigp[i].setScale(1.2f);
		mini_pigp[i].setZIndex(50);
		sortChildren();
		int result_place_x = 0;
		int result_place_y = 680;
		// The first five slots run along y=600 at x=10 to 330 in steps of 80. The next four use
		// the default y=680 at x=30 to 270, offset by 20. For example, the third tap (pig_cnt 2)
		// goes to (170, 600).
		switch (pig_cnt)
		{
		case 0:
			result_place_x = 10;
			result_place_y = 600;
			break;
		case 1:
			result_place_x = 90;
			result_place_y = 600;
			break;
		case 2:
			result_place_x = 170;
			result_place_y = 600;
			break;
		case 3:
			result_place_x = 250;
			result_place_y = 600;
			break;
		case 4:
			result_place_x = 330;
			result_place_y = 600;
			break;
		case 5:
			result_place_x = 30;
			break;
		case 6:
			result_place_x = 110;
			break;
		case 7:
			result_place_x = 190;
			break;
		case 8:
			result_place_x = 270;
			break;
		default:
			result_place_x = 0;
			result_place_y = 0;
			break;
		}
		// The pre-increment makes the first piglet say 1, and leaves pig_cnt equal to the number
		// counted so far.
		Digits4kidsActivity.PlaySoundDigit(++pig_cnt, 1);
		result_x[i] = result_place_x;
		result_y[i] = result_place_y;
		mov_state[i] = 0;
		// Frames 2 to 25 are 24 frames, matching the 24 entries of l_ar24.
		mini_pigp[i].animate(l_ar24, 2, 25, true);

		// Each tap gets its own timer, and the timer captures i, so several piglets can walk at
		// once without sharing state.
		registerUpdateHandler(new TimerHandler((float) 1 / 24, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				if (mov_state[i] == 0)
				{
					// Phase 0 moves vertically by at most 16 px per tick and snaps once within 16.
					// From y=460 to 600 that is eight steps to 588, then a snap on the ninth tick.
					float res = result_y[i] - mini_pigp[i].getY();
					if (res > 16 || res < -16)
					{
						if (res > 16)
							res = 16;
						if (res < -16)
							res = -16;
						if (mini_pigp[i].getY() != result_y[i])
							mini_pigp[i].setPosition(mini_pigp[i].getX(), mini_pigp[i].getY() + res);
					}
					else
					{
						mini_pigp[i].setPosition(mini_pigp[i].getX(), result_y[i]);
						mov_state[i] = 1;
					}
				}
				else
				{
					// Phase 1 steps horizontally by at most 10 px and snaps once within 6 px of
					// the target.
					float res = result_x[i] - mini_pigp[i].getX();
					if (res > 6 || res < -6)
					{
						if (res > 10)
							res = 10;
						if (res < -10)
							res = -10;
						if (mini_pigp[i].getX() != result_x[i])
							mini_pigp[i].setPosition(mini_pigp[i].getX() + res, mini_pigp[i].getY());
					}
					else
					{
						mini_pigp[i].setPosition(result_x[i], mini_pigp[i].getY());
						unregisterUpdateHandler(pTimerHandler);
						// Frames 26 to 41 are 16 frames, matching l_ar16 and ending on the sheet's
						// last tile.
						mini_pigp[i].animate(l_ar16, 26, 41, true);
						pobejal_cnt--;
						// Checking pobejal_cnt too means success waits for every walking piglet,
						// not just the last one tapped.
						if (need_swin == pig_cnt && pobejal_cnt == 0)
							registerUpdateHandler(new TimerHandler(0.3f, true, new ITimerCallback()
							{
								@Override
								public void onTimePassed(TimerHandler pTimerHandler)
								{
									// A one-shot 0.3 s delay before ramka_success is called.
									unregisterUpdateHandler(pTimerHandler);
									ramka_success();
								}
							}));
						is_moving = false;
						return;
					}
				}
			}
		}));
	}

	Sprite ask_sp;
	Sprite dig_spr;
	AnimatedSprite pig_spr;
	AnimatedSprite sheep_spr;

	final int PIG_LIST1 = 0;
	final int PIG_OVCA_ID = 0;
	final int PIG_BACK1_ID = 1;
	final int PIG_DOMIK_ID = 2;
	final int PIG_MINI_ID = 3;
	final int PIG_DEREVO_ID = 4;
	final int PIG_ASK_ID = 5;
	final int PIG_STOG_ID = 6;
	final int PIG_KUST1_ID = 7;
	final int PIG_DOMIK_SENO_ID = 8;
	final int PIG_KUST2_ID = 9;
	final int PIG_DIG6_ID = 10;
	final int PIG_DIG9_ID = 11;
	final int PIG_DIG8_ID = 12;
	final int PIG_DIG5_ID = 13;
	final int PIG_DIG7_ID = 14;
	final int PIG_TRAVA1_ID = 15;
	final int PIG_SHTUKA_ID = 16;
	final int PIG_LUJA1_ID = 17;
	final int PIG_LUJA2_ID = 18;

	final int PIG_LIST2 = 1;
	final int PIG_PIG_ID = 0;
	final int PIG_BACK2_ID = 1;

	// Spots
	final int ZA_TRAVOY = 0;
	final int ZA_LUJEY = 1;
	final int ZA_STOGOM = 2;
	final int NA_CHERDAKE = 3;
	final int ZA_SHTUKOY = 4;
	final int ZA_KUSTOM = 5;
	final int ZA_OVCAMI = 6;
	final int NA_DEREVE = 7;
	final int ZA_DOMOM = 8;

	TextureRegion[] DIG_TR = new TextureRegion[5];

	final int SW_CADR_NUM = 24;
	final int SW_CADR_NUM2 = 16;
	final long[] l_ar24 = new long[SW_CADR_NUM];
	final long[] l_ar16 = new long[SW_CADR_NUM2];
	boolean[] allowed_swin = new boolean[9];
	AnimatedSprite[] mini_pigp = new AnimatedSprite[9];
	int need_swin = 0;
	float ask_cnt = 0;
	boolean is_moving = false;
	/**
	 * Counts piglets tapped. It never exceeds 9, because only nine touch areas can exist.
	 */
	byte pig_cnt = 0;
	/**
	 * Per spot: 0 while walking vertically, 1 while walking horizontally.
	 */
	byte[] mov_state = new byte[9];
	int pobejal_cnt = 0;
	/**
	 * Target slot for each spot's piglet, set by move_mini_pig before its timer starts.
	 */
	int[] result_x = new int[9];
	int[] result_y = new int[9];
}
