/*
 * Runs the game's single AndEngine activity. In onCreateEngineOptions it publishes itself as the
 * shared instance and stretches the camera to the screen's aspect ratio. It then loads fonts into
 * static fields, and onCreateScene opens the preferences store and shows the splash scene.
 * Afterwards it saves level records and on/off settings in SharedPreferences and swaps between
 * menu and game scenes. It also routes the Back and Menu keys and lifecycle events to the
 * GameScene shared instance, destroying that scene before any new one replaces it.
 */
package com.game.accballlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class BaseActivity extends SimpleBaseGameActivity {

	// fonts
	public static Font mFont;
	public static Font menuFont;
	public static Font redFont;
	public static Font greenFont;
	public static Font diavoloFont;
	public static Font diavoloFontOptions;
	public static Font recordFont;
	public static Font redTimeFont;
	public static Font redBigFont;

	public static BaseActivity instance;

	public ZoomCamera mCamera;

	/**
	 * Size the artwork is laid out for. CAMERA_WIDTH and CAMERA_HEIGHT start equal to it, and
	 * fixCamera enlarges one of them to fit the screen.
	 */
	static final int CAMERA_WIDTH_IMG = 1280;
	static final int CAMERA_HEIGHT_IMG = 768;

	/**
	 * fixCamera changes one of these in onCreateEngineOptions, and getOffsetX/getOffsetY measure
	 * how far each exceeds the artwork size.
	 */
	public int CAMERA_WIDTH = 1280;
	public int CAMERA_HEIGHT = 768;

	/**
	 * Passed to MainMenuScene.LevelSelect when toMenu(true) reopens level selection.
	 */
	public int currentLevelList = 0;

	/*
	 * textures + regions
	 */

	public static Texture iconAuthorTexture;
	public static ITextureRegion iconAuthorTextureRegion;

	public static Texture iconLeftTexture;
	public static ITextureRegion iconLeftTextureRegion;

	public static Texture iconRightTexture;
	public static ITextureRegion iconRightTextureRegion;

	public static Texture iconCircleTexture;
	public static ITextureRegion iconCircleTextureRegion;

	public static Texture promoTexture;
	public static ITextureRegion promoTextureRegion;

	public static Texture iconPauseTexture;
	public static ITextureRegion iconPauseTextureRegion;

	public static Texture iconPlayTexture;
	public static ITextureRegion iconPlayTextureRegion;

	public static Texture iconNextTexture;
	public static ITextureRegion iconNextTextureRegion;

	public static Texture iconRestartTexture;
	public static ITextureRegion iconRestartTextureRegion;

	public static Texture iconOptionsTexture;
	public static ITextureRegion iconOptionsTextureRegion;
	public static Texture iconPowerTexture;
	public static ITextureRegion iconPowerTextureRegion;
	public static Texture iconBackTexture;
	public static ITextureRegion iconBackTextureRegion;
	public static Texture iconWoodTexture;
	public static ITextureRegion iconWoodTextureRegion;

	public static Texture moneyTexture;
	public static ITextureRegion moneyTextureRegion;
	public static Texture moneyshadowTexture;
	public static ITextureRegion moneyshadowTextureRegion;
	public static Texture moneySmallTexture;
	public static ITextureRegion moneySmallTextureRegion;
	public static Texture moneysilverTexture;
	public static ITextureRegion moneysilverTextureRegion;
	public static Texture moneybrownTexture;
	public static ITextureRegion moneybrownTextureRegion;

	public static Texture menuButtonTexture;
	public static ITextureRegion menuButtonTextureRegion;

	public static Texture padlockTexture;
	public static ITextureRegion padlockTextureRegion;

	public static Texture optionsnoTexture;
	public static ITextureRegion optionsnoTextureRegion;
	public static Texture optionsyesTexture;
	public static ITextureRegion optionsyesTextureRegion;

	public static Texture backgroundTexture;
	public static ITextureRegion backgroundTextureRegion;
	public static Texture backgroundblackTexture;
	public static ITextureRegion backgroundblackTextureRegion;
	public static Texture backgroundPauseTexture;
	public static ITextureRegion backgroundPauseTextureRegion;
	public static Texture backgroundCompletedTexture;
	public static ITextureRegion backgroundCompletedTextureRegion;

	public static Texture backgroundBackTexture;
	public static ITextureRegion backgroundBackTextureRegion;

	public static Texture sawTexture;
	public static ITiledTextureRegion sawTextureRegion;
	public static Texture bigsawTexture;
	public static ITextureRegion bigsawTextureRegion;
	public static Texture sawMovingTexture;
	public static ITextureRegion sawMovingTextureRegion;
	public static Texture dustTexture;
	public static ITextureRegion dustTextureRegion;
	public static Texture iceWallTexture;
	public static ITextureRegion iceWallTextureRegion;
	public static Texture iceshadowTexture;
	public static ITextureRegion iceshadowTextureRegion;
	public static Texture iceshardTexture;
	public static ITextureRegion iceshardTextureRegion;
	public static Texture holeTexture;
	public static ITextureRegion holeTextureRegion;
	public static ITiledTextureRegion ballSawExplosion;
	public static Texture screwTexture;
	public static ITextureRegion screwTextureRegion;
	public static Texture pixelTexture;
	public static ITextureRegion pixelTextureRegion;
	public static Texture shipTexture;
	public static ITextureRegion shipTextureRegion;
	public static Texture ventTexture;
	public static ITextureRegion ventTextureRegion;
	public static Texture springTexture;
	public static ITextureRegion springTextureRegion;
	public static Texture spiralTexture;
	public static ITextureRegion spiralTextureRegion;
	public static Texture windTexture;
	public static ITextureRegion windTextureRegion;
	public static Texture fireTexture;
	public static ITextureRegion fireTextureRegion;
	public static Texture gearTexture;
	public static ITextureRegion gearTextureRegion;

	public static Texture ballTexture;
	public static ITextureRegion ballTextureRegion;

	public static Texture accballTexture;
	public static ITextureRegion accballTextureRegion;

	public static Texture boxTexture;
	public static ITextureRegion boxTextureRegion;
	public static Texture boxTextureInv;
	public static ITextureRegion boxTextureRegionInv;

	// objects
	public Scene mCurrentScene;
	public static Texture oilTexture;
	public static ITextureRegion oilTextureRegion;
	public static Texture glueTexture;
	public static ITextureRegion glueTextureRegion;
	public static Texture glueTraceTexture;
	public static ITextureRegion glueTraceTextureRegion;
	public static Texture oilTraceTexture;
	public static ITextureRegion oilTraceTextureRegion;

	public static Texture gearshadowTexture;
	public static ITextureRegion gearshadowTextureRegion;
	public static Texture circleTexture;
	public static ITextureRegion circleTextureRegion;
	public static Texture circleshadowTexture;
	public static ITextureRegion circleshadowTextureRegion;
	public static Texture wallshadowTexture;
	public static ITextureRegion wallshadowTextureRegion;
	public static Texture wallshadowInvTexture;
	public static ITextureRegion wallshadowInvTextureRegion;
	public static Texture boxEndRightTexture;
	public static ITextureRegion boxEndRightTextureRegion;
	public static Texture boxEndDownTexture;
	public static ITextureRegion boxEndDownTextureRegion;
	public static Texture boxEndUpTexture;
	public static ITextureRegion boxEndUpTextureRegion;
	public static Texture boxEndLeftTexture;
	public static ITextureRegion boxEndLeftTextureRegion;
	public static Texture boxEndDownShadowTexture;
	public static ITextureRegion boxEndDownShadowTextureRegion;
	public static Texture boxEndUpShadowTexture;
	public static ITextureRegion boxEndUpShadowTextureRegion;
	public static Texture splintcircleTexture;
	public static ITextureRegion splintcircleTextureRegion;
	public static Texture splintxTexture;
	public static ITextureRegion splintxTextureRegion;
	public static Texture splintyTexture;
	public static ITextureRegion splintyTextureRegion;
	public static Texture valleyTexture;
	public static ITextureRegion valleyTextureRegion;

	static final boolean promo = true;

	public Vibrator vibrator;

	public boolean isTablet() {
		// Masks out the size bits of screenLayout; because the size constants rise in order,
		// xlarge screens also pass the LARGE test.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/*
	 * MEDALS
	 */

	public static ITextureRegion medalType(float record) {
		// Records below 50 get moneyTextureRegion, 50 up to but not including 65 get
		// moneysilverTextureRegion, and 65 or more get moneybrownTextureRegion; e.g. 49.9 gives
		// the first and 65 the third.
		return record < 50 ? BaseActivity.moneyTextureRegion
				: record < 65 ? BaseActivity.moneysilverTextureRegion
						: BaseActivity.moneybrownTextureRegion;
	}

	/*
	 * SHARED PREFERENCES
	 */

	public static final String MY_PREFERENCES = "myPreferences";

	public float getSpRecordFloat(String name) {
		// A missing key and a negative stored value both come back as 0.
		float record = preferences.getFloat(name, 0f);
		return record >= 0 ? record : 0f;
	}

	public float getSpAllRecordFloat(String name) {
		// Same lookup without clamping, so a negative stored value is returned as is.
		return preferences.getFloat(name, 0f);
	}

	public boolean getSpRecordBoolean(String name, boolean def) {
		return preferences.getBoolean(name, def);
	}

	public boolean switchSpRecordBoolean(String name) {
		// A missing key counts as true, so the first call on a new key stores false and returns
		// false; the return value is always the newly stored value.
		boolean onoff = preferences.getBoolean(name, true);
		if (onoff)
			setSpRecord(name, false);
		else {
			setSpRecord(name, true);
			return true;
		}
		return false;

	}

	public void setSpRecord(String name, float record) {

		SharedPreferences.Editor preferencesEditor = preferences.edit();

		preferencesEditor.putFloat(name, record);
		// Saving values. If you missed this preference's value won't be saved
		// to storage.
		preferencesEditor.commit();
	}

	public void setSpRecord(String name, boolean enabled) {

		SharedPreferences.Editor preferencesEditor = preferences.edit();

		preferencesEditor.putBoolean(name, enabled);
		preferencesEditor.commit();
	}

	// [!] read stored record for given level
	public float getLevelRecord(int level) {
		// Level 3 is stored under the key "level_3"; with no entry the result is 0.
		return getSpRecordFloat("level_" + level);
	}

	// [!] compare new record for current level with stock one for level
	public boolean storeLevelRecord(int level, float record) {
		// Negative results are stored as 0.
		if (record <= 0)
			record = 0;
		// A lower result replaces the stored one, and a stored 0 counts as no record, so any
		// result replaces it; e.g. stored 42.5 with new 40 stores and returns true, and new 45
		// returns false.
		if (getSpRecordFloat("level_" + level) > record
				|| getSpRecordFloat("level_" + level) == 0.00) {
			setSpRecord("level_" + level, record);
			return true;
		}
		return false;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Set by the scenes through inMenu and inMainMenu; onKeyDown reads them to decide what Back
	 * does.
	 */
	private boolean inMenu = true;
	private boolean inMainMenu = true;

	// [!] set to TRUE if in menu
	public void inMenu(boolean in) {
		this.inMenu = in;
	}

	public void inMainMenu(boolean in) {
		this.inMainMenu = in;
	}

	private MainMenuScene menu;

	/**
	 * The running GameScene is destroyed before a new MainMenuScene replaces it; synchronized with
	 * restartLevel so two scene switches do not interleave.
	 */
	public synchronized void toMenu(boolean levelSelect) {
		if (GameScene.getSharedInstance() != null) {
			GameScene.getSharedInstance().onDestroy();
		}
		menu = new MainMenuScene();
		if (levelSelect)
			menu.LevelSelect(currentLevelList);
		setCurrentScene(menu);
	}

	public synchronized void restartLevel(int level) {
		if (GameScene.getSharedInstance() != null) {
			GameScene.getSharedInstance().onDestroy();
		}
		// A fresh GameScene is built for the level rather than the old one being reset.
		setCurrentScene(new GameScene(level));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits from the main menu, goes to the main menu from other menus, leaves a paused
		// or completed game for the level list, and otherwise pauses the game; returning true
		// keeps the system from also finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inMenu) {
				if (inMainMenu)
					this.finish();
				else
					toMenu(false);
			} else if (GameScene.getSharedInstance() != null) {
				if (GameScene.getSharedInstance().isPaused()
						|| GameScene.getSharedInstance().isCompleted())
					toMenu(true);
				else
					GameScene.getSharedInstance().onPause();

			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			// The Menu key pauses a running game and is consumed whether or not a game exists.
			if (GameScene.getSharedInstance() != null) {
				GameScene.getSharedInstance().pauseGame(true);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

	}

	/**
	 * Uses the height ratio on screens wider than 1.6666:1 and the width ratio otherwise, each
	 * against the artwork size.
	 */
	private float countCameraZoom() {
		DisplayMetrics mDM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDM);
		 float zoom;
		 if(getRatio()>1.6666f) {
			 zoom = (float) CAMERA_HEIGHT/ (float)CAMERA_HEIGHT_IMG;
		 } else {
			 zoom = (float)CAMERA_WIDTH/ (float)CAMERA_WIDTH_IMG;
		 }
		 return zoom;
	}

	private float getRatio() {
		DisplayMetrics mDM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDM);
		// Long side over short side, so the result is the same in either orientation; 1920x1080
		// gives about 1.7778.
		float maxSize = Math.max(mDM.heightPixels, mDM.widthPixels);
		float minSize = Math.min(mDM.heightPixels, mDM.widthPixels);

		return maxSize/minSize;
	}
	

	/**
	 * 1.6666 is about 1280/768. It reads the current sizes, so a second call would stretch them
	 * again.
	 */
	private void fixCamera() {
		float ratio = getRatio();
		if(ratio>1.6666f) {
			// Wider screens widen the camera: 1280 / 1.6666 * 1.7778 is about 1365.4, which rounds
			// to 1365, while the height stays 768.
			CAMERA_WIDTH = (int)Math.round(CAMERA_WIDTH/1.6666 * ratio);
		} else {
			// Narrower screens make the camera taller: at ratio 1.6, 768 / 1.6 * 1.6666 is about
			// 799.97, which rounds to 800, while the width stays 1280.
			CAMERA_HEIGHT = (int)Math.round(CAMERA_HEIGHT / ratio * 1.6666);
		}
	}

	public int getOffsetX() {
		// Half the extra width, with integer division; a 1365-wide camera gives (1365 - 1280) / 2
		// = 42.
		return (CAMERA_WIDTH - CAMERA_WIDTH_IMG)/2;
	}

	public int getOffsetY() {
		return (CAMERA_HEIGHT - CAMERA_HEIGHT_IMG)/2;
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Set first so later code can reach the activity through getSharedInstance.
		instance = this;
		fixCamera();

		// The camera starts at minus the offset so the artwork stays centered; a 1365 width gives
		// (1280 - 1365) / 2 = -42.
		mCamera = new ZoomCamera((CAMERA_WIDTH_IMG-CAMERA_WIDTH)/2, (CAMERA_HEIGHT_IMG-CAMERA_HEIGHT)/2, CAMERA_WIDTH, CAMERA_HEIGHT);
		mCamera.setZoomFactor(1);

		// Full screen, with RatioResolutionPolicy keeping the adjusted camera ratio by
		// letterboxing any remaining difference.
		EngineOptions opt = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);

		opt.getAudioOptions().setNeedsMusic(true);
		opt.getAudioOptions().setNeedsSound(true);

		// Clearing FLAG_KEEP_SCREEN_ON lets the display sleep normally while the game runs.
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		return opt;
	}

	/**
	 * Load resources
	 */
	@Override
	protected void onCreateResources() {
		// FONTS ------------
		FontFactory.setAssetBasePath("fonts/");

		mFont = FontFactory.create(getFontManager(), getTextureManager(), 1024,
				1024, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 46,
				true, Color.WHITE);
		mFont.load();

		redFont = FontFactory.create(getFontManager(), getTextureManager(),
				1024, 1024, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				46, true, Color.RED);
		redFont.load();

		greenFont = FontFactory.create(getFontManager(), getTextureManager(),
				1024, 1024, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				46, true, Color.GREEN);
		greenFont.load();

		// Each asset font gets its own 1024x1024 bilinear atlas; only redTimeFont, at size 34,
		// uses a 512x512 one.
		ITexture mainFontTexture = new BitmapTextureAtlas(getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR);
		menuFont = FontFactory.createFromAsset(getFontManager(),
				mainFontTexture, getAssets(), "DIAVLO_BLACK_II.OTF", 42, true,
				Color.rgb(195, 53, 53));
		menuFont.load();

		ITexture diavloFontTexture = new BitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		diavoloFont = FontFactory.createFromAsset(getFontManager(),
				diavloFontTexture, getAssets(), "DIAVLO_MEDIUM_II.OTF", 46,
				true, Color.WHITE);
		diavoloFont.load();

		ITexture diavoloFontTextureOptions = new BitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		diavoloFontOptions = FontFactory.createFromAsset(getFontManager(),
				diavoloFontTextureOptions, getAssets(),
				"DIAVLO_MEDIUM_II.OTF", 28, true, Color.rgb(195, 53, 53));
		diavoloFontOptions.load();

		ITexture diavoloFontTextureRecord = new BitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		recordFont = FontFactory.createFromAsset(getFontManager(),
				diavoloFontTextureRecord, getAssets(),
				"DIAVLO_MEDIUM_II.OTF", 46, true, Color.rgb(203, 247, 70));
		recordFont.load();

		ITexture timeFontTexture = new BitmapTextureAtlas(getTextureManager(),
				512, 512, TextureOptions.BILINEAR);
		redTimeFont = FontFactory.createFromAsset(getFontManager(),
				timeFontTexture, getAssets(), "DIAVLO_BLACK_II.OTF", 34,
				true, Color.rgb(195, 53, 53));
		redTimeFont.load();

		ITexture redBigFontTexture = new BitmapTextureAtlas(
				getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		redBigFont = FontFactory.createFromAsset(getFontManager(),
				redBigFontTexture, getAssets(), "DIAVLO_BLACK_II.OTF", 64,
				true, Color.rgb(195, 53, 53));
		redBigFont.load();

	}

	public static BaseActivity getSharedInstance() {
		// Null before onCreateEngineOptions runs and again after onDestroy.
		return instance;
	}

	public void setCurrentScene(Scene scene) {
		// Stores the scene so that objects such as Circle can cast mCurrentScene, then hands it to
		// the engine so it is drawn.
		mCurrentScene = scene;
		getEngine().setScene(mCurrentScene);
	}

	/**
	 * Create the first scene
	 */
	@Override
	protected Scene onCreateScene() {
		// preferences stays null until this line, so any record or setting method called earlier
		// throws a NullPointerException.
		preferences = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
		mEngine.registerUpdateHandler(new FPSLogger());
		// Assigned directly rather than through setCurrentScene, because the engine installs the
		// scene this method returns.
		mCurrentScene = new SplashScene();
		// Requests fixed landscape at runtime on top of the engine's sensor-landscape option.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Kept public so scenes can vibrate the device through the shared instance.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		return mCurrentScene;
	}

	private SharedPreferences preferences;

	/*
	 * OVERRIDE
	 */

	@Override
	protected void onResume() {

		// The game scene hears of the resume before the engine resumes in super.onResume.
		if (GameScene.getSharedInstance() != null) {
			GameScene.getSharedInstance().onResume();
		}
		super.onResume();

	}

	@Override
	protected void onPause() {
		// The game is paused before super.onPause stops the engine.
		if (GameScene.getSharedInstance() != null) {
			GameScene.getSharedInstance().onPause();
		}
		super.onPause();

	}

	@Override
	protected void onStop() {
		if (GameScene.getSharedInstance() != null) {
			GameScene.getSharedInstance().onStop();
		}
		super.onStop();

	}

	@Override
	protected void onRestart() {
		if (GameScene.getSharedInstance() != null) {
			GameScene.getSharedInstance().onRestart();
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Cleared before the game scene is destroyed, so getSharedInstance returns null from this
		// point on.
		instance = null;
		if (GameScene.getSharedInstance() != null) {
			GameScene.getSharedInstance().onDestroy();
		}
		super.onDestroy();
	}
}
