/*
 * Runs a puzzle level in which a 5×5 grid of stars must be tapped in digit order from 1 to 9. Each
 * star shows a digit from one of seven fixed layouts in arr_all, picked at random, and a tap is
 * accepted only on a star next to the ship, diagonals included. InitAll builds the sprites, the
 * touch handlers and a 24 Hz timer for background motion. An accepted tap calls ship_floating_to,
 * whose chained timers turn the ship and then move it one 120 px cell. After the ninth digit the
 * planet becomes touchable, and tapping it runs complete_level's staged flight ending in
 * ramka_success.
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
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class LabirintLevel extends Levele_class {
	/**
	 * Texture indices into mTPackLib.get(0); digs_tx_arr and stars_tx_arr map a digit or a random
	 * colour choice onto these.
	 */
	final int BACK1_ID = 0;
	final int PLANET_ID = 1;
	final int SPACESHIP_ID = 2;
	final int BROWN1_ID = 3;
	final int DIG1_ID = 4;
	final int DIG2_ID = 5;
	final int ARROW_ID = 6;
	final int DIG5_ID = 7;
	final int DIG4_ID = 8;
	final int DIG3_ID = 9;
	final int RED1_ID = 10;
	final int DIG6_ID = 11;
	final int GREEN1_ID = 12;
	final int DIG8_ID = 13;
	final int DIG9_ID = 14;
	final int PURPLE1_ID = 15;
	final int DIG7_ID = 16;
	final int STAR_ID = 17;
	final int FIRE_ID = 18;
	
	/**
	 * Seven layouts indexed [layout][row][column]. Every value lies from 1 to 9. The value minus
	 * one indexes digs_tx_arr and is compared with main_cnt to enforce tapping order.
	 */
	final byte[][][] arr_all = new byte[][][]{
		{
			{9,6,6,8,9},
			{4,9,7,3,7},
			{6,6,5,1,5},
			{8,3,4,2,4},
			{1,2,7,6,7}
		},
		{
			{2,3,1,6,9},
			{1,2,4,3,8},
			{6,4,5,6,7},
			{2,3,8,2,4},
			{1,5,3,8,7}
		},
		{
			{7,3,6,8,9},
			{4,9,6,7,4},
			{6,5,3,6,5},
			{7,2,6,4,4},
			{1,4,7,6,7}
		},
		{
			{4,5,6,7,9},
			{3,9,7,3,8},
			{2,7,9,7,4},
			{5,3,4,2,6},
			{1,2,2,5,5}
		},
		{
			{1,2,7,8,9},
			{4,6,3,3,7},
			{6,8,5,1,5},
			{7,4,7,2,4},
			{1,2,3,6,7}
		},
		{
			{2,4,7,8,9},
			{4,9,6,8,6},
			{6,5,7,6,5},
			{2,3,5,2,4},
			{1,2,4,7,6}
		},
		{
			{5,4,7,8,9},
			{4,6,6,3,7},
			{3,8,9,1,5},
			{5,2,4,2,4},
			{1,1,7,6,7}
		},
	};

	Sprite planet, ship;
	Sprite arrow_spr;
	
	ParticleSystem particleSystem1, particleSystem2, particleSystem3;

	/**
	 * digs_tx_arr[d - 1] is the texture for digit d; star holds the grid sprites as [column][row].
	 */
	byte[] digs_tx_arr = new byte[9];
	byte[] stars_tx_arr = new byte[4];
	Sprite[][] star = new Sprite[5][5];

	/**
	 * Count of digits already collected, so the next valid star shows main_cnt + 1, and 9 means
	 * the grid is done.
	 */
	int main_cnt = 0;
	/**
	 * Ship cell as column and row. Starting at column -1, row 4 puts it just left of the bottom
	 * row, so the first move can only be to column 0, row 3 or 4.
	 */
	int ship_x = -1;
	int ship_y = 4;
	int arr_num = 0;	// 0 - 6
	/**
	 * A release counts only on the area that got the press; curr_i/curr_k record it, with 10,10
	 * marking the planet, outside the 0 to 4 grid range.
	 */
	boolean _is_down = false;
	int curr_i = 0;
	int curr_k = 0;

	/**
	 * Set while the ship turns or moves; the star and planet handlers swallow every touch during
	 * that time.
	 */
	boolean ship_is_floating = false;

	/**
	 * Freezes the planet wobble and the arrow bob once the finale starts.
	 */
	boolean stop_bl = false;
	float planet_rot = 0.0f;

	/**
	 * Pixels covered in the current leg; a leg ends when either axis reaches ±120.
	 */
	float sh_dx = 0.0f;
	float sh_dy = 0.0f;
	/**
	 * Heading in degrees. Move targets are multiples of 45 and turns step by 3, which divides 45,
	 * so the equality checks against a target are always hit exactly.
	 */
	int ship_rot = 90;
	float target_rot = 0.0f;
	float start_rot = 0.0f;

	LabirintLevel() {
		super();
		xmlfilename.add("labirint.xml");
	};
	
	@Override
	void ReInitVars() {
		// Puts the game state back to the field initializer values so a reloaded scene starts from
		// the same position and count.
		main_cnt = 0;
		ship_x = -1;
		ship_y = 4;
		arr_num = 0;	// 0 - 6
		_is_down = false;
		curr_i = 0;
		curr_k = 0;

		ship_is_floating = false;

		stop_bl = false;
		planet_rot = 0.0f;

		sh_dx = 0.0f;
		sh_dy = 0.0f;
		ship_rot = 90;
	}
	
	@Override
	void InitAll() {
		
		// Digit textures are listed in ascending digit order even though their IDs are not
		// ascending.
		max_tr[0] = 18;
		digs_tx_arr[0] = DIG1_ID;
		digs_tx_arr[1] = DIG2_ID;
		digs_tx_arr[2] = DIG3_ID;
		digs_tx_arr[3] = DIG4_ID;
		digs_tx_arr[4] = DIG5_ID;
		digs_tx_arr[5] = DIG6_ID;
		digs_tx_arr[6] = DIG7_ID;
		digs_tx_arr[7] = DIG8_ID;
		digs_tx_arr[8] = DIG9_ID;

		stars_tx_arr[0] = BROWN1_ID;
		stars_tx_arr[1] = PURPLE1_ID;
		stars_tx_arr[2] = RED1_ID;
		stars_tx_arr[3] = GREEN1_ID;

		// Rounding maps [0, 6) onto 0 to 6, so layouts 0 and 6 each come up half as often as
		// layouts 1 to 5.
		arr_num = (int) Math.round(Math.random() * 6);

		// Attached first, so it draws behind everything added later.
		attachChild(new Sprite(0, 0, mTPackLib.get(0).get(BACK1_ID)));

		Sprite star1 = new Sprite(100, 100, mTPackLib.get(0).get(STAR_ID));
		attachChild(star1);
		Sprite star2 = new Sprite(150, 345, mTPackLib.get(0).get(STAR_ID));
		attachChild(star2);
		Sprite star3 = new Sprite(1100, 350, mTPackLib.get(0).get(STAR_ID));
		attachChild(star3);
		Sprite star4 = new Sprite(1000, 600, mTPackLib.get(0).get(STAR_ID));
		attachChild(star4);

		star2.setScale(0.7f);
		star3.setScale(1.1f);
		star4.setScale(0.5f);

		// Builds all 25 stars at a 120 px pitch from (330, 90), each with a random colour chosen
		// by rounding into 0 to 3.
		for (int i = 0; i < 5; ++i) {
			for (int k = 0; k < 5; ++k) {
				final int colFinal = i;
				final int rowFinal = k;
				// colFinal sets the x position and rowFinal the y, so star[i][k] is column i, row
				// k. arr_all is read as [k][i], so each inner array of arr_all is one screen row.
				// The 120 px pitch matches the distance one move covers.
				star[colFinal][rowFinal] = new Sprite(330 + colFinal*120, 90 + rowFinal*120, 
						mTPackLib.get(0).get(stars_tx_arr[(int) Math.round(Math.random() * 3)])) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY){
						// Touches are consumed while the ship moves, so a second move cannot start
						// mid-animation.
						if (ship_is_floating) {
							return true;
						}
						// A press remembers the cell; the matching release is checked below.
						if ((pSceneTouchEvent.isActionDown()) && (!_is_down)){
							_is_down = true;
							curr_i = colFinal;
							curr_k = rowFinal;
						}
						else if ((pSceneTouchEvent.isActionUp()) && (_is_down)) {
							if ((curr_i == colFinal) && (curr_k == rowFinal)) {
								// Example: with the ship at column 0, row 4 and main_cnt 2, a star
								// holding 3 at column 1, row 3 passes, because 3 - 1 == 2 and both
								// offsets are 1.
								if (((arr_all[arr_num][curr_k][curr_i] - 1) == main_cnt) &&
										(Math.abs(curr_k - ship_y) <= 1) && 
										(Math.abs(curr_i - ship_x) <= 1)) {
									ship_floating_to(curr_k, curr_i);
									// Hiding and unregistering the star stops it being chosen
									// again; its cell becomes the ship's cell.
									star[curr_i][curr_k].setVisible(false);
									star[curr_i][curr_k].setIgnoreUpdate(true);
									unregisterTouchArea(star[curr_i][curr_k]);
									main_cnt += 1;
									// The planet gets a touch area only after the ninth digit, so
									// it cannot end the level early.
									if (main_cnt == 9) {
										registerTouchArea(planet);
									}
								}
								else {
									Digits4kidsActivity.PlaySound(GfxAssets.SOUND_WRONG, 1);
								}
								_is_down = false;
							}
							else {
								// Releasing on a different star cancels the press without a move
								// or error sound.
								_is_down = false;
							}
						}
						return true;
					}
				};		
				// The digit is a child at (0, 0), so it scales with its star and hides with it.
				Sprite stardig_spr = new Sprite(0, 0, 
						mTPackLib.get(0).get(digs_tx_arr[arr_all[arr_num][rowFinal][colFinal]-1]));
				attachChild(star[colFinal][rowFinal]);
				star[colFinal][rowFinal].attachChild(stardig_spr);
				star[colFinal][rowFinal].setScale(0.9f);
				registerTouchArea(star[colFinal][rowFinal]);
			}
		}


		arrow_spr = new Sprite(880, 50, mTPackLib.get(0).get(ARROW_ID));
		arrow_spr.setScale(0.7f);
		attachChild(arrow_spr);

		planet = new Sprite(1000, 30, mTPackLib.get(0).get(PLANET_ID)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY){
				if (ship_is_floating) {
					return true;
				}
				if ((pSceneTouchEvent.isActionDown()) && (!_is_down)){
					_is_down = true;
					// Sentinel 10,10 marks a press on the planet.
					curr_i = 10;
					curr_k = 10;
				}
				else if ((pSceneTouchEvent.isActionUp()) && (_is_down)) {
					if ((curr_i == 10) && (curr_k == 10)) {
						// Unregistered first so further taps cannot start complete_level again.
						unregisterTouchArea(planet);
						complete_level();
					}
					_is_down = false;
				}
				return true;
			}
		};
		planet.setScale(0.8f);
		attachChild(planet);
		ship = new Sprite(210, 535, mTPackLib.get(0).get(SPACESHIP_ID));
		ship.setScale(0.6f);
		attachChild(ship);

		// Three identical exhaust emitters at ship-local points. Additive blending makes
		// overlapping sparks brighten, and each spark fades from yellow to red over 2 s and then
		// expires.
		particleSystem1 = new ParticleSystem(new PointParticleEmitter(3, 189), 8f, 12f, 100, GfxAssets.mParticleTR_fire);

		particleSystem1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem1.addParticleInitializer(new VelocityInitializer(-5, 5, 10, 20));
		particleSystem1.addParticleInitializer(new AccelerationInitializer(0, 5));
		particleSystem1.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		particleSystem1.addParticleInitializer(new ColorInitializer(1, 1, 0));
		particleSystem1.addParticleModifier(new ScaleModifier(0.5f, 2f, 0, 5));
		particleSystem1.addParticleModifier(new ExpireModifier(2));
		particleSystem1.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 0, 0, 2.0f));
		particleSystem1.addParticleModifier(new AlphaModifier(1, 0, 1, 3));

		
		particleSystem2 = new ParticleSystem(new PointParticleEmitter(43, 197), 8f, 12f, 100, GfxAssets.mParticleTR_fire);

		particleSystem2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem2.addParticleInitializer(new VelocityInitializer(-5, 5, 10, 20));
		particleSystem2.addParticleInitializer(new AccelerationInitializer(0, 5));
		particleSystem2.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		particleSystem2.addParticleInitializer(new ColorInitializer(1, 1, 0));
		particleSystem2.addParticleModifier(new ScaleModifier(0.5f, 2f, 0, 5));
		particleSystem2.addParticleModifier(new ExpireModifier(2));
		particleSystem2.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 0, 0, 2.0f));
		particleSystem2.addParticleModifier(new AlphaModifier(1, 0, 1, 3));

		particleSystem3 = new ParticleSystem(new PointParticleEmitter(83, 189), 8f, 12f, 100, GfxAssets.mParticleTR_fire);

		particleSystem3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem3.addParticleInitializer(new VelocityInitializer(-5, 5, 10, 20));
		particleSystem3.addParticleInitializer(new AccelerationInitializer(0, 5));
		particleSystem3.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		particleSystem3.addParticleInitializer(new ColorInitializer(1, 1, 0));
		particleSystem3.addParticleModifier(new ScaleModifier(0.5f, 2f, 0, 5));
		particleSystem3.addParticleModifier(new ExpireModifier(2));
		particleSystem3.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 0, 0, 2.0f));
		particleSystem3.addParticleModifier(new AlphaModifier(1, 0, 1, 3));
		
		// As children of the ship they move and rotate with it.
		ship.attachChild(particleSystem1);
		ship.attachChild(particleSystem2);
		ship.attachChild(particleSystem3);
		

		// Sparkles attached to the planet; the negative y velocity and acceleration make them
		// drift upward.
		ParticleSystem particle_rain1 = new ParticleSystem
				(new PointParticleEmitter(110, -10), 4f, 8f, 100, GfxAssets.mParticleTR_fire);

		particle_rain1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particle_rain1.addParticleInitializer(new VelocityInitializer(-5, 5, -10, -30));
		particle_rain1.addParticleInitializer(new AccelerationInitializer(0, -5));
		particle_rain1.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		particle_rain1.addParticleInitializer(new ColorInitializer(1, 1, 0));
		particle_rain1.addParticleModifier(new ScaleModifier(0.2f, 0.5f, 0, 5));
		particle_rain1.addParticleModifier(new ExpireModifier(2));
		particle_rain1.addParticleModifier(new ColorModifier(1, 1, 0, 1, 1, 0, 0, 2.0f));
		particle_rain1.addParticleModifier(new AlphaModifier(1, 0, 1, 3));

		planet.attachChild(particle_rain1);

		ParticleSystem particle_rain2 = new ParticleSystem
				(new PointParticleEmitter(220, 150), 2f, 4f, 100, GfxAssets.mParticleTR_fire);

		particle_rain2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particle_rain2.addParticleInitializer(new VelocityInitializer(0, 10, 0, 3));
		particle_rain2.addParticleInitializer(new AccelerationInitializer(0, 1));
		particle_rain2.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		particle_rain2.addParticleInitializer(new ColorInitializer(1, 1, 0));
		particle_rain2.addParticleModifier(new ScaleModifier(0.5f, 1f, 0, 5));
		particle_rain2.addParticleModifier(new ExpireModifier(2));
		particle_rain2.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 0, 0, 2.0f));
		particle_rain2.addParticleModifier(new AlphaModifier(1, 0, 1, 3));

		planet.attachChild(particle_rain2);


		// Initial heading 90 matches the value ReInitVars restores.
		ship.setRotation(ship_rot);

		setTouchAreaBindingEnabled(true);
		setOnSceneTouchListenerBindingEnabled(true);

		registerUpdateHandler(new TimerHandler(1/24.0f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Rotate the background stars
				star1.setRotation(star1.getRotation() + 1);
				star2.setRotation(star2.getRotation() - 0.8f);
				star3.setRotation(star3.getRotation() - 3);
				star4.setRotation(star4.getRotation() - 2);

				if (!stop_bl) {
					// About 314 ticks of 0.02 make one cycle, roughly 13 s at 24 Hz. The planet
					// swings ±20 degrees, and the arrow bobs ±10 px around x = 920 eight times
					// faster.
					planet_rot += 0.02;
					if (planet_rot >= 6.28) {
						planet_rot = 0;
					}
					planet.setRotation((float) (Math.cos(planet_rot)*20));
					arrow_spr.setPosition((float) (920 + Math.cos(planet_rot*8)*10), 100);
				}
			}
		}));
		
		// Anchors the button's right and bottom edges at 1270 and 790 whatever its size.
		menu_but.setPosition(1270 - menu_but.getWidth(), 790 - menu_but.getHeight());
		dSprite.add(ship);
		dSprite.add(planet);
		dSprite.add(arrow_spr);
		for (int i = 0; i < 5; ++i) {
			for (int k = 0; k < 5; ++k) {
				dSprite.add(star[i][k]);
			}
		}
	}
	
	@Override
	public void Loaded(){
		super.Loaded();
		
		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_SPACE);
	}
	
	/**
	 * Runs the finale in three chained timers. The ship turns to heading 90 and flies 120 px
	 * right. It then arcs left while the planet grows and drifts toward it, and finally it sinks
	 * to y 180 before ramka_success.
	 */
	void complete_level() {
		// Freezes the planet upright and clears the grid and arrow; ship_is_floating stays true so
		// no touch handler acts again.
		stop_bl = true;
		planet.setRotation(0);
		
		for (int i = 0; i < 5; ++i) {
			for (int k = 0; k < 5; ++k) {
				star[i][k].setVisible(false);
				star[i][k].setIgnoreUpdate(true);
				unregisterTouchArea(star[i][k]);
			}
		}
		arrow_spr.setVisible(false);
		arrow_spr.setIgnoreUpdate(true);

		ship_is_floating = true;
		sh_dx = 0.0f;
		sh_dy = 0.0f;
		
		// Turn 3 degrees per tick toward 90; at exactly 90 the turn is skipped.
		int tmp = 0;
		if (ship_rot > 90) {
			tmp = -3;
		}
		else if (ship_rot < 90) {
			tmp = +3;
		}
		
		Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPACEEN1, -1);
		
		final int rotFinal = tmp;
		
		registerUpdateHandler(new TimerHandler(1/48.0f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Stage one at 48 Hz: 30 ticks of 4 px reach the 120 px limit.
				if (ship_rot == 90) {
					sh_dx += 4.0f;
					sh_dy += 0.0f;
					ship.setPosition(ship.getX() + 4.0f, ship.getY() + 0.0f);
					if ((sh_dy >= 120) || (sh_dx >= 120) || (sh_dy <= -120) || (sh_dx <= -120)) {
						unregisterUpdateHandler(pTimerHandler);

						ship_rot = 90;
						
						registerUpdateHandler(new TimerHandler(1/48.0f, true, new ITimerCallback() {
							public void onTimePassed(final TimerHandler pTimerHandler) {
								// Stage two: ship_rot counts down from 90, giving 89 drawing
								// ticks. The ship moves about 400 px left and 36 down, and the
								// planet moves about 454 left and 294 down while its scale grows
								// from 0.8 to about 1.69. The tick that reaches 0 swaps the engine
								// sound for the second sound.
								ship_rot -= 1; 
								if (ship_rot > 0) {
									ship.setPosition(ship.getX() - 4.5f, ship.getY() + 0.4f);
									ship.setRotation(ship_rot);
									planet.setPosition(planet.getX() - 5.1f, planet.getY() + 3.3f);
									planet.setScale(planet.getScaleX() + 0.01f, planet.getScaleY() + 0.01f);
								}
								else {
									Digits4kidsActivity.StopSound(GfxAssets.SOUND_SPACEEN1);
									unregisterUpdateHandler(pTimerHandler);
									Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPACEEN2, 1);
									
									registerUpdateHandler(new TimerHandler(1/24.0f, true, new ITimerCallback() {
										public void onTimePassed(final TimerHandler pTimerHandler) {
											// Stage three lowers the ship 1 px per tick until y
											// reaches 180; if it is already there it finishes at
											// once.
											if (ship.getY() < 180) {
												ship.setPosition(ship.getX(), ship.getY() + 1);
											}
											else {
												unregisterUpdateHandler(pTimerHandler);
												particleSystem1.setVisible(false);
												particleSystem2.setVisible(false);
												particleSystem3.setVisible(false);
												ramka_success();												
											}
										};
									}));
												
								}
							};
						}));
						
					}
				}
				else {
					ship_rot += rotFinal;
					ship.setRotation(ship_rot);
				}
			};
		}));
	}

	/**
	 * Takes (row, column) of the chosen cell. After a 0.5 s pause it turns the ship in 3 degree
	 * steps to the heading of that direction, then moves it 4 px per 20 ms tick until one axis has
	 * covered 120 px.
	 */
	void ship_floating_to(int row_idx, int col_idx) {
		// Guards against a second call while a move is running.
		if (ship_is_floating) {
			return;
		}
		
		ship_is_floating = true;

		// Called before main_cnt is incremented, so main_cnt + 1 is the digit just tapped.
		Digits4kidsActivity.PlaySoundDigit(main_cnt+1, 1);

		// A repeating timer that unregisters itself on its first tick acts as a one-shot delay.
		registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_SPACEEN1, -1);

				int tmp = 90;
				// The arguments arrive as (row, column).
				// Each delta is -1, 0 or +1 cell times 4 px per tick. Thirty 4 px ticks make 120
				// px, and a diagonal reaches 120 on both axes together.
				int shift_dx = (col_idx - ship_x) * 4;
				int shift_dy = (row_idx - ship_y) * 4;
				
				// The cell is updated before the animation, so later adjacency checks already use
				// the destination.
				ship_x = col_idx;
				ship_y = row_idx;
				sh_dx = 0.0f;
				sh_dy = 0.0f;

				// Heading in degrees for the direction of the move
				if ((shift_dx == 4) && (shift_dy == 0)) {
					tmp = 90;
				}
				else if ((shift_dx == 4) && (shift_dy == 4)) {
					tmp = 135;
				}
				else if ((shift_dx == 4) && (shift_dy == -4)) {
					tmp = +45;
				}
				else if ((shift_dx == 0) && (shift_dy == -4)) {
					tmp = 0;
				}
				else if ((shift_dx == 0) && (shift_dy == 4)) {
					tmp = 180;
				}
				else if ((shift_dx == -4) && (shift_dy == -4)) {
					tmp = -45;
				}
				else if ((shift_dx == -4) && (shift_dy == 0)) {
					tmp = -90;
				}
				else if ((shift_dx == -4) && (shift_dy == 4)) {
					tmp = -135;
				}

				target_rot = tmp;
				start_rot = ship_rot;
				
				// The turn direction follows the numeric difference; an equal heading gives a step
				// of 0 and the move starts at once.
				if (ship_rot > tmp) {
					tmp = -3;
				}
				else if (ship_rot < tmp) {
					tmp = +3;
				}
				else {
					tmp = 0;
				}
	
				final int rotFinal = tmp;
				final int targetRotFinal = (int) target_rot;

				registerUpdateHandler(new TimerHandler(0.020f, true, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Turn until the heading matches, then translate.
						if (ship_rot == targetRotFinal) {
							sh_dx += shift_dx;
							sh_dy += shift_dy;
							ship.setPosition(ship.getX() + shift_dx, ship.getY() + shift_dy);
							if ((sh_dy >= 120) || (sh_dx >= 120) || (sh_dy <= -120) || (sh_dx <= -120)) {
								// Clearing the lock here re-enables star touches only after the
								// ship has arrived.
								ship_is_floating = false;
								unregisterUpdateHandler(pTimerHandler);
								Digits4kidsActivity.StopSound(GfxAssets.SOUND_SPACEEN1);
							}
						}
						else {
							ship_rot += rotFinal;
							ship.setRotation(ship_rot);
						}
					};
				}));
			};
		}));
	}

	@Override
	void PreQuitScene() {
		super.PreQuitScene();
		
		// Stops the engine sound started by moves and by the finale in case the scene is left
		// while it is playing.
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_SPACEEN1);
	}
	
	@Override
	void PreReloadScene() {
		super.PreReloadScene();
		
		// The same engine sound stop applies before a reload.
		Digits4kidsActivity.StopSound(GfxAssets.SOUND_SPACEEN1);
	}
}
