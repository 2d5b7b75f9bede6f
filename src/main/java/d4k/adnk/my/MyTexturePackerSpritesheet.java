/*
 * Holds only int constants in an interface, so every field is implicitly public, static and final,
 * and any class implementing it can use them without qualification. Three list numbers from 0 to 2
 * sit beside image numbers from 0 to 26. Many image numbers repeat across names, so a number alone
 * never tells which name produced it.
 */
package d4k.adnk.my;

public interface MyTexturePackerSpritesheet
{
	public static final int TRQ2_ID = 10;
	/**
	 * The three LIST values are consecutive from 0, while the other constants are declared in no
	 * numeric order.
	 */
	public static final int MAINMENU_LIST1 = 0;
	public static final int MAINMENU_LIST2 = 1;
	public static final int MAINMENU_LIST3 = 2;

	public static final int MAIN_BACK1_ID = 1;

	public static final int MAIN_BACK2_ID = 0;

	public static final int EXITM_ID = 1;

	public static final int LEVELCOMPLETERAMKA_ID = 0;

	public static final int BUYS_ALL_BACK_ENG_ID = 2;

	public static final int BUYS_ALL_BACK_RUS_ID = 3;

	public static final int SUBMENUBACK_ID = 0;

	public static final int LEVEL_MENU_STOLBIK_ID = 1;

	/**
	 * EJIK and JIRAF share 2, and the LEVEL_MENU names pair up the same way through 7
	 * (PIGSEARCH/LIFT 3, BANKI/MATRESHKA 4, LABIRINT/VESY 5, PYRAMID/SHARY 6, PUZZLE/SEASTAR 7),
	 * so changing one of a pair leaves its partner's value as it was.
	 */
	public static final int LEVEL_MENU_EJIK_ID = 2;

	public static final int LEVEL_MENU_JIRAF_ID = 2;

	public static final int LEVEL_MENU_PIGSEARCH_ID = 3;

	public static final int LEVEL_MENU_LIFT_ID = 3;

	public static final int LEVEL_MENU_BANKI_ID = 4;

	public static final int LEVEL_MENU_MATRESHKA_ID = 4;

	public static final int LEVEL_MENU_LABIRINT_ID = 5;

	public static final int LEVEL_MENU_VESY_ID = 5;

	public static final int BUYS_ALL_BUTTON_ENG_ID = 17;

	public static final int BUYS_ALL_BUTTON_RUS_ID = 18;

	public static final int LEVEL_MENU_OPEN_RUS_ID = 19;

	public static final int LEVEL_MENU_OPEN_ENG_ID = 20;

	public static final int LEVEL_MENU_PYRAMID_ID = 6;

	public static final int LEVEL_MENU_SHARY_ID = 6;

	public static final int EXITMNO_ID = 4;

	public static final int CHASY_ID = 5;

	public static final int EXITMYES_ID = 6;

	public static final int LEVEL_MENU_PUZZLE_ID = 7;

	public static final int LEVEL_MENU_SEASTAR_ID = 7;

	public static final int SUB_MENU_PLAY2_ID = 7;

	public static final int LEVEL_MENU_WINDOW_ID = 8;

	public static final int SUB_MENU_MUSIC_ID = 8;

	public static final int LEVEL_MENU_TRAIN_ID = 9;

	public static final int SUB_MENU_EXIT2_ID = 9;

	public static final int SUB_MENU_SOUND_ID = 10;

	public static final int BACK_TREES_ID = 8;

	public static final int KRUTILKA_ID = 9;

	public static final int PLAYBUT_ID = 10;

	/**
	 * 11 is used by three names: SUB_MENU_CONTINUE, RAY and BACK_SHARY. A search by value finds
	 * all of them.
	 */
	public static final int SUB_MENU_CONTINUE_ID = 11;

	public static final int RAY_ID = 11;

	public static final int BACK_SHARY_ID = 11;

	public static final int SUB_MENU_INFO_ID = 13;

	public static final int CREST_ID = 12;

	public static final int MENUBUT_ID = 13;

	public static final int PRIZE_ID = 12;

	public static final int NOADS_ID = 14;

	public static final int SUB_MENU_EXIT_ID = 14;

	public static final int SUB_MENU_PLAY_ID = 15;

	public static final int BACK_CLOUDS_ID = 13;

	public static final int SUB_MENU_REPLAY2_ID = 15;

	public static final int C3_ID = 15;

	public static final int SUB_MENU_REPLAY_ID = 12;

	public static final int C1_ID = 19;

	public static final int ZAMOK_ID = 16;

	public static final int C2_ID = 18;

	public static final int C4_ID = 16;

	public static final int C5_ID = 17;

	public static final int SUNNY_ID = 14;

	public static final int VAGON_ID = 19;

	public static final int KOLESO_ID = 20;

	public static final int INMENUS_ID = 20;

	public static final int MENUBACK_ID = 16;

	public static final int MENULEFT_ID = 17;

	public static final int MENURIGHT_ID = 18;

	/**
	 * CROSS_POIN_PARTICLE and STAR_EMPTY both equal 22, and STAR_FULL and PARTICLE_BUBBLE both
	 * equal 23. CIRCLE2_ID, at 26, is the largest value declared.
	 */
	public static final int CROSS_POIN_PARTICLE_ID = 22;

	public static final int STAR_EMPTY_ID = 22;

	public static final int STAR_FULL_ID = 23;

	public static final int PARTICLE_BUBBLE_ID = 23;

	public static final int PARTICLE_POINT_ID = 21;

	public static final int PARTICLE_FIRE_ID = 24;

	public static final int CIRCLE1_ID = 25;

	public static final int CIRCLE2_ID = 26;

	public static final int MENUBUT2_ID = 21;

}
