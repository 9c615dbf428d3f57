/*
 * Runs a landscape shooting game on AndEngine, where the player taps cowboys that pop up from
 * fixed spawn points before they fire. Only a splash image is loaded at first; a one-shot timer
 * then loads every texture, sound and font, builds all scenes and opens the menu. ActivateScene is
 * the single switch between menu, level select, the two levels and the score screen. A level fills
 * the enemySpawnPoints array and the shared cowboys pool, and a repeating Timer calls addCowboy.
 * Each cowboy runs through appear, shoot and death animations in animateCowboy, which change mHP
 * and mScore, and stopGame hands the score to MyDatabaseDAO on the score screen.
 */
package cz.torsano.wwogame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.debug.Debug;

/**
 * Activity that owns every scene, sprite and sound and all game state. Callbacks from touches,
 * animations and timers run on AndEngine's update thread, and view or dialog work is posted with
 * runOnUiThread.
 */
public class WildWestOutlawsActivity extends LayoutGameActivity {

//Variables
    private boolean canHideScore = false;
    
    /**
     * Starting number of lives, which matches the three heart sprites; updateHP shows one heart
     * per remaining life.
     */
    private int mDefaultHP = 3;
    /**
     * Lives left in the running level; when it reaches 0 a shooting animation calls stopGame.
     */
    private int mHP = mDefaultHP;
    
    /**
     * Toggled by the note and repro menu buttons; every music resume and sound play checks these
     * flags first.
     */
    private boolean mPlayMusic = true;
    private boolean mPlaySound = true;
    
    /**
     * Ad banner from the XML layout, fetched once resources are loaded; it is shown on the menu
     * and score screens and hidden during levels.
     */
    private AdView adView;
    
    /**
     * Hits in the current level; it is reset to 0 by startGame and handed to the high score table
     * on the score screen.
     */
    private int mScore = 0;
    
    // ===========================================================
    // Constants
    // ===========================================================
	private static final int CAMERA_WIDTH = 800;
	/**
	 * Fixed logical resolution of the camera; all sprite coordinates in this class are in this 800
	 * by 480 space.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private Timer addEnemyTimer;
	/**
	 * Value passed to the constructor of each level's addEnemyTimer; it sets how often addCowboy
	 * is attempted.
	 */
	private final int defaultEnemyTimerInterval = 3;

	// ---------------------------------------------
	// SCENES
	// ---------------------------------------------
	protected Scene mSplashScene;
	/**
	 * The two level scenes are reused; stopGame strips them bare and the LEVEL_1 or LEVEL_2 branch
	 * of ActivateScene fills them again.
	 */
	protected Scene mMenuScene;
	protected Scene mLvl1GameScene;
	protected Scene mLvl2GameScene;
    protected Scene mScoreScene;
	/**
	 * One overlay shared by both levels; it is set as a child scene of whichever level scene is
	 * active.
	 */
	private Scene mPausedScene;
	
	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------
	//Splash
	private BitmapTextureAtlas mSplashBackgroundTextureAtlas;
	/**
	 * Loaded in onCreateResources so the splash can be shown before anything else is loaded.
	 */
	private ITextureRegion mSplashBackgroundTextureRegion;
	
	//Paused
	private BuildableBitmapTextureAtlas mPausedTextureAtlas;
	private ITextureRegion mPausedTexture;
	
	//Menu
	private BuildableBitmapTextureAtlas mMenuTextureAtlas;
	private ITextureRegion mMenuBgTexture;
	/**
	 * Each button region holds two tiles: tile 0 is the normal look and tile 1 the pressed or
	 * toggled-off look.
	 */
	private TiledTextureRegion mPlayBtnTexture;
	private TiledTextureRegion mExitBtnTexture;
	private TiledTextureRegion mLvl1BtnTexture;
	private TiledTextureRegion mLvl2BtnTexture;
	private TiledTextureRegion mBackBtnTexture;
	private TiledTextureRegion mNoteBtnTexture;
	private TiledTextureRegion mReproBtnTexture;
	private ITextureRegion mSkullTexture;
	
	// Level
	private BuildableBitmapTextureAtlas mGameLvl1TextureAtlas;
	private BuildableBitmapTextureAtlas mGameLvl2TextureAtlas;
	private ITextureRegion mLvl1BgTexture;
	private ITextureRegion mLvl2BgTexture;
	private ITextureRegion mPauseSymbolTexture;
	private ITextureRegion mHeartTexture;
	
	/**
	 * Cover images are drawn over a cowboy at some spawn points; level 1 covers are spread across
	 * the two cowboy atlases.
	 */
	private ITextureRegion mLvl1CoverTexture_1;
	private ITextureRegion mLvl1CoverTexture_2;
	private ITextureRegion mLvl1CoverTexture_3;
	private ITextureRegion mLvl1CoverTexture_4;
	private ITextureRegion mLvl1CoverTexture_5;
	private ITextureRegion mLvl1CoverTexture_6;
	private ITextureRegion mLvl1CoverTexture_7;
	private ITextureRegion mLvl1CoverTexture_8;

	private ITextureRegion mLvl2CoverTexture_1;
	private ITextureRegion mLvl2CoverTexture_2;
	private ITextureRegion mLvl2CoverTexture_3;
	private ITextureRegion mLvl2CoverTexture_4;
	private ITextureRegion mLvl2CoverTexture_5;
	private ITextureRegion mLvl2CoverTexture_6;
	private ITextureRegion mLvl2CoverTexture_7;
	private ITextureRegion mLvl2CoverTexture_8;
	private ITextureRegion mLvl2CoverTexture_9;
	private ITextureRegion mLvl2CoverTexture_10;
	
	//Cowboys
	private BuildableBitmapTextureAtlas mCowboyTextureAtlas;
	/**
	 * Thirty frames, 10 columns by 3 rows, split by animateCowboy into appear (0 to 8), shoot (8
	 * to 19) and death (20 to 29).
	 */
	private TiledTextureRegion mCowboyTexture;
	private BuildableBitmapTextureAtlas mCowboy2TextureAtlas;
	private TiledTextureRegion mCowboy2Texture;
	
	
	// ---------------------------------------------
	// SPRITES
	// ---------------------------------------------
	//Menu
	private Sprite mMenuBg;
	/**
	 * Play and level 1 share roughly one position, as do exit and back; ActivateScene keeps only
	 * one of each pair visible and touchable.
	 */
	private TiledSprite mPlayBtn;
	private TiledSprite mExitBtn;
	private TiledSprite mReproBtn;
	private TiledSprite mNoteBtn;
	private TiledSprite mLvl1Btn;
	private TiledSprite mLvl2Btn;
	private TiledSprite mBackBtn;
	private Sprite mSkull;
	
	private Sprite mPaused;
	
	private Sprite mLvl1Bg;
	private Sprite mLvl2Bg;
	private Sprite mPauseSymbol;
	/**
	 * Three life markers placed 50 pixels apart, moved between the two level scenes on each level
	 * start.
	 */
	private Sprite mHeart;
	private Sprite mHeart2;
	private Sprite mHeart3;
	private Sprite mScoreBg;
	
	/**
	 * Every cover sprite is created at (0,0) and gets its place by being attached as a child to a
	 * cowboy in addCowboy.
	 */
	private Sprite mLvl1Cover_1;
	private Sprite mLvl1Cover_2;
	private Sprite mLvl1Cover_3; 
	private Sprite mLvl1Cover_4; 
	private Sprite mLvl1Cover_5; 
	private Sprite mLvl1Cover_6;
	private Sprite mLvl1Cover_7;
	private Sprite mLvl1Cover_8;
	private Sprite mLvl2Cover_1;
	private Sprite mLvl2Cover_2;
	private Sprite mLvl2Cover_3; 
	private Sprite mLvl2Cover_4; 
	private Sprite mLvl2Cover_5; 
	private Sprite mLvl2Cover_6;
	private Sprite mLvl2Cover_7;
	private Sprite mLvl2Cover_8; 
	private Sprite mLvl2Cover_9; 
	private Sprite mLvl2Cover_10; 

	
	/**
	 * Duration of the first shooting frame in milliseconds, the delay the player gets before each
	 * shot.
	 */
	private	int waitBeforeShoot = 1000;
	/**
	 * Base frame duration in milliseconds for all cowboy animations.
	 */
	private int animTime = 50;
	/**
	 * 0 on the menu and score screens, 1 or 2 while a level is active; pause handling and the high
	 * score table both key on it.
	 */
	private int activeLvl = 0;
	// ---------------------------------------------
	// SOUNDS
	// ---------------------------------------------
	private Music mMusic;
	
	/**
	 * One sound per cowboy group is handed to generateCowboys, while mRevolverShootSound is played
	 * by AddHit when the player hits.
	 */
	private Sound mCowboyShootSound;
	private Sound mRifleShootSound;
	private Sound mRevolverShootSound;
	
	//GUI
	private Sound mMenuClickSound;
	
	// ---------------------------------------------
	// LABELS
	// ---------------------------------------------
	private Text lblScore;
	/**
	 * Three parallel columns of the high score table (rank, name, score), filled line by line by
	 * showHiScores.
	 */
	private Text lblHiScoreNums;
	private Text lblHiScoreNames;
	private Text lblHiScoreScores;
	
	// ---------------------------------------------
	// FONTS
	// ---------------------------------------------
	private Font mFont;
	
	// ---------------------------------------------
	// MISC
	// ---------------------------------------------
	private SpawnPoint[] enemySpawnPoints;
	/**
	 * Pool of cowboys for the current level; addCowboy reuses entries that are off the scene
	 * rather than creating new ones, and stopGame clears it.
	 */
	private ArrayList<Cowboy> cowboys = new ArrayList<Cowboy>();
	
	/**
	 * High score store, queried on the score screen and written from the name dialog.
	 */
	private MyDatabaseDAO myDB;
	/**
	 * Used by addCowboy to pick a free spawn point and a free cowboy.
	 */
	private Random randomGenerator = new Random();
	
	// ===========================================================
	// Constructors
	// ===========================================================
	public WildWestOutlawsActivity()
	{
		// Created in the constructor, so it exists before any scene can reach the score screen.
		myDB = new MyDatabaseDAO(this);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected int getLayoutID() {
		// LayoutGameActivity inflates this layout and renders into the surface view named below,
		// which lets the ad view sit alongside the game.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutRenderSurfaceView;
	}

	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument requests full screen; RatioResolutionPolicy keeps the 800:480 aspect
		// ratio on any screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		
		//MultiTouch only when the device can tell fingers apart
		if(MultiTouch.isSupported(this) && MultiTouch.isSupportedDistinct(this)) 
		{
			engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		}
		
		return engineOptions;
	}


	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain BitmapTextureAtlas needs explicit placement, so the splash sits at (0,0) of a
		// 1024 by 512 texture.
		mSplashBackgroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
		mSplashBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSplashBackgroundTextureAtlas, this, "splash.png",0, 0);
		mEngine.getTextureManager().loadTexture(mSplashBackgroundTextureAtlas);
		// Signalling early keeps startup short, since all other assets wait for loadResources.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		this.mSplashScene = new Scene();
		this.mSplashScene.setBackgroundEnabled(false);
		// The splash scene has its background disabled, so this full-size sprite is all that is
		// drawn.
		this.mSplashScene.attachChild(new Sprite(0, 0, this.mSplashBackgroundTextureRegion, getVertexBufferObjectManager()));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mSplashScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// A 0.01 second timer defers the heavy loading until after the splash scene has been
		// handed to the engine, so the splash is on screen while loadResources runs.
		mEngine.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback()
		{                      
		      @Override
		      public void onTimePassed(final TimerHandler pTimerHandler)
		      {
		    	  // The handler removes itself first, so loading and scene building run exactly
		    	  // once.
		    	  mEngine.unregisterUpdateHandler(pTimerHandler);
		    	  loadResources();
		    	  loadScenes();
		    	  
		    	  // The view lookup is done here rather than in a lifecycle callback; it must
		    	  // happen before ActivateScene, whose branches post visibility changes for this
		    	  // view.
		    	  adView = findViewById(R.id.adView);
		    	  
		    	  // Entering the menu also registers the play and exit buttons as touch areas.
		    	  ActivateScene(Scenes.MENU);
		      }
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
    // ===========================================================
	// OWN METHODS
	// ===========================================================
	public void loadResources()
	{
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Buildable atlases place their regions automatically when build() is called at the end of
        // this method, so regions can be added here without coordinates.
        mPausedTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
		mMenuTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mGameLvl1TextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		mGameLvl2TextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        
        FontFactory.setAssetBasePath("font/");
        // Font of size 32 with antialiasing and a fixed brown colour, used by the score label and
        // all high score columns.
        mFont = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "DryGoods.ttf", 32, true, Color.parseColor("#3B2409"));
        mFont.load();
        
        
        //SoundFactory
        SoundFactory.setAssetBasePath("mfx/");
		// Music and sound assets share the mfx folder.
		MusicFactory.setAssetBasePath("mfx/");
		
		//GRAPHICS
		mMenuBgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, this, "menu_bg.png");
		// Arguments 1 and 2 are columns and rows, so the two button states sit one above the
		// other.
		mPlayBtnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this, "menu_play_tiled.png", 1, 2);
		mExitBtnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this, "menu_exit_tiled.png", 1, 2);
		mSkullTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTextureAtlas, this, "skull.png");
		// These toggle regions are 2 columns by 1 row, so their two states sit side by side.
		mReproBtnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this, "repro_tiled.png", 2, 1);
		mNoteBtnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this, "note_tiled.png", 2, 1);
		mLvl1BtnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this, "menu_town_tiled.png", 1, 2);
		mLvl2BtnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this, "menu_saloon_tiled.png", 1, 2);
		mBackBtnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMenuTextureAtlas, this, "menu_back_tiled.png", 1, 2);
		
		try 
        {
     		// A load failure here is only logged, which leaves mMenuClickSound and mMusic null.
     		mMenuClickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "revolver_reload.ogg");
     		mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "music.ogg");
     		// Looping lets the track run for the whole session; it is paused and resumed, never
     		// restarted.
     		mMusic.setLooping(true);
        } 
        catch (final IOException e) 
        {
            // Logged with AndEngine's Debug helper; loading continues with whatever assets did
            // load.
            Debug.e("Error", e);
        }
		
		//GRAPHICS
		mPausedTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPausedTextureAtlas, this, "paused.png");
		mLvl1BgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl1TextureAtlas, this, "lvl1_bg.png");
		mLvl2BgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_bg.png");
		// The pause symbol and heart live in the level 1 atlas but are also shown on level 2,
		// because a region can be drawn in any scene.
		mPauseSymbolTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl1TextureAtlas, this, "pause_symbol.png");
		mHeartTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl1TextureAtlas, this, "heart.png");
		
		// The cowboy atlases use NEAREST filtering, unlike the BILINEAR used by the other atlases.
		mCowboyTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
		// 10 columns by 3 rows gives the 30 frames that animateCowboy indexes.
		mCowboyTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCowboyTextureAtlas, this, "cowboy_animation.png",10,3);
		
		mCowboy2TextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
		mCowboy2Texture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCowboy2TextureAtlas, this, "cowboy2_animation.png",10,3);
		
		// Covers 1 to 4 go into the first cowboy atlas and 5 to 8 into the second, filling spare
		// space next to the animation sheets.
		mLvl1CoverTexture_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboyTextureAtlas, this, "lvl1_cover_1.png");
		mLvl1CoverTexture_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboyTextureAtlas, this, "lvl1_cover_2.png");
		mLvl1CoverTexture_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboyTextureAtlas, this, "lvl1_cover_3.png");
		mLvl1CoverTexture_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboyTextureAtlas, this, "lvl1_cover_4.png");
		mLvl1CoverTexture_5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboy2TextureAtlas, this, "lvl1_cover_5.png");
		mLvl1CoverTexture_6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboy2TextureAtlas, this, "lvl1_cover_6.png");
		mLvl1CoverTexture_7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboy2TextureAtlas, this, "lvl1_cover_7.png");
		mLvl1CoverTexture_8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCowboy2TextureAtlas, this, "lvl1_cover_8.png");
		
		// All ten level 2 covers share the level 2 background atlas.
		mLvl2CoverTexture_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_1.png");
		mLvl2CoverTexture_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_2.png");
		mLvl2CoverTexture_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_3.png");
		mLvl2CoverTexture_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_4.png");
		mLvl2CoverTexture_5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_5.png");
		mLvl2CoverTexture_6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_6.png");
		mLvl2CoverTexture_7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_7.png");
		mLvl2CoverTexture_8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_8.png");
		mLvl2CoverTexture_9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_9.png");
		mLvl2CoverTexture_10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameLvl2TextureAtlas, this, "lvl2_cover_10.png");
        
		try 
        {
     		// Each group of cowboys gets its own shot sound through generateCowboys, while the
     		// player's hit uses mRevolverShootSound.
     		mCowboyShootSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "revolver_shoot.ogg");
     		mRifleShootSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "rifle_shoot.ogg");
     		mRevolverShootSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "cowboy_shoot.ogg");
        } 
        catch (final IOException e) 
        {
            Debug.e("Error", e);
        }
		
		try 
        { 
			// Each buildable atlas must be built, which places its regions, and then loaded before
			// its sprites can render; a builder failure is logged and that atlas stays unloaded.
			this.mMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			this.mMenuTextureAtlas.load(); 
			
            this.mGameLvl1TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			this.mGameLvl1TextureAtlas.load(); 
			
			this.mGameLvl2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			this.mGameLvl2TextureAtlas.load(); 
			
			this.mCowboyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			this.mCowboyTextureAtlas.load(); 
			
			this.mCowboy2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			this.mCowboy2TextureAtlas.load(); 
			
			this.mPausedTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1)); 
			this.mPausedTextureAtlas.load();
        } 
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e){ Debug.e(e); }
	}
	
	public void loadScenes() 
	{
		// Both the main menu and the level select live in this one scene; ActivateScene swaps
		// which buttons are visible and registered.
		mMenuScene = new Scene();
		
		mMenuBg = new Sprite(0, 0, mMenuBgTexture, getVertexBufferObjectManager());
		// Pressing shows tile 1; releasing plays the click, restores tile 0 and opens level
		// select. Returning true consumes the event.
		mPlayBtn = new TiledSprite(10, 110, mPlayBtnTexture, getVertexBufferObjectManager())
		{
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		       switch(pSceneTouchEvent.getAction() ) 
		       {
		           case MotionEvent.ACTION_DOWN:
		           
		        	   this.setCurrentTileIndex(1);
		          	  break;
		            
		            case MotionEvent.ACTION_UP:
		           
		            	// The click sound is gated by the sound toggle, like every other sound
		            	// effect.
		            	if(mPlaySound){mMenuClickSound.play();}
		            	this.setCurrentTileIndex(0);
		            	ActivateScene(Scenes.LEVEL_SELECT);
		            
		          	   break;
		        }
		        
		        return true;
		    }
		};
		
		mPlayBtn.setRotation(12);
		
		// Placed at the same spot as the back button; only one of the two is ever registered at a
		// time.
		mExitBtn = new TiledSprite(55, 335, mExitBtnTexture, getVertexBufferObjectManager())
		{
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		       switch(pSceneTouchEvent.getAction() ) 
		       {
		           case MotionEvent.ACTION_DOWN:
		           
		        	   this.setCurrentTileIndex(1);
		          	  break;
		            
		            case MotionEvent.ACTION_UP:
		           
		            	if(mPlaySound){mMenuClickSound.play();}
		            	this.setCurrentTileIndex(0);
		           	   // Closing the activity goes through the usual lifecycle, so onPause and
		           	   // onStop still run.
		           	   finish();
		           	   
		          	   break;
		        }
		        
		        return true;
		    }
	    };
	    
	    mExitBtn.setRotation(-6);
		
		// Sound toggle that reacts only to release; tile 0 means sound on, and each tap flips both
		// the tile and mPlaySound.
		mReproBtn = new TiledSprite(0, 0, mReproBtnTexture, getVertexBufferObjectManager())
		{
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		       switch(pSceneTouchEvent.getAction() ) 
		       {
		           case MotionEvent.ACTION_UP:
		        	   
		        	   // The tile index doubles as the toggle state, so the sprite and the flag
		        	   // cannot drift apart.
		        	   if(this.getCurrentTileIndex() == 0)
		        	   {
		        		   this.setCurrentTileIndex(1);
		        		   mPlaySound = false;
		        	   }
		           	   else
		           	   {
		           		   this.setCurrentTileIndex(0);
		        		   mPlaySound = true;
		           	   }
		          	   break;
		        }
		        
		        return true;
		    }
	    };
	    
	    // Music toggle at x 75, next to the sound toggle; it pauses or resumes the looping track
	    // immediately as well as setting mPlayMusic.
	    mNoteBtn = new TiledSprite(75, 0, mNoteBtnTexture, getVertexBufferObjectManager())
		{
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		       switch(pSceneTouchEvent.getAction() ) 
		       {
		           
		            case MotionEvent.ACTION_UP:
		        	   
		        	   if(this.getCurrentTileIndex() == 0)
		        	   {
		        		   this.setCurrentTileIndex(1);
		        		   mPlayMusic = false;
		        		   // Pausing rather than stopping keeps the track position, so resume()
		        		   // continues where it left off.
		        		   mMusic.pause();
		        	   }
		           	   else
		           	   {
		           		   this.setCurrentTileIndex(0);
		        		   mPlayMusic = true;
		        		   mMusic.resume();
		           	   }
		          	   break;
		        }
		        
		        return true;
		    }
	    };
	    
	    // Level 1 button of the level select; it is hidden and unregistered until
	    // ActivateScene(LEVEL_SELECT).
	    mLvl1Btn = new TiledSprite(10, 105, mLvl1BtnTexture, getVertexBufferObjectManager())
	    {
	    	@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		       switch(pSceneTouchEvent.getAction() ) 
		       {
		           case MotionEvent.ACTION_DOWN:
		           
		        	   this.setCurrentTileIndex(1);
		          	  break;
		            
		            case MotionEvent.ACTION_UP:
		           
		            	if(mPlaySound){mMenuClickSound.play();}
		            	this.setCurrentTileIndex(0);
		            	ActivateScene(Scenes.LEVEL_1);
		            
		          	   break;
		        }
		        
		        return true;
		    }
	    };
	    
	    mLvl1Btn.setRotation(-8);
	    
	    mLvl2Btn = new TiledSprite(55, 215, mLvl2BtnTexture, getVertexBufferObjectManager())
	    {
	    	@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		       switch(pSceneTouchEvent.getAction() ) 
		       {
		           case MotionEvent.ACTION_DOWN:
		           
		        	   this.setCurrentTileIndex(1);
		          	  break;
		            
		            case MotionEvent.ACTION_UP:
		           
		            	if(mPlaySound){mMenuClickSound.play();}
		            	this.setCurrentTileIndex(0);
		            	ActivateScene(Scenes.LEVEL_2);
		            
		          	   break;
		        }
		        
		        return true;
		    }
	    };
	    
	    mLvl2Btn.setRotation(-4);
	    
	    // Returns from level select to the main menu by re-running the MENU branch of
	    // ActivateScene.
	    mBackBtn = new TiledSprite(55, 335, mBackBtnTexture, getVertexBufferObjectManager())
	    {
	    	@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		       switch(pSceneTouchEvent.getAction() ) 
		       {
		           case MotionEvent.ACTION_DOWN:
		           
		        	   this.setCurrentTileIndex(1);
		          	  break;
		            
		            case MotionEvent.ACTION_UP:
		           
		            	if(mPlaySound){mMenuClickSound.play();}
		            	this.setCurrentTileIndex(0);
		            	ActivateScene(Scenes.MENU);
		            
		          	   break;
		        }
		        
		        return true;
		    }
	    };
	    
	    mBackBtn.setRotation(6);
	    
	    // Decorative skull with no touch handler.
	    mSkull = new Sprite(245, 315, mSkullTexture, getVertexBufferObjectManager());
	    
	    // Attach order is draw order, so the background goes first and the buttons are drawn over
	    // it.
	    mMenuScene.attachChild(mMenuBg);
	    mMenuScene.attachChild(mPlayBtn);
	    mMenuScene.attachChild(mExitBtn);
	    mMenuScene.attachChild(mReproBtn);
	    mMenuScene.attachChild(mNoteBtn);
	    mMenuScene.attachChild(mLvl1Btn);
	    mMenuScene.attachChild(mLvl2Btn);
	    mMenuScene.attachChild(mBackBtn);
	    mMenuScene.attachChild(mSkull);
	    
		// The track starts as soon as the menu is built.
		mMusic.play();
	    
	    // Only the two toggles are registered here; the other buttons are registered by
	    // ActivateScene depending on menu state.
	    mMenuScene.registerTouchArea(mReproBtn);
	    mMenuScene.registerTouchArea(mNoteBtn);
	    
	    // With binding on, the move and up events after a down go to the area that received the
	    // down, so a button sees its own release even when the finger drifts.
	    mMenuScene.setTouchAreaBindingOnActionDownEnabled(true);
	    mMenuScene.setTouchAreaBindingOnActionMoveEnabled(true);
	    
	    // Both level scenes start empty; their contents are attached each time the level is
	    // activated.
	    mLvl1GameScene = new Scene();
	    
	    mLvl2GameScene = new Scene();
	    
	    mLvl1Bg = new Sprite(0, 0, mLvl1BgTexture, getVertexBufferObjectManager());
	    
	    mLvl2Bg = new Sprite(0, 0, mLvl2BgTexture, getVertexBufferObjectManager());
	    
	    // Hearts at x 3, 53 and 103 on the top edge, shared by both levels.
	    mHeart = new Sprite(3,2,mHeartTexture, getVertexBufferObjectManager());
	    mHeart2 = new Sprite(53,2,mHeartTexture, getVertexBufferObjectManager());
	    mHeart3 = new Sprite(103,2,mHeartTexture, getVertexBufferObjectManager());
	    
	    // Tapping the pause symbol pauses music and puts mPausedScene over the level that
	    // activeLvl names; on other values nothing is overlaid.
	    mPauseSymbol = new Sprite(2, 428, mPauseSymbolTexture, getVertexBufferObjectManager())
	    {
	    	@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		    {
		    	 if(pSceneTouchEvent.isActionUp())
		    	 {
		    		 mMusic.pause();
		    		 switch(activeLvl)
		    		 {
		    		 	// Arguments: draw not modal (the level stays visible beneath), update
		    		 	// modal (the level's timer and animations freeze) and touch modal (taps go
		    		 	// only to the overlay).
		    		 	case 1: mLvl1GameScene.setChildScene(mPausedScene, false, true, true); break;
		    		 	case 2: mLvl2GameScene.setChildScene(mPausedScene, false, true, true); break;
		    		 	default: break;
		    		 }
		    	 }
		    	 
		    	 return true;
		    }
	    };
	    
	    // Cover sprites are created once and reused; an entity can have only one parent, which is
	    // why stopGame and the death animation detach a cowboy's children before reuse.
	    mLvl1Cover_1 = new Sprite(0,0,mLvl1CoverTexture_1, getVertexBufferObjectManager());
	    mLvl1Cover_2 = new Sprite(0,0,mLvl1CoverTexture_2, getVertexBufferObjectManager());
	    mLvl1Cover_3 = new Sprite(0,0,mLvl1CoverTexture_3, getVertexBufferObjectManager());
	    mLvl1Cover_4 = new Sprite(0,0,mLvl1CoverTexture_4, getVertexBufferObjectManager());
	    mLvl1Cover_5 = new Sprite(0,0,mLvl1CoverTexture_5, getVertexBufferObjectManager());
	    mLvl1Cover_6 = new Sprite(0,0,mLvl1CoverTexture_6, getVertexBufferObjectManager());
	    mLvl1Cover_7 = new Sprite(0,0,mLvl1CoverTexture_7, getVertexBufferObjectManager());
	    mLvl1Cover_8 = new Sprite(0,0,mLvl1CoverTexture_8, getVertexBufferObjectManager());
		
		mLvl2Cover_1 = new Sprite(0,0,mLvl2CoverTexture_1, getVertexBufferObjectManager());
		mLvl2Cover_2 = new Sprite(0,0,mLvl2CoverTexture_2, getVertexBufferObjectManager());
		mLvl2Cover_3 = new Sprite(0,0,mLvl2CoverTexture_3, getVertexBufferObjectManager());
		mLvl2Cover_4 = new Sprite(0,0,mLvl2CoverTexture_4, getVertexBufferObjectManager());
		mLvl2Cover_5 = new Sprite(0,0,mLvl2CoverTexture_5, getVertexBufferObjectManager());
		mLvl2Cover_6 = new Sprite(0,0,mLvl2CoverTexture_6, getVertexBufferObjectManager());
		mLvl2Cover_7 = new Sprite(0,0,mLvl2CoverTexture_7, getVertexBufferObjectManager());
		mLvl2Cover_8 = new Sprite(0,0,mLvl2CoverTexture_8, getVertexBufferObjectManager());
		mLvl2Cover_9 = new Sprite(0,0,mLvl2CoverTexture_9, getVertexBufferObjectManager());
		mLvl2Cover_10 = new Sprite(0,0,mLvl2CoverTexture_10, getVertexBufferObjectManager());
	    
	    // Capacity 30 characters: "score: " takes 7, leaving room for any int value.
	    lblScore = new Text(450, 0, mFont, "score: " + Integer.toString(mScore), 30, this.getVertexBufferObjectManager());
	    
	    // Ignores every touch until canHideScore is set by showHiScores, so the table cannot be
	    // left while the name dialog is still open.
	    mScoreScene = new Scene(){
	    	@Override
	    	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
	    		boolean result = false;
	    		if(pSceneTouchEvent.isActionUp())
		    	{
					if(canHideScore)
					{
			    		ActivateScene(Scenes.MENU);
			    		result = true;
					}
		    	}
	    	
				return result;
			}
	    };
	    
	    // Reuses the menu background region for the score screen.
	    mScoreBg = new Sprite(0, 0, mMenuBgTexture, getVertexBufferObjectManager());
	    // Column positions: right-aligned ranks at x 100, names from x 160, right-aligned scores
	    // at x 600; 64 and 512 are the character capacities of each Text.
	    lblHiScoreNums = new Text(100, 100, mFont, "", 64, this.getVertexBufferObjectManager());
	    lblHiScoreNums.setHorizontalAlign(HorizontalAlign.RIGHT);
	    lblHiScoreNames = new Text(160, 100, mFont, "", 512, this.getVertexBufferObjectManager());
	    lblHiScoreScores = new Text(600, 100, mFont, "", 512, this.getVertexBufferObjectManager());
	    lblHiScoreScores.setHorizontalAlign(HorizontalAlign.RIGHT);
	    
	    mScoreScene.attachChild(mScoreBg);
	    mScoreScene.attachChild(lblHiScoreNums);
	    mScoreScene.attachChild(lblHiScoreNames);
	    mScoreScene.attachChild(lblHiScoreScores);
	    
	    // Any release on the overlay resumes music if enabled and clears the child scene of
	    // whichever level holds it; it consumes every touch so nothing falls through.
	    mPausedScene = new Scene(){
	    	@Override
	    	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
	    		boolean result = true;
	    		
	    		if(pSceneTouchEvent.isActionUp())
		    	{
		    		if(mPlayMusic){mMusic.resume();}
		    		// Both levels are checked because the overlay does not record which level it
		    		// was attached to.
		    		if(mLvl1GameScene.hasChildScene()){
		    			mLvl1GameScene.clearChildScene();
		    		}
		    		if(mLvl2GameScene.hasChildScene()){
		    			mLvl2GameScene.clearChildScene();
		    		}
		    	}
	    	
				return result;
			}
	    };
	    
	    mPaused = new Sprite(0, 0, mPausedTexture, getVertexBufferObjectManager());
	    mPausedScene.attachChild(mPaused);
	    
	    // With no background the frozen level stays visible behind the paused image.
	    mPausedScene.setBackgroundEnabled(false);
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
	{
		// Defaults to consumed; only keys not handled below are passed to the superclass.
		boolean result = true;
			//Menu key toggles the pause overlay of the running level
	    if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN && activeLvl == 1 && mEngine.getScene() == mLvl1GameScene) 
	    {
	    	// The menu key acts as a pause toggle only while the engine is showing the level that
	    	// activeLvl names.
	    	if(mLvl1GameScene.hasChildScene()){
	    		if(mPlayMusic){mMusic.resume();}
	    		mLvl1GameScene.clearChildScene();
	    	}
	    	else{
	    		mMusic.pause(); 
	    		mLvl1GameScene.setChildScene(mPausedScene, false, true, true);
	    	}
	    } 
	    else if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN && activeLvl == 2 && mEngine.getScene() == mLvl2GameScene)
	    {
	    	if(mLvl2GameScene.hasChildScene()){
	    		if(mPlayMusic){mMusic.resume();}
	    		mLvl2GameScene.clearChildScene();
	    	}
	    	else{
	    		mMusic.pause(); 
	    		mLvl2GameScene.setChildScene(mPausedScene, false, true, true);
	    	}
	    }
	    else {
	        // Any other key, such as back, or the menu key outside a level, gets the default
	        // activity behaviour.
	        result = super.onKeyDown(pKeyCode, pEvent);
	    }

	    return result;
	}
	
	@Override
    protected void onStop() 
    {
        // The music is null when its asset failed to load, hence the check.
        if(mMusic != null)
        {
            mMusic.pause();
        }
        // Ensures the game comes back paused: the overlay is added only when none is attached yet,
        // so an existing pause is not doubled.
        if(activeLvl == 1 && !mLvl1GameScene.hasChildScene()){
        	mLvl1GameScene.setChildScene(mPausedScene, false, true, true);
        }
        if(activeLvl == 2 && !mLvl2GameScene.hasChildScene()){
        	mLvl2GameScene.setChildScene(mPausedScene, false, true, true);
        }
        super.onStop();
    }
	
	@Override
	protected void onPause() 
	{
	    if(mMusic != null)
	    {
	    	mMusic.pause();
	    }
	    // Same pause logic as onStop; it is repeated here because onPause can occur without a
	    // following onStop.
	    if(activeLvl == 1 && !mLvl1GameScene.hasChildScene()){
        	mLvl1GameScene.setChildScene(mPausedScene, false, true, true);
        }
        if(activeLvl == 2 && !mLvl2GameScene.hasChildScene()){
        	mLvl2GameScene.setChildScene(mPausedScene, false, true, true);
        }
	    super.onPause();
	}

	@Override
	public void onResume() 
	{
	    // Only the music comes back on resume; a level stays under its pause overlay until the
	    // player taps it.
	    super.onResume();
	    if(mMusic != null && mPlayMusic)
	    {
	    	mMusic.resume();
	    }
	}
	
	//Game methods
	public void startGame()
	{
		// Resets the spawn timer, refills lives to 3 and zeroes the score; the LEVEL branches call
		// this before registering the timer on the scene.
		addEnemyTimer.reset();
		updateHP(mDefaultHP);
		updateScore(0);
	}
	
	public void stopGame(final Scene activeLvlScene)
	{
		// Stopping the timer at once prevents further addCowboy calls; the heavier teardown is
		// posted to the update thread.
		addEnemyTimer.stop();
		// Entities are detached on the update thread so the scene graph and touch areas do not
		// change while the engine is iterating them.
		runOnUpdateThread(new Runnable()
        {
			@Override
            public void run() 
            {
				for(int i = 0; i<cowboys.size(); i++)
				{
					if(cowboys.get(i).IsOnScene())
					{
						// Dropping the cowboy's children frees its cover sprite so it can be
						// attached to another cowboy in the next level.
						cowboys.get(i).detachChildren();
						activeLvlScene.detachChild(cowboys.get(i));
						cowboys.get(i).RemoveFromScene();
					}
				}
				// The pool is rebuilt by generateCowboys on the next level start, so old cowboys
				// are not reused across levels.
				cowboys.clear();
				activeLvlScene.clearTouchAreas();
				activeLvlScene.clearUpdateHandlers();
				// This also removes the background, hearts, label and pause symbol, which is why
				// every level start attaches them again.
				activeLvlScene.detachChildren();
            }
        });
		
		// The score screen is entered right away, before the cleanup runnable has run.
		ActivateScene(Scenes.SCORE);

	}
	
	public void addCowboy(Scene activeLvlScene)
	{
		// One spawn attempt per timer tick: choose a random free spawn point, then a random
		// off-scene cowboy of the same SpawnType; if either list is empty nothing spawns this
		// tick.
		if(enemySpawnPoints.length > 0)
		{
			// Stores indexes into enemySpawnPoints, not the points themselves, because the chosen
			// index is later handed to the cowboy through AddToScene.
			ArrayList<Integer> freeSpawnPointsIndexes = new ArrayList<Integer>();

			int i = 0;
			for(i = 0; i < enemySpawnPoints.length; i ++)
			{
				if(enemySpawnPoints[i].IsFree())
				{
					 freeSpawnPointsIndexes.add(i);
				}
			}
			if(freeSpawnPointsIndexes.size() > 0)
			{
				// Example: with free points at indexes 2, 5 and 9, nextInt(3) returning 1 selects
				// spawn point 5.
				int randomSpawnPointIndex = randomGenerator.nextInt(freeSpawnPointsIndexes.size());
				
				ArrayList<Integer> freeCowboysIndexes = new ArrayList<Integer>();
				//Need to find a free cowboy matching the spawn type of the chosen spawn point
				for(i = 0; i<cowboys.size(); i++)
				{
					if(!cowboys.get(i).IsOnScene())
					{
						// A cowboy only fits a point of its own type; the per-type pool sizes in
						// ActivateScene equal the per-type spawn point counts of each level.
						if(enemySpawnPoints[freeSpawnPointsIndexes.get(randomSpawnPointIndex)].SpawnType() == cowboys.get(i).SpawnType())
						{
							freeCowboysIndexes.add(i);
						}
					}
				}
				
				if(freeCowboysIndexes.size()>0)
				{
					int randomCowboyIndex = randomGenerator.nextInt(freeCowboysIndexes.size());
					// The point is marked occupied before the cowboy is placed, so later ticks
					// cannot pick it until the death animation frees it.
					enemySpawnPoints[freeSpawnPointsIndexes.get(randomSpawnPointIndex)].Occupy();
					cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)).setX(enemySpawnPoints[freeSpawnPointsIndexes.get(randomSpawnPointIndex)].x);
					cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)).setY(enemySpawnPoints[freeSpawnPointsIndexes.get(randomSpawnPointIndex)].y);
					// The cowboy keeps the spawn point index so its death animation can free the
					// same point.
					cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)).AddToScene(freeSpawnPointsIndexes.get(randomSpawnPointIndex));
					cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)).setVisible(true);
					// Points without cover pass null, and the cowboy is then shown uncovered.
					if(enemySpawnPoints[freeSpawnPointsIndexes.get(randomSpawnPointIndex)].Cover() != null)
					{
						cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)).attachChild(enemySpawnPoints[freeSpawnPointsIndexes.get(randomSpawnPointIndex)].Cover());
					}
					// The cowboy is attached last, after its position and cover are set.
					activeLvlScene.attachChild(cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)));
					
					// Starts the appear animation; when it finishes, the shooting loop begins.
					animateCowboy(cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)), false, false, activeLvlScene);
					
					//register touch area
					activeLvlScene.registerTouchArea(cowboys.get(freeCowboysIndexes.get(randomCowboyIndex)));
					
				}
			}
		}
	}
	
	public void animateCowboy(final Cowboy cowboy, final boolean isDead, final boolean justShoot, final Scene activeLvlScene)
	{
		// Chooses one of three frame ranges from the flags: isDead plays death, justShoot plays
		// the looping shot, neither plays the appear sequence. Each duration array has one entry
		// per frame in its range.
		final long[] frameDurations;
		final int frameFrom;
		final int frameTo;
		final boolean loop;
		if(isDead)
		{
			// Death covers frames 20 to 29, ten frames; the seventh is held 600 ms, so the whole
			// sequence takes 9 × 50 + 600 = 1050 ms.
			frameDurations = new long[] {animTime,animTime,animTime,animTime, animTime, animTime,600,animTime,animTime,animTime};
			frameFrom = 20;
			frameTo = 29;
			loop = false;
		}
		else if(justShoot)
		{
			// Shooting covers frames 8 to 19, twelve frames, and loops; one cycle lasts 1000 + 3 ×
			// 70 + 100 + 7 × 50 = 1660 ms, and the first 1000 ms give the player time to react.
			frameDurations = new long[] {waitBeforeShoot, animTime+20, animTime+20, animTime+50, animTime+20, animTime, animTime, animTime, animTime,animTime,animTime,animTime};
			frameFrom = 8;
			frameTo = 19;
			loop = true;
		}
		else
		{
			// Appearing covers frames 0 to 8, nine frames of 50 ms each, played once.
			frameDurations = new long[] {animTime,animTime,animTime,animTime,animTime,animTime,animTime,animTime,animTime};
			frameFrom = 0;
			frameTo = 8;
			loop = false;
		}
		
		
		// The listener captures the flags, so each call to animateCowboy decides its own follow-up
		// step.
		cowboy.animate(frameDurations, frameFrom, frameTo, loop, new AnimatedSprite.IAnimationListener() 
		{
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}

			@Override
			public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) 
			{}
			

			@Override
			public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) 
			{
				// After death the spawn point is freed and the sprite hidden right away; detaching
				// waits for the update thread, and RemoveFromScene is called there.
				if(isDead)
				{
					enemySpawnPoints[cowboy.getSpawnPointIndex()].Free();
					pAnimatedSprite.setVisible(false);
					runOnUpdateThread(new Runnable()
			        {
			            @Override
			            public void run() 
			            {
			            	pAnimatedSprite.detachChildren();
			            	activeLvlScene.detachChild(pAnimatedSprite);
			            	cowboy.RemoveFromScene();
			            }
			        });
				}
				else
				{
					// Only the appear animation leads on to shooting; the shooting animation loops
					// and so never reaches this branch.
					if(!justShoot)
					{
						animateCowboy(cowboy, false, true, activeLvlScene);
					}
				}
			}


			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) 
			{
				// A shot lands when the frame change reports index 5 in the shooting animation,
				// which happens once per loop, so a cowboy left alone keeps costing one life per
				// cycle.
				if(!isDead && justShoot && pNewFrameIndex == 5) //natahnul revolver...
				{
					//play sound
					if(mPlaySound){cowboy.ShootSound().play();}
					
					//dimage HP
					updateHP(mHP - 1);
					
					// Reaching zero lives ends the level from inside the animation callback;
					// stopGame posts its teardown instead of doing it here.
					if(mHP == 0)
					{
						stopGame(activeLvlScene);
					}
				}
			}
        });
	}
	
	/**
	 * Scores a hit: plays the player's shot, adds one point, stops the cowboy's current animation
	 * (including a pending shot) and starts its death sequence.
	 */
	public void AddHit(final Cowboy cowboy, final Scene activeLvlScene)
	{
		//play sound
		if(mPlaySound){mRevolverShootSound.play();}
		
		//add score
		updateScore(mScore + 1);
		
		//dead animation
		cowboy.stopAnimation();
		
		// Unregistering first stops further taps on the dying cowboy from scoring again.
		activeLvlScene.unregisterTouchArea(cowboy);
		animateCowboy(cowboy, true, false, activeLvlScene);
	}
	
	/**
	 * Each heart shows while hp exceeds its position; for example hp 2 shows the first two hearts
	 * and hides the third, and hp 0 hides all of them.
	 */
	public void updateHP(int hp){
		mHP = hp;
		mHeart.setVisible(hp>0);
		mHeart2.setVisible(hp>1);
		mHeart3.setVisible(hp>2);
	}
	
	/**
	 * The label is rebuilt from the new value on every change.
	 */
	public void updateScore(int score){
		 mScore = score;
		 lblScore.setText("score: " + Integer.toString(mScore));
	}
	
	/**
	 * Central scene switch; each case sets activeLvl, the visible scene, ad visibility and touch
	 * areas together, so every scene change should go through here.
	 */
	private void ActivateScene(Scenes scene)
	{
		switch(scene)
		{
			case MENU:
	    		mEngine.setScene(mMenuScene);
	    		// Resetting activeLvl to 0 keeps the pause key and the lifecycle pause logic from
	    		// acting on a level that is no longer shown.
	    		activeLvl = 0;
	    		// Android views may only be changed on the UI thread, so ad visibility is posted
	    		// there.
	    		runOnUiThread(new Runnable() {
    	            @Override
    	            public void run() {
    	                adView.setVisibility(View.VISIBLE);
    	            }
    	        });
	    		// Touch areas change on the update thread, which also runs the touches.
	    		runOnUpdateThread(new Runnable() {
    	            @Override
    	            public void run() {
    	                mPlayBtn.setVisible(true);
    	                mExitBtn.setVisible(true);
    	                mLvl1Btn.setVisible(false);
    	                mLvl2Btn.setVisible(false);
    	                mBackBtn.setVisible(false);
    	                mMenuScene.registerTouchArea(mPlayBtn);
    	                mMenuScene.registerTouchArea(mExitBtn);
    	                mMenuScene.unregisterTouchArea(mLvl1Btn);
    	                mMenuScene.unregisterTouchArea(mLvl2Btn);
    	                mMenuScene.unregisterTouchArea(mBackBtn);
    	            }
    	        });
			break;
			case LEVEL_1:
				// Any leftover pause overlay from the last visit is removed before the level
				// restarts.
				mLvl1GameScene.clearChildScene();
				mEngine.setScene(mLvl1GameScene);
				activeLvl = 1;
				runOnUiThread(new Runnable() {
    	            @Override
    	            public void run() {
    	                adView.setVisibility(View.INVISIBLE);
    	            }
    	        });
				
				// Children are attached in draw order: background first, then the pause symbol,
				// hearts and score label drawn over it.
				mLvl1GameScene.attachChild(mLvl1Bg);
				mLvl1GameScene.attachChild(mPauseSymbol);
				
				mLvl1GameScene.attachChild(mHeart);
				mLvl1GameScene.attachChild(mHeart2);
				mLvl1GameScene.attachChild(mHeart3);
				mLvl1GameScene.attachChild(lblScore);
				
				// Twelve spawn points, eight MOVE_LEFT and four MOVE_UP, matching the 8 and 4
				// cowboys generated below; each is given its cover sprite or null.
				enemySpawnPoints = new SpawnPoint[]{
						new SpawnPoint(0,100, SpawnType.MOVE_LEFT, mLvl1Cover_1),
						new SpawnPoint(64,308, SpawnType.MOVE_LEFT, mLvl1Cover_4),
						new SpawnPoint(74,6, SpawnType.MOVE_LEFT, null),
						new SpawnPoint(700,160, SpawnType.MOVE_LEFT, null),
						new SpawnPoint(700,320, SpawnType.MOVE_LEFT, null),
						new SpawnPoint(354,234, SpawnType.MOVE_LEFT, mLvl1Cover_2),
						new SpawnPoint(222,222, SpawnType.MOVE_LEFT, null),
						new SpawnPoint(579,258, SpawnType.MOVE_LEFT, mLvl1Cover_3),
						new SpawnPoint(310,322, SpawnType.MOVE_UP, mLvl1Cover_5),
						new SpawnPoint(500,345, SpawnType.MOVE_UP, mLvl1Cover_6),
						new SpawnPoint(540,-4, SpawnType.MOVE_UP, mLvl1Cover_7),
						new SpawnPoint(720,25, SpawnType.MOVE_UP, mLvl1Cover_8)
				};
				
				// Cowboys are built after the spawn points so their touch handler captures this
				// level's scene.
				generateCowboys(mCowboyTexture, SpawnType.MOVE_LEFT, mCowboyShootSound, mLvl1GameScene, 8);
				generateCowboys(mCowboy2Texture, SpawnType.MOVE_UP, mRifleShootSound, mLvl1GameScene, 4);
				
				// A new Timer is made on every level start; its callback spawns into this level's
				// scene.
				addEnemyTimer = new Timer(defaultEnemyTimerInterval, new Timer.ITimerCallback()
		        {
		            @Override
		            public void onTick()
		            {
		                addCowboy(mLvl1GameScene);
		            }
		        });
				
				// Only the pause symbol is registered now; cowboys register themselves as they
				// spawn in addCowboy.
				mLvl1GameScene.registerTouchArea(mPauseSymbol);
				mLvl1GameScene.setTouchAreaBindingOnActionDownEnabled(true);
				mLvl1GameScene.setTouchAreaBindingOnActionMoveEnabled(true);
				
				// Reset happens before registration so the first tick works with full lives and
				// zero score.
				startGame();
				mLvl1GameScene.registerUpdateHandler(addEnemyTimer);
			break;
			case LEVEL_2:
				mLvl2GameScene.clearChildScene();
				mEngine.setScene(mLvl2GameScene);
				activeLvl = 2;
				runOnUiThread(new Runnable() {
    	            @Override
    	            public void run() {
    	                adView.setVisibility(View.INVISIBLE);
    	            }
    	        });
				
				mLvl2GameScene.attachChild(mLvl2Bg);
				mLvl2GameScene.attachChild(mPauseSymbol);
				
				mLvl2GameScene.attachChild(mHeart);
				mLvl2GameScene.attachChild(mHeart2);
				mLvl2GameScene.attachChild(mHeart3);
				mLvl2GameScene.attachChild(lblScore);
				
				// Level 2 has five MOVE_LEFT and seven MOVE_UP points, matching the 5 and 7
				// cowboys generated below.
				enemySpawnPoints = new SpawnPoint[]{
						new SpawnPoint(13,172, SpawnType.MOVE_UP, mLvl2Cover_1),
						new SpawnPoint(68,51, SpawnType.MOVE_LEFT, mLvl2Cover_2),
						new SpawnPoint(310,53, SpawnType.MOVE_LEFT, mLvl2Cover_3),
						new SpawnPoint(546,54, SpawnType.MOVE_LEFT, mLvl2Cover_4),
						new SpawnPoint(709,70, SpawnType.MOVE_LEFT, null),
						new SpawnPoint(294,154, SpawnType.MOVE_UP, mLvl2Cover_5),
						new SpawnPoint(413,157, SpawnType.MOVE_UP, mLvl2Cover_6),
						new SpawnPoint(535,161, SpawnType.MOVE_UP, mLvl2Cover_7),
						new SpawnPoint(715,214, SpawnType.MOVE_LEFT, null),
						new SpawnPoint(235,282, SpawnType.MOVE_UP, mLvl2Cover_8),
						new SpawnPoint(350,282, SpawnType.MOVE_UP, mLvl2Cover_9),
						new SpawnPoint(513,319, SpawnType.MOVE_UP, mLvl2Cover_10)
				};
				
				generateCowboys(mCowboyTexture, SpawnType.MOVE_LEFT, mCowboyShootSound, mLvl2GameScene, 5);
				generateCowboys(mCowboy2Texture, SpawnType.MOVE_UP, mRifleShootSound, mLvl2GameScene, 7);
				
				addEnemyTimer = new Timer(defaultEnemyTimerInterval, new Timer.ITimerCallback()
		        {
		            @Override
		            public void onTick()
		            {
		                addCowboy(mLvl2GameScene);
		            }
		        });
				
				mLvl2GameScene.registerTouchArea(mPauseSymbol);

				mLvl2GameScene.setTouchAreaBindingOnActionDownEnabled(true);
				mLvl2GameScene.setTouchAreaBindingOnActionMoveEnabled(true);
				
				startGame();
				mLvl2GameScene.registerUpdateHandler(addEnemyTimer);
			break;
			case LEVEL_SELECT:
				
				// Switches the menu scene to the level select by hiding play and exit and showing
				// the two level buttons and back, touch areas included; the engine's scene is not
				// changed.
				runOnUpdateThread(new Runnable() {
    	            @Override
    	            public void run() {
    	                mPlayBtn.setVisible(false);
        				mExitBtn.setVisible(false);
        				mLvl1Btn.setVisible(true);
        				mLvl2Btn.setVisible(true);
        				mBackBtn.setVisible(true);
        			    mMenuScene.unregisterTouchArea(mPlayBtn);
        			    mMenuScene.unregisterTouchArea(mExitBtn);
        			    mMenuScene.registerTouchArea(mLvl1Btn);
        			    mMenuScene.registerTouchArea(mLvl2Btn);
        			    mMenuScene.registerTouchArea(mBackBtn);
    	            }
    	        });
			break;
			case SCORE:
				// Old table text is cleared first so the previous results do not flash while the
				// new ones are loaded.
				lblHiScoreNums.setText("");
				lblHiScoreNames.setText("");
				lblHiScoreScores.setText("");
				// Taps stay ignored until showHiScores has filled the table.
				canHideScore = false;
				
	    		mEngine.setScene(mScoreScene);
	    		runOnUiThread(new Runnable() {
    	            @Override
    	            public void run() {
    	                adView.setVisibility(View.VISIBLE);
    	            }
    	        });
	    		
	    		// The score and activeLvl are read here, before activeLvl is reset by a later
	    		// return to the menu, so they belong to the level that just ended.
	    		if(myDB.IsInHiScore(activeLvl,mScore))
	    		{
	    			saveNewScoreAndShowHiScores();
	    		}
	    		else
	    		{
	    			showHiScores();
	    		}
			break;
			default: break;
		}
	}
	
	/**
	 * Adds count cowboys of one look, type and shot sound to the shared pool; each cowboy's own
	 * touch handler scores a hit on press.
	 */
	private void generateCowboys(final TiledTextureRegion cowboyTexture, final SpawnType spawnType, final Sound sound, final Scene activeLvlScene, int count)
	{
		for(int i = 0;i<count;i++){
			cowboys.add(new Cowboy(cowboyTexture, this.getVertexBufferObjectManager(),spawnType, sound){
			
				@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			    {
			       switch(pSceneTouchEvent.getAction() ) 
			       {
			           case MotionEvent.ACTION_DOWN:
			           
			        	   // The hit is counted on ACTION_DOWN, so a tap scores without waiting
			        	   // for release.
			        	   WildWestOutlawsActivity.this.AddHit(this, activeLvlScene);
			          	   break;
			        }
			        
			        return true;
			    }
		});
	}
	}
	
	/**
	 * Builds three newline-separated columns from the top scores of the active level; with two
	 * entries the rank column becomes "1.\n2.\n". An empty list leaves all three columns empty.
	 */
	private void showHiScores()
	{
		ArrayList<Score> hiScoreList = myDB.GetTopScore(activeLvl);
		String nums = "";
		String names = "";
		String scores = "";
		
		for(int i = 0;i<hiScoreList.size();i++)
		{
			nums += String.valueOf(i+1) + ".\n";
			names += hiScoreList.get(i).GetPlayerName() + "\n";
			scores += String.valueOf(hiScoreList.get(i).GetScore()) + "\n";
		}
		
		lblHiScoreNums.setText(nums);
		lblHiScoreNames.setText(names);
		lblHiScoreScores.setText(scores);
		
		// The table is filled, so a tap may now return to the menu.
		canHideScore = true;
		
	}
	
	/**
	 * Asks for a name in a dialog and, on Ok, stores the score and shows the refreshed table.
	 */
	private void saveNewScoreAndShowHiScores()
	{
		// Dialogs and EditText are Android views, so they are built on the UI thread; the caller
		// is on the update thread.
		WildWestOutlawsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	final EditText input = new EditText(WildWestOutlawsActivity.this);
        		input.setLines(1);
        		input.setMaxLines(1);
        		input.setEllipsize(TextUtils.TruncateAt.END);
        		input.setInputType(InputType.TYPE_CLASS_TEXT);
        		
        		AlertDialog.Builder alert = new AlertDialog.Builder(WildWestOutlawsActivity.this);
        		// The dialog cannot be cancelled, so the only way out is Ok, which always saves
        		// and then enables leaving the score screen.
        		alert.setCancelable (false);
        		alert.setTitle("One of the best results!");
        		alert.setMessage("Enter your name:");
        		alert.setView(input);
        		
        		alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
        			
        			@Override
        			public void onClick(DialogInterface dialog, int whichButton) 
        			{
        				String name = input.getText().toString();
        				// Names longer than 13 characters are cut; for example a 16-character name
        				// keeps its first 13 characters, and an empty name is saved as typed.
        				if(name.length() > 13)
        				{
        					name = name.substring(0, 13);
        				}
        				// This runs on the UI thread, and showHiScores then updates the labels
        				// from here.
        				myDB.saveScore(name, activeLvl, mScore);
        				showHiScores();
        			}
        		}).show();
        		
            }
        });
	}
}
