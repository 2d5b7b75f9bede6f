/*
 * Loads and holds, in static fields, every shared music track, sound effect, spoken digit, menu
 * texture region and the font. LoadGFX runs the loads in a fixed order: music, sound effects, the
 * nine digit clips for the current language, three texture-pack sheets, then the font. After each
 * audio file and each sheet it widens the activity's progress bar through set_pos_plus. It then
 * copies named regions out of the loaded packs into the public fields used by menus and levels.
 * UnLoadGFX releases only the sheet textures; getTiled turns a packed region into a tiled one.
 */
package d4k.adnk.my;

import static d4k.adnk.my.MyTexturePackerSpritesheet.*;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

public class GfxAssets{
	public static TextureRegion Menu1backTR;
	
	/**
	 * Indexed by the activity's level ids, so each LoadGFX assignment below puts a level's menu
	 * picture in that level's slot.
	 */
	public static TextureRegion[] mLevelMenuTR = new TextureRegion[Digits4kidsActivity.MENU_ITEMS_NUM];
	/**
	 * 9 musics + 35 sounds + 9 digit clips + 3 sheets = 56 progress steps in LoadGFX.
	 */
	static final int total_loads=56;// общее количество загрузок в процессе
	
	public static TextureRegion exitmTR,crestTR,exitYesTR,exitNoTR;

    public static TextureRegion mLoadingTR;
	public static TextureRegion CompleteRamkaTR;
	/**
	 * These ids index both MyMusics and mus_arr, so their values must follow the order of mus_arr.
	 * TOTAL_MUSICS must equal its length.
	 */
	final static int MUSIC_MAIN=0;
	final static int MUSIC_OUT=1;
	final static int MUSIC_FOREST=2;
	final static int MUSIC_SPACE=3;
	final static int MUSIC_UNDERWATER=4;
	final static int MUSIC_KEYWESTSUNSET=5;
	final static int MUSIC_ISLANDDREAMING=6;
	final static int MUSIC_TEMPLE=7;
	final static int MUSIC_VICTORY=8;
	final static int TOTAL_MUSICS=9;

	public static Music[] MyMusics = new Music[TOTAL_MUSICS];

	/**
	 * These ids index both MySounds and sound_arr in the same order. Adding a sound needs an entry
	 * in sound_arr, a new id and a larger TOTAL_SOUNDS.
	 */
	final static int SOUND_SCROLL=0;
	final static int SOUND_SPLASH=1;                    
	final static int SOUND_MENU1A=2;                    
	final static int SOUND_PIG1=3;                      
	final static int SOUND_MENUSEL=4;                   
	final static int SOUND_SNIFFING=5;
	final static int SOUND_FOOTSTEPS=6;
	final static int SOUND_ENGINE=7;
	final static int SOUND_JUMP=8;
	final static int SOUND_SPACEEN1=9;
	final static int SOUND_SPACEEN2=10;
	final static int SOUND_BELL=11;                  //колокольчик
	final static int SOUND_SHEEP1=12;               //баран
	final static int SOUND_METAL10=13;              //метал
	final static int SOUND_METAL2=14;              	//метал
	final static int SOUND_WOOD3=15;
	final static int SOUND_WOOD4=16;
	final static int SOUND_PAROVOZ=17;            // топот паравоза
	final static int SOUND_GUDOK_PAROVOZ=18;     // гудок паравоза
	final static int SOUND_SHAR_LOPNUL=19;      // прокалывание шарика
	final static int SOUND_EATING=20;          // еда
	final static int SOUND_HRAP=21;           // храп  
	final static int SOUND_AH=22;            // вздох   
	final static int SOUND_STOVE_ON=23;     // повернуть конфорку на плите
	final static int SOUND_PUNCH=24;       // удар кулаком
	final static int SOUND_ITEMPICK2=25;  // поднятие предмета
	final static int SOUND_SHARNADUL=26;// надувание шарика
	final static int SOUND_INTERFACE1=27;
	final static int SOUND_INTERFACE6=28;
	final static int SOUND_ITEM1A=29;
	final static int SOUND_ITEM1B=30;
	final static int SOUND_DOOROPEN=31; // открыть окно/дверь
	final static int SOUND_DOORCLOSE=32; // закрыть окно/дверь
	final static int SOUND_STONE=33; //  удар о камень
	final static int SOUND_WRONG=34; // неверный ответ
	final static int TOTAL_SOUNDS=35;

	public static Sound[] MySounds = new Sound[TOTAL_SOUNDS];
	/**
	 * Entry i holds the clip named with digit i+1 (cifra1 at index 0), in the language chosen when
	 * LoadGFX ran.
	 */
	public static Sound[] MyDigitSounds = new Sound[9];

	/**
	 * Parallel lists filled in xmlfilename order: entry i of each comes from the same texture
	 * pack, and the MAINMENU_LIST constants index them.
	 */
	static ArrayList<ITexture> mSheetT_List = new ArrayList<ITexture>(); 
	static ArrayList<TexturePackTextureRegionLibrary> mTPackLib = new ArrayList<TexturePackTextureRegionLibrary>();
	static String[] xmlfilename={"mainmenu_1.xml","mainmenu_2.xml","mainmenu3.xml"};

	final static String[] mus_arr={"music1.ogg", "music2.ogg", "music3.ogg", "music_space.ogg",  "UnderwaterWorld.ogg",
		"KeyWestSunset.ogg", "IslandDreaming.ogg", "TOTM.ogg", "vict1.ogg" };
	/**
	 * Count of finished load steps, used to size the progress bar.
	 */
	static int set_pos=0;
	
    static void set_pos_plus(){
    	set_pos++;
		// 22.857143 is about 1280 / 56, so after all 56 steps the bar is about 1280 wide. Changing
		// the number of loads shifts where the bar ends.
		Digits4kidsActivity.pr_bar_spr.setWidth(set_pos*22.857143f);
    }
	
	final static String[] sound_arr={"scroll.ogg", "splash.ogg", "Menu1A.ogg", "pig1.ogg", "MenuSelectionClick.ogg",  "Sniffing.ogg",
		"step_cloth3.ogg", "angine.ogg", "jump.ogg", "spaceen1.ogg", "spaceen2.ogg", "bell.ogg", "sheep1.ogg",  "metal10.ogg", 
		"metal2.ogg", "wood3.ogg", "wood4.ogg", "parovoz.ogg", "gudok_parovoza.ogg", "sharik_lopnul.ogg", "eat1.ogg", "hrap.ogg",
		"ah.ogg",  "turn_stove_on.ogg", "qubodupPunch03.ogg", "itempick2.ogg", "shariknadut.ogg", "interface1.ogg", "interface6.ogg",
		"Item1A.ogg", "Item1B.ogg", "qubodup-DoorOpen01.ogg", "qubodup-DoorClose01.ogg", "qubodupImpactStone.ogg", "wrong2.ogg"  };

	/**
	 * One row per language, selected by Digits4kidsActivity._lang. Each row must keep nine entries
	 * because LoadGFX reads indexes 0 to 8.
	 */
	final static String[][] digit_arr={
		{"cifra1ru.ogg", "cifra2ru.ogg", "cifra3ru.ogg", "cifra4ru.ogg", "cifra5ru.ogg", "cifra6ru.ogg", "cifra7ru.ogg", "cifra8ru.ogg", "cifra9ru.ogg"},
		{"cifra1eng.ogg", "cifra2eng.ogg", "cifra3eng.ogg", "cifra4eng.ogg", "cifra5eng.ogg", "cifra6eng.ogg", "cifra7eng.ogg", "cifra8eng.ogg", "cifra9eng.ogg"},
		{"cifra1fre.ogg", "cifra2fre.ogg", "cifra3fre.ogg", "cifra4fre.ogg", "cifra5fre.ogg", "cifra6fre.ogg", "cifra7fre.ogg", "cifra8fre.ogg", "cifra9fre.ogg"},
		{"cifra1spa.ogg", "cifra2spa.ogg", "cifra3spa.ogg", "cifra4spa.ogg", "cifra5spa.ogg", "cifra6spa.ogg", "cifra7spa.ogg", "cifra8spa.ogg", "cifra9spa.ogg"},
		{"cifra1ger.ogg", "cifra2ger.ogg", "cifra3ger.ogg", "cifra4ger.ogg", "cifra5ger.ogg", "cifra6ger.ogg", "cifra7ger.ogg", "cifra8ger.ogg", "cifra9ger.ogg"},
		{"cifra1tur.ogg", "cifra2tur.ogg", "cifra3tur.ogg", "cifra4tur.ogg", "cifra5tur.ogg", "cifra6tur.ogg", "cifra7tur.ogg", "cifra8tur.ogg", "cifra9tur.ogg"},
		{"cifra1it.ogg", "cifra2it.ogg", "cifra3it.ogg", "cifra4it.ogg", "cifra5it.ogg", "cifra6it.ogg", "cifra7it.ogg", "cifra8it.ogg", "cifra9it.ogg"},
		{"cifra1uk.ogg", "cifra2uk.ogg", "cifra3uk.ogg", "cifra4uk.ogg", "cifra5uk.ogg", "cifra6uk.ogg", "cifra7uk.ogg", "cifra8uk.ogg", "cifra9uk.ogg"},
		{"cifra1ja.ogg", "cifra2ja.ogg", "cifra3ja.ogg", "cifra4ja.ogg", "cifra5ja.ogg", "cifra6ja.ogg", "cifra7ja.ogg", "cifra8ja.ogg", "cifra9ja.ogg"},
		{"cifra1zh.ogg", "cifra2zh.ogg", "cifra3zh.ogg", "cifra4zh.ogg", "cifra5zh.ogg", "cifra6zh.ogg", "cifra7zh.ogg", "cifra8zh.ogg", "cifra9zh.ogg"}	
	};
    public static	BitmapTextureAtlas	mFontTexture;
    public static Font mFont;

    public static TextureRegion mSubMenuPlayTR;    
    public static TextureRegion mSubMenuReplayTR;
    public static TextureRegion mSubMenuExitTR;
    public static TextureRegion mSubMenuContinueTR;
    public static TextureRegion mSubMenuMusicTR;
    public static TextureRegion mSubMenuSoundTR;
    public static  TextureRegion mSubMenubackTR;
    public static TextureRegion mInfoButTR;
    public static TextureRegion mNoAdsButTR;
	public static TextureRegion mPrizeTR;// приз уровня   
	public static TextureRegion mLeftTR,mRightTR;
	public static TextureRegion mCirc1TR,mCirc2TR;	
	public static TextureRegion mBckButTR;	
	
	public static TextureRegion mParticleTR_fire;
	public static TextureRegion mParticleTR_point;
	public static TextureRegion mParticleTR_bubble;
	public static TextureRegion mParticleTR_cross;
	
	public static TextureRegion buy_menu_all_but_TR;
	public static TextureRegion buy_menu_all_back_TR;
	public static TextureRegion buy_menu_but_TR;

	public static TextureRegion menu_but_TR; // (Назад)
	public static TextureRegion menu_but_show_TR; // кнопка - показать ответ
	public static TextureRegion prgbarTR;
	public static TextureRegion zamokTR;
	
	public static void LoadGFX(){
		
		// The factories take file names relative to these folders, so the arrays hold bare names.
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");

		try {
			// Each track is set to loop as soon as it is created.
			for(int i=0;i<TOTAL_MUSICS;i++){
			  MyMusics[i] = MusicFactory.createMusicFromAsset(Digits4kidsActivity.mEngine.getMusicManager(),Digits4kidsActivity._main, mus_arr[i]);
			  MyMusics[i].setLooping(true);
			  set_pos_plus();
			}
			for(int i=0;i<TOTAL_SOUNDS;i++){
				MySounds[i] = SoundFactory.createSoundFromAsset(Digits4kidsActivity.mEngine.getSoundManager(),Digits4kidsActivity._main, sound_arr[i]);
				// Every effect is marked looping here, while the digit clips below play once.
				MySounds[i].setLooping(true);
				set_pos_plus();
			}
			for(int i=0;i<9;i++){
				// The language is read once, so a later change of _lang has no effect on these
				// clips until LoadGFX runs again.
				MyDigitSounds[i] = SoundFactory.createSoundFromAsset(Digits4kidsActivity.mEngine.getSoundManager(),Digits4kidsActivity._main, digit_arr[Digits4kidsActivity._lang][i]);
				MyDigitSounds[i].setLooping(false);
				set_pos_plus();
			}

		} catch (final IOException e) {
			// One missing or unreadable audio file ends all the audio loops here. Later entries
			// stay null and their progress steps are skipped, but the texture loading below still
			// runs.
			Debug.e(e);}
		  
		try {
			for(int i=0;i<xmlfilename.length;i++){
				// Each sheet's XML is read from the gfx folder together with the texture it
				// describes.
				final TexturePack texturePack = new TexturePackLoader(Digits4kidsActivity._main, "gfx/").loadFromAsset(Digits4kidsActivity._main,xmlfilename[i]);
				mSheetT_List.add(texturePack.getTexture());
				mTPackLib.add(texturePack.getTexturePackTextureRegionLibrary());
			    // get(i) assumes both lists were empty before the loop, so LoadGFX is meant to run
			    // once. A second call would append new packs after the old ones.
			    Digits4kidsActivity.mEngine.getTextureManager().loadTexture(mSheetT_List.get(i));
			    set_pos_plus();
			}

		} catch (final TexturePackParseException e) {
			// A parse failure stops loading the remaining packs, so the lists hold fewer than
			// three entries.
			Debug.e(e);
		}

		FontFactory.setAssetBasePath("font/");
		// The font is rendered into its own 256x256 atlas. That atlas has to be loaded by the
		// texture manager as well as the font by the font manager, or text has nothing to draw
		// from.
		mFontTexture = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    mFont = FontFactory.createFromAsset(mFontTexture,Digits4kidsActivity._main, "MTCORSVA.TTF", 32, true, -1);

	    Digits4kidsActivity.mEngine.getTextureManager().loadTexture(mFontTexture);
	    Digits4kidsActivity.mEngine.getFontManager().loadFont(mFont);
	    
	    // Each level's menu picture comes from whichever pack holds it: MAINMENU_LIST1 or
	    // MAINMENU_LIST2.
	    mLevelMenuTR[Digits4kidsActivity.JIRAF_LEVEL]=mTPackLib.get(MAINMENU_LIST1).get(LEVEL_MENU_JIRAF_ID);
	    mLevelMenuTR[Digits4kidsActivity.STOLBIK_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_STOLBIK_ID);
	    mLevelMenuTR[Digits4kidsActivity.LIFT_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_LIFT_ID);
	    mLevelMenuTR[Digits4kidsActivity.TRAIN_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_TRAIN_ID);
	    mLevelMenuTR[Digits4kidsActivity.SEASTAR_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_SEASTAR_ID);
	    mLevelMenuTR[Digits4kidsActivity.SHARY_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_SHARY_ID);
	    mLevelMenuTR[Digits4kidsActivity.PIGSEARCH_LEVEL]=mTPackLib.get(MAINMENU_LIST1).get(LEVEL_MENU_PIGSEARCH_ID);
	    mLevelMenuTR[Digits4kidsActivity.STAIRS_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_EJIK_ID);
	    mLevelMenuTR[Digits4kidsActivity.VESY_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_VESY_ID);
	    mLevelMenuTR[Digits4kidsActivity.WINDOW_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_WINDOW_ID);
	    mLevelMenuTR[Digits4kidsActivity.PYRAMID_LEVEL]=mTPackLib.get(MAINMENU_LIST1).get(LEVEL_MENU_PYRAMID_ID);//Пирам
	    mLevelMenuTR[Digits4kidsActivity.MATRESHKA_LEVEL]=mTPackLib.get(MAINMENU_LIST2).get(LEVEL_MENU_MATRESHKA_ID);//матрёшки
	    mLevelMenuTR[Digits4kidsActivity.BANKI_LEVEL]=mTPackLib.get(MAINMENU_LIST1).get(LEVEL_MENU_BANKI_ID);//банки
	    mLevelMenuTR[Digits4kidsActivity.LABIRINT_LEVEL]=mTPackLib.get(MAINMENU_LIST1).get(LEVEL_MENU_LABIRINT_ID);//Лабиринт
	    mLevelMenuTR[Digits4kidsActivity.PUZZLE_LEVEL]=mTPackLib.get(MAINMENU_LIST1).get(LEVEL_MENU_PUZZLE_ID);// Паззл
	    
	    // All submenu buttons, the exit dialog, the loading clock and the lock come from the third
	    // pack.
	    mSubMenuPlayTR = mTPackLib.get(MAINMENU_LIST3).get(SUB_MENU_PLAY2_ID);
	    mSubMenuReplayTR = mTPackLib.get(MAINMENU_LIST3).get(SUB_MENU_REPLAY2_ID);
	    mSubMenuExitTR = mTPackLib.get(MAINMENU_LIST3).get(SUB_MENU_EXIT2_ID);

	    mSubMenuMusicTR = mTPackLib.get(MAINMENU_LIST3).get(SUB_MENU_MUSIC_ID);
	    mSubMenuSoundTR = mTPackLib.get(MAINMENU_LIST3).get(SUB_MENU_SOUND_ID);
	    mSubMenuContinueTR = mTPackLib.get(MAINMENU_LIST3).get(SUB_MENU_CONTINUE_ID);
	    mSubMenubackTR = mTPackLib.get(MAINMENU_LIST3).get(SUBMENUBACK_ID);
	    mInfoButTR=mTPackLib.get(MAINMENU_LIST3).get(SUB_MENU_INFO_ID);
	    mNoAdsButTR=mTPackLib.get(MAINMENU_LIST3).get(NOADS_ID);
	    
	    mLeftTR=mTPackLib.get(MAINMENU_LIST1).get(MENULEFT_ID);mRightTR=mTPackLib.get(MAINMENU_LIST1).get(MENURIGHT_ID);
	    mCirc1TR=mTPackLib.get(MAINMENU_LIST1).get(CIRCLE1_ID);mCirc2TR=mTPackLib.get(MAINMENU_LIST1).get(CIRCLE2_ID);
	    mBckButTR=mTPackLib.get(MAINMENU_LIST1).get(MENUBACK_ID);
	    
	    mParticleTR_fire = mTPackLib.get(MAINMENU_LIST1).get(PARTICLE_FIRE_ID);
	    mParticleTR_bubble = mTPackLib.get(MAINMENU_LIST1).get(PARTICLE_BUBBLE_ID);
	    mParticleTR_cross = mTPackLib.get(MAINMENU_LIST1).get(PARTICLE_POINT_ID);
	    mParticleTR_point = mTPackLib.get(MAINMENU_LIST1).get(PARTICLE_POINT_ID);
	    
	    exitmTR = mTPackLib.get(MAINMENU_LIST3).get(EXITM_ID);

	    crestTR = mTPackLib.get(MAINMENU_LIST3).get(CREST_ID);
	    exitYesTR = mTPackLib.get(MAINMENU_LIST3).get(EXITMYES_ID);
	    exitNoTR = mTPackLib.get(MAINMENU_LIST3).get(EXITMNO_ID);
	    CompleteRamkaTR = mTPackLib.get(MAINMENU_LIST1).get(LEVELCOMPLETERAMKA_ID);

	    mPrizeTR=mTPackLib.get(MAINMENU_LIST2).get(PRIZE_ID);
	    mLoadingTR = mTPackLib.get(MAINMENU_LIST3).get(CHASY_ID);

       Menu1backTR = mTPackLib.get(MAINMENU_LIST2).get(INMENUS_ID);
        
        menu_but_TR=mTPackLib.get(MAINMENU_LIST1).get(MENUBUT_ID);// широкая кнопка - (Назад)

        menu_but_show_TR=mTPackLib.get(MAINMENU_LIST3).get(MENUBUT2_ID);// широкая кнопка - (показать ответ)
        
        zamokTR=mTPackLib.get(MAINMENU_LIST3).get(ZAMOK_ID);
        // для русского языка свои картинки меню покупки
        if(Digits4kidsActivity._lang==Digits4kidsActivity.RUSSIAN_LANGUAGE){ 
        	 // Russian uses its own buy-menu images.
        	 buy_menu_but_TR=mTPackLib.get(MAINMENU_LIST3).get(LEVEL_MENU_OPEN_RUS_ID);
        	 buy_menu_all_but_TR=mTPackLib.get(MAINMENU_LIST3).get(BUYS_ALL_BUTTON_RUS_ID);
        	 buy_menu_all_back_TR=mTPackLib.get(MAINMENU_LIST3).get(BUYS_ALL_BACK_RUS_ID);
        } else {
       	 	 // Every other language uses the English buy-menu images.
       	 	 buy_menu_but_TR=mTPackLib.get(MAINMENU_LIST3).get(LEVEL_MENU_OPEN_ENG_ID);
       	 	 buy_menu_all_but_TR=mTPackLib.get(MAINMENU_LIST3).get(BUYS_ALL_BUTTON_ENG_ID);
       	 	 buy_menu_all_back_TR=mTPackLib.get(MAINMENU_LIST3).get(BUYS_ALL_BACK_ENG_ID);
       }
	}
	
	/**
	 * Keeps the packed region's texture, position and size and splits it into w columns and h
	 * rows. For example, a 400x100 region with w=4 and h=1 gives four 100x100 tiles.
	 */
	public static TiledTextureRegion getTiled(final TexturePackerTextureRegion pTTPTR, int w, int h)    {
	    return new TiledTextureRegion(pTTPTR.getTexture(), pTTPTR.getTexturePositionX(), pTTPTR.getTexturePositionY(), pTTPTR.getWidth(), pTTPTR.getHeight(), w, h );
	}
	/**
	 * Unloads only the pack sheets. Music, sounds and the font atlas are left loaded.
	 */
	public static void UnLoadGFX(){
        // Loops over xmlfilename.length, so it expects all three sheets to have loaded. If fewer
        // did, get(i) throws for the missing ones.
        for(int i=0;i<xmlfilename.length;i++){
		  Digits4kidsActivity.mEngine.getTextureManager().unloadTexture(mSheetT_List.get(i));
        }
	}
}
