/*
 * Boots an AndEngine game in a fixed 1280x800 landscape camera, shows a splash scene with a
 * progress strip, loads the remaining graphics in the background and then builds the menu,
 * credits, level-select and game scenes and switches to the main menu. Almost all state lives in
 * static fields that the scenes read and that the static helpers here use for switching scenes,
 * playing sounds and music, and keeping the music and sound toggles in SharedPreferences. Google
 * Play Billing is set up from onCreate: it connects, caches details for the single product id,
 * restores owned purchases and marks the user premium through payComplete. Users who are not
 * premium get a Wortise interstitial, which is loaded again after each dismissal. The helpers that
 * touch scenes, preferences or GfxAssets assume onLoadScene and its background load have already
 * finished.
 */
package d4k.adnk.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.wortise.ads.AdContentRating;
import com.wortise.ads.AdError;
import com.wortise.ads.AdSettings;
import com.wortise.ads.WortiseSdk;
import com.wortise.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Digits4kidsActivity extends BaseGameActivity {

    /**
     * Assigned in onLoadEngine and used as the static handle for dialogs, the ad listener and
     * payComplete.
     */
    public static Digits4kidsActivity _main;
    /**
     * Set in onCreate right after super.onCreate. It runs UI-thread work and is the context for
     * the billing client, so initBilling must run after it is assigned.
     */
    private static BaseGameActivity _appActivity;
    public static MainMenu_scene myMainMenu_scene;
    public static credits_scene _credits_scene;
    public static Select_level_scene mySelect_level_scene;
    public static Game_scene myGame_scene;
    /**
     * The scene that receives pause and key events. Only my_set_scene changes it, always together
     * with the engine's active scene.
     */
    static MainScene curr_scene;

    public static Sprite logo_spr;
    /**
     * Created with zero width as a child of the white strip along the bottom, so its coordinates
     * are relative to that strip.
     */
    public static Rectangle pr_bar_spr;

    /**
     * Scene ids passed to my_set_scene; any other value falls back to the main menu.
     */
    public static final int MAIN_MENU = 0;
    public static final int SELECT_LEVEL = 1;
    public static final int GAME = 2;

    /**
     * Level ids run consecutively from 0 to 14.
     */
    public static final int LIFT_LEVEL = 0;
    public static final int LABIRINT_LEVEL = 1;
    public static final int PYRAMID_LEVEL = 2;
    public static final int BANKI_LEVEL = 3;
    public static final int STAIRS_LEVEL = 4;
    public static final int SHARY_LEVEL = 5;
    public static final int PIGSEARCH_LEVEL = 6;
    public static final int VESY_LEVEL = 7;
    public static final int SEASTAR_LEVEL = 8;
    public static final int WINDOW_LEVEL = 9;
    public static final int MATRESHKA_LEVEL = 10;
    public static final int STOLBIK_LEVEL = 11;
    public static final int PUZZLE_LEVEL = 12;
    public static final int JIRAF_LEVEL = 13;
    public static final int TRAIN_LEVEL = 14;

    private static final String AD_W_INT1 = "YOUR_WORTISE_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Camera size in scene units; FillResolutionPolicy stretches it to the whole screen.
     */
    public static final int CAMERA_WIDTH = 1280;
    public static final int CAMERA_HEIGHT = 800;
    public static Camera mCamera;
    public static Engine mEngine;


    /**
     * Preference file and keys. onLoadScene reads music, sound, premium and levelscomplete;
     * MusicOnOff, SoundOnOff and SaveLanguage write music, sound and language.
     */
    public static final String APP_PREFERENCES = "dkg";
    public static final String APP_PREFERENCES_MUSIC = "music";
    public static final String APP_PREFERENCES_SOUND = "sound";
    public static final String APP_PREFERENCES_PREMIUM = "premium";
    public static final String APP_PREFERENCES_LEVELCOMPLETE = "levelscomplete";
    public static final String APP_PREFERENCES_LANGUAGE = "language";
    /**
     * True from onInterstitialLoaded until a failed load or a dismissal; LoadIntAd requests no new
     * ad while it is true.
     */
    public static boolean _isLoaded_admob1 = false;
    public static String ad_showing_mode = "";
    public static boolean _is_train_was_sound = false;


    BitmapTextureAtlas logoTA;
    TextureRegion logoTR, prgbarTR;

    public static boolean _GameLoaded = false;

    public static int MenuItemWidth = 300;
    public static int MenuItemHeight = 550;
    public static int MenuItemsDelay = 50;
    /**
     * Worked value: 300 * 3 + 50 * 2 = 1000, three item widths plus the two gaps between them.
     */
    public static int MenuViewSize = MenuItemWidth * 3 + MenuItemsDelay * 2;


    protected static final int MENU_PLAY = 0;
    protected static final int MENU_RESET = 1;
    protected static final int MENU_QUIT = 2;
    protected static final int MENU_MUSIC = 3;
    protected static final int MENU_SOUND = 4;
    /**
     * Equal to the number of level ids above, 0 through 14.
     */
    public static final int MENU_ITEMS_NUM = 15;


    static SharedPreferences mSettings;
    public static boolean isMusicOn = false;

    public static boolean isSoundOn = false;


    public static long mLevelsComplete = 0;
    public static int _splash_cnt = 0;


    protected static Menu1 mMenuScene;

    private static InterstitialAd mInterstitial;
    private static InterstitialAd interstitial1;
    private static InterstitialAd interstitial2;
    private static final String WORTISE_APP_ID = "YOUR_WORTISE_APP_ID";

    /**
     * Chosen from the device locale on every onLoadScene, using the language constants below.
     */
    public static int _lang = 0;
    static final int RUSSIAN_LANGUAGE = 0;
    static final int ENGLISH_LANGUAGE = 1;
    static final int FRENCH_LANGUAGE = 2;
    static final int SPANISH_LANGUAGE = 3;
    static final int GERMAN_LANGUAGE = 4;
    static final int TURKISH_LANGUAGE = 5;
    static final int ITALIAN_LANGUAGE = 6;
    static final int UKRAINIAN_LANGUAGE = 7;
    static final int JAPAN_LANGUAGE = 8;
    static final int CHINA_LANGUAGE = 9;

    public static boolean _is_show_menu = false;


    //-----billing------------------->
    static final boolean _no_GP = false;

    static final int RC_REQUEST = 10001;
    /**
     * Read from preferences in onLoadScene and set to true by payComplete. InitAds checks it only
     * once, when deciding whether to set up ads.
     */
    static boolean mIsPremium = false;
    private static BillingClient mBillingClient;
    /**
     * Product details keyed by product id and filled by querySkuDetails; launchBilling does
     * nothing while the map is empty.
     */
    private static Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    private static String mSkuId = "premium";

    public static boolean _is_pause = false;
    /**
     * showad sets this to 1 when no interstitial is ready to show.
     */
    public static int _rekl_cnt = 2;


    /**
     * Consume and acknowledge callbacks passed to the billing client; their bodies are empty, so
     * the results are not acted on.
     */
    static ConsumeResponseListener consumeResponseListener =
            new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken){

                }
            };

    static AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                }
            };
    //-----------<billing


    void LoadIntAd(){
            // Posts to the UI thread and starts a load only when no ad is loaded yet.
            // mInterstitial exists only after InitAds ran for a user who is not premium.
            _appActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (!_isLoaded_admob1) {
                        mInterstitial.loadAd();
                    }
                }
            });
    }

    /**
     * Makes the ad overlay rectangle on the level-select scene visible before showing the ad.
     * onInterstitialDismissed hides it again, and so does switching to the main menu.
     */
    public void showad(){


            _appActivity.runOnUiThread(new Runnable() {
                public void run() {
            if(mInterstitial.isAvailable()){
                    mySelect_level_scene.ad_rect.setVisible(true);
                    mInterstitial.showAd(_appActivity);
                }else {
                // No ad was ready, so nothing is shown and the counter is set to 1.
                _rekl_cnt =1;
                }
                }
            });
    }




    @Override
    public void onCreate( final Bundle pSavedInstanceState )
    {
        // super.onCreate runs first, and only then is _appActivity stored.
        super.onCreate( pSavedInstanceState );
        _appActivity = this;


        // Billing starts no matter what the stored premium flag says. Its results come back
        // asynchronously and can call payComplete before the scenes exist.
        initBilling();


    }


    @Override
    public Engine onLoadEngine() {

        // _main must be set before any billing result reaches payComplete or alert_spec.
        _main = this;
        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);


        // true requests fullscreen. Touch events run on the update thread, so scene touch handlers
        // run in step with the engine update. Music and sound are enabled so the engine's audio
        // managers are available for GfxAssets.
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), mCamera);
        engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);
        mEngine = new Engine(engineOptions);

        return mEngine;
    }

    public void onLoadResources() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // One 2048x2048 atlas holds the splash image at x=0 and the progress bar image at x=1500,
        // so the splash image must be no wider than 1500 pixels or the two regions overlap.
        logoTA = new BitmapTextureAtlas(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        logoTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(logoTA,  this, "bbbbb.png", 0, 0);
        prgbarTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(logoTA,  this, "prg_bar.png", 1500, 0);

        mEngine.getTextureManager().loadTexture(logoTA);
        mEngine.getTextureManager().loadTextures(logoTA);

    }

    /**
     * Does nothing for premium users. For everyone else it initializes the Wortise SDK, waits
     * until the SDK reports it is initialized, and applies the child-directed and G-rating
     * settings. Only then does it create the interstitial and request the first ad.
     */
    void InitAds(){
        if(!mIsPremium) {
            g_tmp1 = 123;

            WortiseSdk.initialize(this, WORTISE_APP_ID);
            // Busy-wait until the SDK reports it is ready
            while (!WortiseSdk.isInitialized()){

            }
            // Applied before the interstitial is created, so the first request already carries
            // them.
            AdSettings.setChildDirected(_main, true);
            AdSettings.setMaxAdContentRating(_main, AdContentRating.G);

            mInterstitial = new InterstitialAd(this, AD_W_INT1);
            mInterstitial.setListener(new InterstitialAd.Listener() {
                @Override
                public void onInterstitialLoaded(@NonNull InterstitialAd ad) {
                    _isLoaded_admob1 = true;
                }

                @Override
                public void onInterstitialFailedToLoad(@NonNull InterstitialAd ad, @NonNull AdError error) {
                    _isLoaded_admob1 = false;
                }

                @Override
                public void onInterstitialShown(@NonNull InterstitialAd ad) {

                }

                @Override
                public void onInterstitialFailedToShow(@NonNull InterstitialAd ad, @NonNull AdError error) {

                }

                @Override
                public void onInterstitialImpression(@NonNull InterstitialAd ad) {

                }

                @Override
                public void onInterstitialClicked(@NonNull InterstitialAd ad) {

                }

                @Override
                public void onInterstitialDismissed(@NonNull InterstitialAd ad) {
                    // On dismissal the overlay is hidden, the loaded flag is cleared and a new ad
                    // is requested, so one can be ready for the next showad.
                    mySelect_level_scene.ad_rect.setVisible(false);
                    _isLoaded_admob1 = false;
                    _main.LoadIntAd();
                }
            });
            LoadIntAd();

        }//mIsPremium
    }


    /**
     * Saves _lang asynchronously through apply. onLoadScene picks _lang from the locale and does
     * not read this key.
     */
    public static void SaveLanguage(){
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(
                APP_PREFERENCES_LANGUAGE, _lang);
        editor.apply();

    }

    @Override
    public Scene onLoadScene() {



            // The preferences are opened only here, so MusicOnOff, SoundOnOff and SaveLanguage
            // must not run before onLoadScene.
            mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

            // For example, a device language of "be" gives RUSSIAN_LANGUAGE (0), and an unlisted
            // one such as "pt" falls through to ENGLISH_LANGUAGE (1).
            if(Locale.getDefault().getLanguage().equals("ru")){
                _lang = RUSSIAN_LANGUAGE;
            }else if(Locale.getDefault().getLanguage().equals("es")){
                _lang = SPANISH_LANGUAGE;
            }else if(Locale.getDefault().getLanguage().equals("fr")) {
                _lang = FRENCH_LANGUAGE;
            }else if(Locale.getDefault().getLanguage().equals("de")){
                _lang = GERMAN_LANGUAGE;
            }else if(Locale.getDefault().getLanguage().equals("tr")) {
                _lang = TURKISH_LANGUAGE;
            }else if(Locale.getDefault().getLanguage().equals("it")) {
                _lang = ITALIAN_LANGUAGE;
            }else if(Locale.getDefault().getLanguage().equals("be")) {
                    _lang = RUSSIAN_LANGUAGE;
            } else if(Locale.getDefault().getLanguage().equals("uk")) {
                _lang = UKRAINIAN_LANGUAGE;
            } else if(Locale.getDefault().getLanguage().equals("ja")) {
                _lang = JAPAN_LANGUAGE;
            }else if(Locale.getDefault().getLanguage().equals("zh")) {
                _lang = CHINA_LANGUAGE;
            } else {
                _lang = ENGLISH_LANGUAGE;
            }


            // A missing key means music is on; the same rule holds for sound below.
            if (mSettings.contains(APP_PREFERENCES_MUSIC)) {
                isMusicOn = mSettings.getBoolean(APP_PREFERENCES_MUSIC, true);
            } else {
                isMusicOn = true;
            }


            if (mSettings.contains(APP_PREFERENCES_SOUND)) {
                isSoundOn = mSettings.getBoolean(APP_PREFERENCES_SOUND, true);
            } else {
                isSoundOn = true;
            }

            // Premium defaults to false unless a value is stored under the premium key.
            if (mSettings.contains(APP_PREFERENCES_PREMIUM)) {
                mIsPremium = mSettings.getBoolean(APP_PREFERENCES_PREMIUM, false);
            } else {
                mIsPremium = false;
            }

            if (mSettings.contains(APP_PREFERENCES_LEVELCOMPLETE)) {
                mLevelsComplete = mSettings.getLong(APP_PREFERENCES_LEVELCOMPLETE, 0);
            } else {
                mLevelsComplete = 0;
            }

            // InitAds runs after mIsPremium is read, so a stored premium flag prevents any ad
            // setup.
            InitAds();

            // This splash scene is returned to the engine right away and stays visible while the
            // graphics load.
            scene1 = new Scene();


            logo_spr = new Sprite(0,0,logoTR);
            scene1.attachChild(logo_spr);

            // A white strip 20 pixels high at y=780 fills the bottom edge of the 800-pixel-high
            // camera (780 + 20 = 800).
            Rectangle rpr = new Rectangle(0,780,CAMERA_WIDTH,20);
            rpr.setColor(1,1,1);
            pr_bar_spr = new Rectangle(0,0,0,20);
            pr_bar_spr.setColor(0,1,0);

            scene1.attachChild(rpr);

            rpr.attachChild(pr_bar_spr);


            // workToDo loads the graphics through AsyncTaskLoader, and onComplete runs afterwards.
            // Inside onComplete, the menu and scenes must be created before SoundOnOff and
            // MusicOnOff, which change their cross sprites. _GameLoaded must be set before
            // my_set_scene, because pause and key handling only reach the scenes once it is true.
            IAsyncCallback iac = new IAsyncCallback() {
                @Override
                public void workToDo() {
                    GfxAssets.LoadGFX();
                }
                @Override
                public void onComplete() {
                    createMenuScene();
                    _credits_scene = new credits_scene();
                    myMainMenu_scene = new MainMenu_scene();
                    mySelect_level_scene = new Select_level_scene();
                    myGame_scene = new Game_scene();
                    SoundOnOff();
                    MusicOnOff();

                    _GameLoaded = true;
                    my_set_scene(MAIN_MENU);
                    // Asks for the purchase flow right after loading; launchBilling does nothing
                    // if the product details have not arrived yet.
                    start_b();

                    // The splash atlas is freed once the main menu has replaced the splash scene.
                    mEngine.getTextureManager().unloadTexture(logoTA);
                }
            };
            (new AsyncTaskLoader()).execute(iac);

        return scene1;
    }

    Scene scene1;

    @Override
    public void onLoadComplete() {  }


    @Override
    public void onPauseGame() {

        // The pause flag is set first so PlaySound, PlaySoundDigit and MusicOnOff refuse playback.
        // Before loading finishes, only the flag changes, because the scenes and GfxAssets may not
        // exist yet.
        _is_pause = true;
        if(_GameLoaded) {
            curr_scene.on_pause();
            if (GfxAssets.MyMusics[curr_music].isPlaying())
                GfxAssets.MyMusics[curr_music].pause();
        }

        super.onPauseGame();
    }

    @Override
    public void onResumeGame() {
        // MusicOnOff resumes the current track if music is enabled, and it also writes the music
        // preference again.
        _is_pause = false;
        super.onResumeGame();
        if(_GameLoaded)
            MusicOnOff();
    }


    /**
     * Back and Menu are always consumed by returning true, even before loading ends; only after
     * loading are they forwarded to the current scene. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (_GameLoaded) {
                    curr_scene.KeyPressed(keyCode, event);
            }
            return true;
            }
            case KeyEvent.KEYCODE_MENU: {
                if (_GameLoaded) {
                    curr_scene.KeyPressed(keyCode, event);
                }
                return true;
            }

                default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }


    /**
     * Each case sets the engine scene and curr_scene together. MAIN_MENU also hides the ad
     * overlay, and SELECT_LEVEL prepares its camera before it is shown. The default case shows the
     * main menu but leaves the overlay as it was.
     */
    static    void my_set_scene(int my_scene_type){
          switch (my_scene_type){
              case MAIN_MENU: {
                   mEngine.setScene(myMainMenu_scene);
                  curr_scene = myMainMenu_scene;
                  mySelect_level_scene.ad_rect.setVisible(false);
              } break;

              case SELECT_LEVEL: {
                  mySelect_level_scene.PrepareCamera();
                  mEngine.setScene(mySelect_level_scene);
                  curr_scene = mySelect_level_scene;
              } break;

              case GAME: {
                     mEngine.setScene(myGame_scene);
                  curr_scene = myGame_scene;
              } break;

              default: {
                  mEngine.setScene(myMainMenu_scene);
                  curr_scene = myMainMenu_scene;
              }

          }//switch
    }

    /**
     * Menu1 shares the main camera and has no background of its own. It must exist before
     * MusicOnOff or SoundOnOff run.
     */
    protected void createMenuScene()
    {
        mMenuScene = new Menu1(mCamera);
        mMenuScene.setBackgroundEnabled(false);
    }



    /**
     * Reads isMusicOn, which callers set beforehand. When music is off it shows the crosses on
     * three screens and pauses the track; when it is on it hides them and plays the current track
     * unless the game is paused. Every call saves the flag.
     */
    public static void MusicOnOff(){
        if(!isMusicOn){

            myMainMenu_scene.musicbut_crest.setVisible(true);
            mySelect_level_scene.musicbut_crest.setVisible(true);
            mMenuScene.musicbut_crest.setVisible(true);
            if( GfxAssets.MyMusics[curr_music].isPlaying())
                GfxAssets.MyMusics[curr_music].pause();

        }
        else{

            myMainMenu_scene.musicbut_crest.setVisible(false);
            mySelect_level_scene.musicbut_crest.setVisible(false);
            mMenuScene.musicbut_crest.setVisible(false);
            if(!GfxAssets.MyMusics[curr_music].isPlaying())
                if(!_is_pause)
                    GfxAssets.MyMusics[curr_music].play();

        }

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(
                APP_PREFERENCES_MUSIC, isMusicOn);
        editor.apply();
    }

    public static int g_tmp1 = 0;

    /**
     * The loop argument is lowered by one before setLoopCount when it is positive: 3 becomes 2,
     * while 0 stays 0 and -1 stays -1.
     */
    public static void PlaySound(int sound_idx,int loop){
        if((isSoundOn) && (!_is_pause)) {
            int lc = loop;
            if(lc>0)
                lc -=1;
            GfxAssets.MySounds[sound_idx].setLoopCount(lc);
            GfxAssets.MySounds[sound_idx].play();
        }
    }

    /**
     * Unlike the play helpers, stopping ignores the sound toggle and the pause flag.
     */
    public static void StopSound(int sound_idx){
            GfxAssets.MySounds[sound_idx].stop();
    }


    /**
     * Digits 1 to 9 map to MyDigitSounds indexes 0 to 8, so 7 plays index 6; 0 and values above 9
     * are ignored.
     */
    public static void PlaySoundDigit(int snd_digit, int _dur){
        if((isSoundOn) && (!_is_pause)) {
            if((snd_digit>=1) && (snd_digit<=9)){
                GfxAssets.MyDigitSounds[snd_digit-1].play();
            }
        }
    }


    /**
     * Index into GfxAssets.MyMusics, changed only by changeMusic.
     */
    static int curr_music = 0;

    /**
     * Pauses the old track, then switches the index even when music is off, so a later MusicOnOff
     * plays the new track.
     */
    public static void changeMusic(int new_music){

        if(GfxAssets.MyMusics[curr_music].isPlaying()) {
            GfxAssets.MyMusics[curr_music].pause();
        }
        curr_music = new_music;
        if((isMusicOn) && (!_is_pause) ){
            if(!GfxAssets.MyMusics[curr_music].isPlaying()) {
                GfxAssets.MyMusics[curr_music].play();
            }
        }
    }

    public static int curr_level_idx = 0;


    /**
     * Only updates the cross sprites and saves the flag; PlaySound and PlaySoundDigit read
     * isSoundOn directly.
     */
    public static void SoundOnOff(){
        if(!isSoundOn){
            myMainMenu_scene.soundbut_crest.setVisible(true);
            mySelect_level_scene.soundbut_crest.setVisible(true);
            mMenuScene.soundbut_crest.setVisible(true);

        }
        else{
            myMainMenu_scene.soundbut_crest.setVisible(false);
            mySelect_level_scene.soundbut_crest.setVisible(false);
            mMenuScene.soundbut_crest.setVisible(false);

        }

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(
                APP_PREFERENCES_SOUND, isSoundOn);
        editor.apply();
    }

    public static void myExit(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the process after super.onDestroy clears all static state, so the next launch
        // starts from onCreate with fresh fields.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public void onUpgradeAppButtonClicked() {

        start_buying();
    }


    /**
     * Only purchases in the PURCHASED state are handled, and payComplete runs even when the
     * purchase is already acknowledged. An unacknowledged purchase of the premium product is
     * acknowledged, and any other product is consumed. A pending purchase does nothing here until
     * it is delivered again as purchased.
     */
    public static void handlePurchase(Purchase purchase) {

        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            payComplete();
            if (!purchase.isAcknowledged()) {
                if (purchase.getSkus().contains(mSkuId)) {

                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

                }else {

                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.consumeAsync(consumeParams, consumeResponseListener);

                }
            }
        }//purchased

    }


        public static void initBilling(){

                // Receives the results of launchBillingFlow. Purchases are handled only when the
                // response is OK and the list is not empty.
                PurchasesUpdatedListener purchasesUpdatedListener =
                        (billingResult, purchases) -> {

                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                    && !purchases.isEmpty()) {
                                for (Purchase purchase : purchases) {
                                    handlePurchase(purchase);
                                }
                            }

                        };

                // The billing library requires enablePendingPurchases before build.
                mBillingClient = BillingClient.newBuilder(_appActivity)
                        .setListener(purchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build();

                mBillingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // After a successful connection it fetches the product details and
                        // restores purchases the user already owns.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            querySkuDetails();

                            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build();




                            mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        for (int i = 0; i < list.size(); i++) {

                                            Purchase purchase = list.get(i);
                                            // Each owned premium purchase calls payComplete. If
                                            // the purchase is not acknowledged yet, handlePurchase
                                            // then calls payComplete again before acknowledging
                                            // it.
                                            if (purchase.getSkus().contains(mSkuId)) {
                                                payComplete();
                                                if (!list.get(i).isAcknowledged()) {
                                                    handlePurchase(list.get(i));

                                                }
                                            }

                                        }
                                    }
                                }
                            });
                        }
                    }
                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
        }

        /**
         * Queries a one-item list holding mSkuId as an in-app product; an OK response stores each
         * returned detail under its product id.
         */
        public static void querySkuDetails() {

            List<String> skuList = new ArrayList<> ();
            skuList.add(mSkuId);

            final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            mBillingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {

                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                }
                            }
                        }
                    });

        }

        /**
         * Posts the purchase flow to the UI thread.
         */
        public static void start_buying() {
            _appActivity.runOnUiThread(new Runnable() {
                public void run() {

            launchBilling(mSkuId);
                }
            });
        }

    /**
     * Returns silently while no product details are cached; otherwise it launches the flow with
     * the details stored for sku_id.
     */
    public static void launchBilling(String sku_id) {
        if(!mSkuDetailsMap.isEmpty()) {

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetailsMap.get(sku_id))
                    .build();
            mBillingClient.launchBillingFlow(_appActivity, billingFlowParams);

        }
    }

    /**
     * Sets the premium flag in memory, refreshes the main menu only if it has been built, and
     * shows the congratulation dialog. The null check is there because billing callbacks can
     * arrive before the scenes exist.
     */
    public static void payComplete(){
        mIsPremium = true;
        if(myMainMenu_scene != null) myMainMenu_scene.updateB();
        _main.alert_spec(_main.getResources().getString(R.string.congr_str));
    }


    void start_b(){

        start_buying();
    }

    /**
     * Puts the error string in front of the message and shows the result through alert_spec.
     */
    void complain_spec(String message) {

        alert_spec(getResources().getString(R.string.error_str) + message);
    }
    /**
     * Builds the dialog on the UI thread. The OK button has a null listener, so it only closes the
     * dialog.
     */
    void alert_spec(final String message) {

        _main.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder bld = new AlertDialog.Builder(_main);
                bld.setMessage(message);
                bld.setNeutralButton("OK", null);
                bld.create().show();
            }
        });
    }


    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();

        return true;

    }


    static void setWaitScreen(boolean set) {

    }

}
