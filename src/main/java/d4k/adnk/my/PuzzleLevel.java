/*
 * Runs a drag-and-drop puzzle: InitAll picks three distinct rows of tx_arr_tmp (values 0 to 4 in
 * cifr), shuffles their twelve piece textures into a tray along the bottom and builds three
 * boards, board i showing cifr[i] + 1 figures. A press on a tray piece starts a drag,
 * onSceneTouchEvent moves the piece, and a release either lands it through a board cell's
 * rectangle handler or sends it home. succ_arr holds the piece each cell needs and all_arr_idx the
 * piece each cell holds. check_succ compares the two after every cell drop and, once all twelve
 * match, locks input, spins the figures in a circle and calls ramka_success once.
 */
package d4k.adnk.my;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class PuzzleLevel extends Levele_class implements Scene.IOnSceneTouchListener {

	/**
	 * The *_ID constants are indices passed to mTPackLib.get(0).get to fetch textures.
	 */
	final int BACK1_ID = 0;

	final int SHTUKA1_ID = 1;

	final int CLOUDS_ID = 2;

	final int CIFRA21_ID = 3;

	final int CIFRA22_ID = 4;

	final int CIFRA23_ID = 5;

	final int CIFRA24_ID = 6;

	final int CIFRA51_ID = 7;

	final int CIFRA52_ID = 8;

	final int CIFRA53_ID = 9;

	final int CIFRA54_ID = 10;

	final int CIFRA11_ID = 11;

	final int CIFRA12_ID = 12;

	final int CIFRA13_ID = 13;

	final int CIFRA14_ID = 14;

	final int CIFRA31_ID = 15;

	final int CIFRA32_ID = 16;

	final int CIFRA33_ID = 17;

	final int CIFRA34_ID = 18;

	final int CIFRA41_ID = 19;

	final int CIFRA42_ID = 20;

	final int CIFRA43_ID = 21;

	final int CIFRA44_ID = 22;

	final int OVCA0001_ID = 23;

	final int OVCA_ID = 24;

	final int ARBUZ_ID = 25;

	final int APPLE_ID = 26;

	final int CLUBNIKA_ID = 27;

	final int SEASTAR_ID = 28;

	final int KLUBNIKA_ID = 29;

	final int PIECES_NUM = 12;

	/**
	 * Top-left corners of the four 120x120 touch cells relative to their board, in cell order 0 to
	 * 3: top-left, top-right, bottom-left, bottom-right.
	 */
	final int RectmaxXY[][] = new int[][] { { 24, 281 }, { 144, 281 }, { 24, 401 }, { 144, 401 } };

	/**
	 * Top-left corners of the 90x90 invisible anchors in the same cell order; a dropped piece is
	 * positioned at the board origin plus its cell's anchor.
	 */
	final int RectmaxXY2[][] = new int[][] { { 54, 311 }, { 144, 311 }, { 54, 401 }, { 144, 401 } };

	/**
	 * Row d lists the four piece textures of one digit, column order matching cell order, so the
	 * row index is the value stored in cifr.
	 */
	final int tx_arr_tmp[][] = new int[][] { { CIFRA11_ID, CIFRA12_ID, CIFRA13_ID, CIFRA14_ID },
			{ CIFRA21_ID, CIFRA22_ID, CIFRA23_ID, CIFRA24_ID }, { CIFRA31_ID, CIFRA32_ID, CIFRA33_ID, CIFRA34_ID },
			{ CIFRA41_ID, CIFRA42_ID, CIFRA43_ID, CIFRA44_ID }, { CIFRA51_ID, CIFRA52_ID, CIFRA53_ID, CIFRA54_ID } };


	/**
	 * pos_arr[d][k] is the centre of figure k on a board whose row is d; only the first d + 1
	 * pairs are read, and the zero pairs are padding.
	 */
	final int pos_arr[][][] = new int[][][] { { { 150, 150 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } },
			{ { 115, 100 }, { 185, 200 }, { 0, 0 }, { 0, 0 }, { 0, 0 } },
			{ { 150, 100 }, { 100, 200 }, { 200, 200 }, { 0, 0 }, { 0, 0 } },
			{ { 100, 100 }, { 200, 100 }, { 100, 200 }, { 200, 200 }, { 0, 0 } },
			{ { 95, 145 }, { 205, 145 }, { 110, 220 }, { 200, 220 }, { 150, 80 } } };

	int tx_arr[] = new int[PIECES_NUM];

	/**
	 * Three distinct row indices of tx_arr_tmp, one per board.
	 */
	int cifr[] = new int[3];

	int spr_tx_arr[] = new int[3];

	int cur_idx = 0;

	boolean _is_down = false;

	/**
	 * Board and cell the current drag started from, or -1 when it started in the tray.
	 */
	int cur_sht_id = -1;

	int cur_xyid = -1;

	int g_tmp1 = -1;

	int g_tmp2 = -1;

	/**
	 * all_arr[i] is the board and cell that piece i belongs in, the inverse of succ_arr.
	 */
	int all_arr[][] = new int[PIECES_NUM][2];

	int all_num = 0;

	/**
	 * succ_arr[b][c] is the index of the piece that belongs in cell c of board b.
	 */
	int[][] succ_arr = new int[][] { { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } };

	/**
	 * all_arr_idx[b][c] is the index of the piece now in that cell, or -1 when empty.
	 */
	int[][] all_arr_idx = new int[][] { { -1, -1, -1, -1 }, { -1, -1, -1, -1 }, { -1, -1, -1, -1 } };

	Rectangle rects[][] = new Rectangle[3][4];

	Rectangle rects2[][] = new Rectangle[3][4];

	/**
	 * Fifteen slots, while at most twelve are used: rows 2, 3 and 4 give 3 + 4 + 5 figures.
	 */
	Sprite figure_spr[] = new Sprite[(PIECES_NUM + 3)];

	Sprite pieces[] = new Sprite[PIECES_NUM];

	Scene _this_scene;

	float fsh = 0;

	boolean flag1 = false;

	/**
	 * Resets drag state and counters; all_num must be zero before InitAll because InitAll appends
	 * figures starting at index all_num.
	 */
	void ReInitVars() {
		cur_idx = 0;
		_is_down = false;
		cur_sht_id = -1;
		cur_xyid = -1;
		for (int i = 0; i < PIECES_NUM; i++) {
			all_arr[i][0] = 0;
			all_arr[i][1] = 0;
		}
		all_num = 0;
		fsh = 0;
		flag1 = false;
	}

	PuzzleLevel() {
		super();
		xmlfilename.add("puzzle.xml");
	}

	void InitAll() {

		// Both cell maps start empty so no stale placement can make check_succ pass.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) {
				succ_arr[i][j] = -1;
				all_arr_idx[i][j] = -1;

			}
		max_tr[0] = 29;
		_this_scene = this;
		int tmpcifr = 0;

		// pick three distinct digits (0..4) for the three boards
		boolean fla[] = new boolean[9];
		for (int i = 0; i < 9; i++)
			fla[i] = false;

		for (int i = 0; i < 3; i++) {
			boolean fla2 = false;
			while (!fla2) {
				// Math.round of random times 4 yields 0 to 4; a value already taken is redrawn
				// until three distinct rows are chosen.
				tmpcifr = (int) Math.round(Math.random() * 4);
				if (!fla[tmpcifr]) {
					fla[tmpcifr] = true;
					fla2 = true;
					cifr[i] = tmpcifr;
				}
			}
		}

		int tx_arr_tmp2[] = new int[PIECES_NUM];
		tx_arr_tmp2[0] = tx_arr_tmp[cifr[0]][0];
		tx_arr_tmp2[1] = tx_arr_tmp[cifr[0]][1];
		tx_arr_tmp2[2] = tx_arr_tmp[cifr[0]][2];
		tx_arr_tmp2[3] = tx_arr_tmp[cifr[0]][3];
		tx_arr_tmp2[4] = tx_arr_tmp[cifr[1]][0];
		tx_arr_tmp2[5] = tx_arr_tmp[cifr[1]][1];
		tx_arr_tmp2[6] = tx_arr_tmp[cifr[1]][2];
		tx_arr_tmp2[7] = tx_arr_tmp[cifr[1]][3];
		tx_arr_tmp2[8] = tx_arr_tmp[cifr[2]][0];
		tx_arr_tmp2[9] = tx_arr_tmp[cifr[2]][1];
		tx_arr_tmp2[10] = tx_arr_tmp[cifr[2]][2];
		tx_arr_tmp2[11] = tx_arr_tmp[cifr[2]][3];

		// Cell address of each slot of tx_arr_tmp2: slot s maps to board s / 4 and cell s % 4.
		int cell_arr_tmp[][] = new int[PIECES_NUM][2];
		cell_arr_tmp[0][0] = 0;
		cell_arr_tmp[0][1] = 0;

		cell_arr_tmp[1][0] = 0;
		cell_arr_tmp[1][1] = 1;

		cell_arr_tmp[2][0] = 0;
		cell_arr_tmp[2][1] = 2;

		cell_arr_tmp[3][0] = 0;
		cell_arr_tmp[3][1] = 3;

		cell_arr_tmp[4][0] = 1;
		cell_arr_tmp[4][1] = 0;

		cell_arr_tmp[5][0] = 1;
		cell_arr_tmp[5][1] = 1;

		cell_arr_tmp[6][0] = 1;
		cell_arr_tmp[6][1] = 2;

		cell_arr_tmp[7][0] = 1;
		cell_arr_tmp[7][1] = 3;

		cell_arr_tmp[8][0] = 2;
		cell_arr_tmp[8][1] = 0;

		cell_arr_tmp[9][0] = 2;
		cell_arr_tmp[9][1] = 1;

		cell_arr_tmp[10][0] = 2;
		cell_arr_tmp[10][1] = 2;

		cell_arr_tmp[11][0] = 2;
		cell_arr_tmp[11][1] = 3;

		// shuffle the pieces and remember where each one belongs
		fla = new boolean[PIECES_NUM];
		for (int i = 0; i < PIECES_NUM; i++)
			fla[i] = false;

		for (int i = 0; i < PIECES_NUM; i++) {
			boolean fla2 = false;
			while (!fla2) {
				// Draws slots 0 to 11 without repeats. For example, if piece 0 draws slot 5, it
				// gets the second texture of board 1's row and succ_arr[1][1] becomes 0.
				tmpcifr = (int) Math.round(Math.random() * (PIECES_NUM - 1));
				if (!fla[tmpcifr]) {
					fla[tmpcifr] = true;
					fla2 = true;
					tx_arr[i] = tx_arr_tmp2[tmpcifr];
					all_arr[i][0] = cell_arr_tmp[tmpcifr][0];
					all_arr[i][1] = cell_arr_tmp[tmpcifr][1];
					succ_arr[cell_arr_tmp[tmpcifr][0]][cell_arr_tmp[tmpcifr][1]] = i;
				}
			}
		}
		fla = new boolean[PIECES_NUM];
		for (int i = 0; i < 5; i++)
			fla[i] = false;

		for (int i = 0; i < 3; i++) {
			boolean fla2 = false;
			while (!fla2) {
				// Picks three distinct figure textures out of five, one per board.
				tmpcifr = (int) Math.round(Math.random() * 4);
				if (!fla[tmpcifr]) {
					fla[tmpcifr] = true;
					fla2 = true;
					if (tmpcifr == 0)
						spr_tx_arr[i] = OVCA_ID;
					else if (tmpcifr == 1)
						spr_tx_arr[i] = ARBUZ_ID;
					else if (tmpcifr == 2)
						spr_tx_arr[i] = APPLE_ID;
					else if (tmpcifr == 3)
						spr_tx_arr[i] = CLUBNIKA_ID;
					else
						spr_tx_arr[i] = SEASTAR_ID;
				}
			}
		}

		// The clouds layer, with factor 5, scrolls, while the back layer, with factor 0, stays
		// still.
		AutoParallaxBackground pback = new AutoParallaxBackground(0f, 0f, 0f, 10f);

		pback.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0f, new Sprite(0f, 0f, mTPackLib.get(0).get(BACK1_ID))));
		pback.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5f, new Sprite(0f, 40f, mTPackLib.get(0).get(CLOUDS_ID))));
		this.setBackground(pback);

		final Sprite r[] = new Sprite[3];
		r[0] = new Sprite(100, 50, mTPackLib.get(0).get(SHTUKA1_ID));
		r[1] = new Sprite(490, 50, mTPackLib.get(0).get(SHTUKA1_ID));
		r[2] = new Sprite(858, 50, mTPackLib.get(0).get(SHTUKA1_ID));

		this.attachChild(r[0]);
		this.attachChild(r[1]);
		this.attachChild(r[2]);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				rects2[i][j] = new Rectangle(RectmaxXY2[j][0], RectmaxXY2[j][1], 90f, 90f);
				r[i].attachChild(rects2[i][j]);
				rects2[i][j].setVisible(false);
				final int idx = i;
				final int jdx = j;
				// The touch cell of board i, cell j, each closure capturing its own idx and jdx.
				rects[i][j] = new Rectangle(RectmaxXY[j][0], RectmaxXY[j][1], 120f, 120f) {
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown() && !_is_down && all_arr_idx[idx][jdx] >= 0
								&& pieces[all_arr_idx[idx][jdx]].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
							cur_sht_id = idx;
							cur_xyid = jdx;
							// A press on the piece in a cell marks the cell as the drag source and
							// empties its record. A drop on an occupied cell can then send the
							// displaced piece back here.
							all_arr_idx[idx][jdx] = -1;
						} else if (pSceneTouchEvent.isActionUp() && _is_down) {
							// A release over this cell while a piece is dragged drops the piece
							// here.
							g_tmp1 = idx;
							g_tmp2 = jdx;
							Digits4kidsActivity.PlaySound(GfxAssets.SOUND_INTERFACE6, 1);
							if (all_arr_idx[idx][jdx] >= 0) {
								// cell is taken: move its piece to the source cell or back home
								pieces[all_arr_idx[idx][jdx]].setScale(1f);
								// When the drag came from a cell, the displaced piece swaps into
								// that source cell, whose record the press emptied; from the tray
								// it goes back to its own slot.
								if (cur_sht_id >= 0) {
									pieces[all_arr_idx[idx][jdx]].setPosition(r[cur_sht_id].getX() + rects2[cur_sht_id][cur_xyid].getX(),
											(r[cur_sht_id].getY() + rects2[cur_sht_id][cur_xyid].getY()));
									all_arr_idx[cur_sht_id][cur_xyid] = all_arr_idx[idx][jdx];
								} else {
									pieces[all_arr_idx[idx][jdx]].setPosition(all_arr_idx[idx][jdx] * 105 + 15, 694);
									all_arr_idx[idx][jdx] = -1;

								}

								all_arr_idx[idx][jdx] = cur_idx;
								pieces[cur_idx].setPosition(r[idx].getX() + rects2[idx][jdx].getX(),
										(r[idx].getY() + rects2[idx][jdx].getY()));
							} else {
								all_arr_idx[idx][jdx] = cur_idx;
								pieces[cur_idx].setPosition(r[idx].getX() + rects2[idx][jdx].getX(), (r[idx].getY() + rects2[idx][jdx].getY()));

							}
							// The lift scale of 1.5 set on press is undone on every drop.
							pieces[cur_idx].setScale(1f);
							check_succ();
							// Clearing the source first keeps the next drag from reusing this
							// one's origin.
							cur_sht_id = -1;
							cur_xyid = -1;

							_is_down = false;
							return true;
						} else
							return false;
						return false;
					}
				};
				rects[i][j].setVisible(false);
				r[i].attachChild(rects[i][j]);
				registerTouchArea(rects[i][j]);
			}
			// The figure count on each board is its row index plus one; boards with three or more
			// figures shrink them to 0.8 to fit.
			for (int j = 0; j < cifr[i] + 1; j++) {
				figure_spr[all_num] = new Sprite(pos_arr[cifr[i]][j][0] - 60, pos_arr[cifr[i]][j][1] - 60,
						mTPackLib.get(0).get(spr_tx_arr[i]));
				if (cifr[i] + 1 > 2)
					figure_spr[all_num].setScale(0.8f);
				r[i].attachChild(figure_spr[all_num]);
				all_num++;
			}
		}
		for (int i = 0; i < PIECES_NUM; i++) {
			final int idx = i;
			// Piece i rests in tray slot x = i * 105 + 15, y = 694, so piece 11 sits at x = 1170;
			// the drop and return code reuse the same formula.
			pieces[i] = new Sprite(i * 105 + 15, 694, mTPackLib.get(0).get(tx_arr[i])) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Only one drag at a time: a press is ignored while _is_down is set.
					if (pSceneTouchEvent.isActionDown() && !_is_down) {
						_is_down = true;
						cur_idx = idx;
						Digits4kidsActivity.PlaySound(GfxAssets.SOUND_INTERFACE1, 1);
						pieces[idx].setScale(1.5f);
						return true;
					} else
						return false;
				}
			};
			registerTouchArea(pieces[i]);
			this.attachChild(pieces[i]);
		}
		// Turns on the engine's binding of touch areas and scene listener to a gesture.
		setOnSceneTouchListener(this);
		this.setTouchAreaBindingEnabled(true);
		this.setOnSceneTouchListenerBindingEnabled(true);

		for (int i = 0; i < PIECES_NUM; i++) {
			dSprite.add(pieces[i]);
		}
		for (int i = 0; i < all_num; i++) {
			dSprite.add(figure_spr[i]);
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				dShape.add(rects[i][j]);
				dShape.add(rects2[i][j]);
			}
		}
	}

	/**
	 * Returns at the first cell whose placed piece differs from its target, so every one of the
	 * twelve cells must match, including that no cell is empty.
	 */
	void check_succ() {
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) {
				if (succ_arr[i][j] != all_arr_idx[i][j])
					return;
			}

		// Once solved, the cells and pieces stop taking touches.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) {
				_this_scene.unregisterTouchArea(rects[i][j]);
			}
		for (int i = 0; i < PIECES_NUM; i++) {
			_this_scene.unregisterTouchArea(pieces[i]);
		}

		// Figures are moved from their boards to the scene so the positions set below are screen
		// coordinates, not board-local ones.
		for (int i = 0; i < all_num; i++) {
			figure_spr[i].detachSelf();
			_this_scene.attachChild(figure_spr[i]);
		}
		// spin the figures in a circle around the screen centre
		registerUpdateHandler(new TimerHandler(1 / 24f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Figure i sits at angle fsh + 2π·i / all_num on a circle of radius 200 round
				// (640, 400), minus 60 to turn that centre into a top-left corner; with six
				// figures they are 60 degrees apart.
				float R = 200;
				for (int i = 0; i < all_num; i++) {
					figure_spr[i].setPosition((float) (R * Math.sin(fsh + 2 * Math.PI / all_num * i) + 640) - 60,
							(float) (R * Math.cos(fsh + 2 * Math.PI / all_num * i) + 400) - 60);
				}

				// At 0.02 per tick and 24 ticks a second, one turn of about 6.28 takes about 13
				// seconds before the angle wraps to zero.
				fsh = fsh + 0.02f;
				if (fsh >= 6.28) {
					fsh = 0.0f;
				}
				// Reached after about ten ticks; flag1 keeps ramka_success to a single call.
				if (fsh >= 0.2f && !flag1) {
					flag1 = true;
					ramka_success();
				}
			}
		}));
	}

	/**
	 * Removes piece num from every cell record, so a piece sent home is not still counted in a
	 * cell.
	 */
	void all_arr_clearUp(int num) {
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++) {

				if (all_arr_idx[i][j] == num) {
					all_arr_idx[i][j] = -1;
				}
			}
	}

	/**
	 * Switches the background music after the base class finishes loading.
	 */
	public void Loaded() {
		super.Loaded();

		Digits4kidsActivity.changeMusic(GfxAssets.MUSIC_KEYWESTSUNSET);

	}

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionMove() && _is_down) {
			// Keeps the dragged piece centred under the finger by offsetting half its width and
			// height.
			pieces[cur_idx].setPosition(pSceneTouchEvent.getX() - pieces[cur_idx].getWidth() / 2, pSceneTouchEvent.getY()
					- pieces[cur_idx].getHeight() / 2);
		} else
			// dropped outside any cell: send the piece back home
			if (pSceneTouchEvent.isActionUp() && _is_down) {
				// Without a cell as target, the source is dropped, the piece returns to its tray
				// slot and any cell still listing it is cleared.
				cur_sht_id = -1;
				cur_xyid = -1;
				Digits4kidsActivity.PlaySound(GfxAssets.SOUND_INTERFACE6, 1);
				pieces[cur_idx].setPosition(cur_idx * 105 + 15, 694);
				pieces[cur_idx].setScale(1f);
				all_arr_clearUp(cur_idx);
				_is_down = false;
				return true;
			} else {
				return false;
			}
		return false;
	}

}
