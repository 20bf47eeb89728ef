/*
 * Shows a black screen with a centered loading message, then loads and shows a logo, then loads
 * every game texture and sound before switching to the menu. The constructor registers a 0.5
 * second DelayModifier: its start callback loads the logo texture, and its finish callback
 * attaches the logo and calls loadResources. loadResources first registers a 5 second
 * DelayModifier whose finish callback calls toMenu(false), then synchronously fills the static
 * texture and region fields of BaseActivity and registers nine sounds with Sounds. All loaded
 * state lives in BaseActivity's static fields, not in this scene.
 */
package com.game.accballlite;

import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

/**
 * Constructing this scene starts the whole sequence; nothing else has to be called. The
 * constructor reads BaseActivity's shared instance, mFont, CAMERA_WIDTH and mCamera, so all of
 * these must exist before it runs.
 */
public class SplashScene extends Scene{
	
	/**
	 * Cached shared activity; the constructor uses it for the loading string and the vertex buffer
	 * manager, and loadResources uses it for the engine's sound manager and base context.
	 */
	BaseActivity ctx;
	
	public SplashScene()
	{		
		// Red, green and blue are all zero, so the scene clears to black until the logo and text
		// are drawn over it.
		this.setBackground(new Background(0, 0, 0));
		ctx = BaseActivity.getSharedInstance();
		// The text is created at the origin first because its width is only known once it exists;
		// the next line centers it using that width.
		final Text loadingText = new Text(0, 0, BaseActivity.mFont, ctx.getString(R.string.loading), ctx.getVertexBufferObjectManager());
		// x is half the camera width minus half the text width, so for CAMERA_WIDTH 800 and a text
		// 200 wide, x = 400 - 100 = 300. y sits 30 above the camera's vertical middle, so a height
		// of 480 gives y = 240 - 30 = 210. Width comes from the CAMERA_WIDTH field but height
		// comes from the camera itself.
		loadingText.setPosition(BaseActivity.getSharedInstance().CAMERA_WIDTH/2 - loadingText.getWidth()/2, ctx.mCamera.getHeight()/2-30);
		this.attachChild(loadingText);
		
		// The modifier changes nothing on the entity; only its listener does work. The start
		// callback runs as soon as the modifier begins, and the finish callback runs once 0.5
		// seconds of scene updates have passed, so the loading text is on screen for that half
		// second before the bulk loading blocks.
		DelayModifier dMod = new DelayModifier(0.5F, new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
				// The field's current value is passed in along with the asset path, and the
				// returned texture replaces it. The logo path has no gfx or gfx_low choice, unlike
				// everything in loadResources.
				BaseActivity.accballTexture = TextureLoader.LoadTexture(BaseActivity.accballTexture, "gfx/accball.png", TextureOptions.DEFAULT);
				// The region is extracted from the field just assigned, so it covers the whole
				// logo texture; it must come after the load above.
				BaseActivity.accballTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.accballTexture);
			}
				    @Override
	                public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
	                	// The sprite is 550x250, so subtracting 275 (half of 550) centers it
	                	// horizontally. For example, CAMERA_WIDTH 800 gives x = 125. The loading
	                	// text stays attached.
	                	Sprite logo = new Sprite(BaseActivity.getSharedInstance().CAMERA_WIDTH/2 - 275,100,550,250,BaseActivity.accballTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());
	                	// item is the entity this modifier was registered on, which is this scene,
	                	// so the logo becomes a direct child of the scene.
	                	item.attachChild(logo);
	                	
	                	// loadResources is only reached from here, after the logo is attached, so
	                	// the logo is already part of the scene when the long synchronous loading
	                	// begins.
	                	loadResources();
	                }
		});
		registerEntityModifier(dMod);
	}

	/**
	 * Registers the timer that leads to the menu, then loads all textures and sounds in one
	 * blocking pass. The timer is registered before loading, but it only advances on later scene
	 * updates, so toMenu cannot run until this method has returned.
	 */
	public void loadResources()
    {
		// Five seconds of scene updates after registration, the finish callback hands control to
		// the activity's menu; the start callback is empty.
		DelayModifier dMod = new DelayModifier(5F, new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierFinished(IModifier<IEntity> arg0,	IEntity arg1) {
				// The false argument is passed through to toMenu unchanged; this is the only place
				// the scene leaves itself.
				BaseActivity.getSharedInstance().toMenu(false);
			}
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {}
		});
		
		// Registered before any loading so the switch to the menu is already scheduled whatever
		// happens below.
		registerEntityModifier(dMod);
		
		// The initial empty string is always replaced by one of the two folder names below.
		String gfxAssets = "";
		// Tablets read from gfx/ and other devices from gfx_low/. Every file name below is
		// prefixed with this folder, so both folders must hold the same file names, for example
		// gfx_low/ball.png on a phone.
		if(BaseActivity.getSharedInstance().isTablet())
			gfxAssets = "gfx/";
		else
			gfxAssets = "gfx_low/";
		
        // Each asset repeats the same three steps: build the path, load it into the texture field,
        // then extract a region covering the whole texture. The region line reads the field the
        // load line just assigned, so the two must stay in that order.
        String name = gfxAssets+"background_pause.png";
        BaseActivity.backgroundPauseTexture = TextureLoader.LoadTexture(BaseActivity.backgroundPauseTexture, name, TextureOptions.DEFAULT);
        BaseActivity.backgroundPauseTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.backgroundPauseTexture);
        
        name = gfxAssets+"background_completed.png";
        BaseActivity.backgroundCompletedTexture = TextureLoader.LoadTexture(BaseActivity.backgroundCompletedTexture, name, TextureOptions.DEFAULT);
        BaseActivity.backgroundCompletedTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.backgroundCompletedTexture);
        
        name = gfxAssets+"background_back.png";
        BaseActivity.backgroundBackTexture = TextureLoader.LoadTexture(BaseActivity.backgroundBackTexture, name, TextureOptions.DEFAULT);
        BaseActivity.backgroundBackTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.backgroundBackTexture);
        
        name = gfxAssets+"pixel.png";
        BaseActivity.pixelTexture = TextureLoader.LoadTexture(BaseActivity.pixelTexture, name, TextureOptions.DEFAULT);
        BaseActivity.pixelTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.pixelTexture);
        
        name = gfxAssets+"circle.png";
        BaseActivity.circleTexture = TextureLoader.LoadTexture(BaseActivity.circleTexture, name, TextureOptions.DEFAULT);
        BaseActivity.circleTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.circleTexture);
        
        name = gfxAssets+"circleshadow.png";
        BaseActivity.circleshadowTexture = TextureLoader.LoadTexture(BaseActivity.circleshadowTexture, name, TextureOptions.DEFAULT);
        BaseActivity.circleshadowTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.circleshadowTexture);
        
        name = gfxAssets+"icon_left.png";
        BaseActivity.iconLeftTexture = TextureLoader.LoadTexture(BaseActivity.iconLeftTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconLeftTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconLeftTexture);
        
        name = gfxAssets+"icon_right.png";
        BaseActivity.iconRightTexture = TextureLoader.LoadTexture(BaseActivity.iconRightTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconRightTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconRightTexture);

        name = gfxAssets+"icon_circle.png";
        BaseActivity.iconCircleTexture = TextureLoader.LoadTexture(BaseActivity.iconCircleTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconCircleTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconCircleTexture);
        
        name = gfxAssets+"icon_next.png";
        BaseActivity.iconNextTexture = TextureLoader.LoadTexture(BaseActivity.iconNextTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconNextTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconNextTexture);

        name = gfxAssets+"icon_back.png";
        BaseActivity.iconBackTexture = TextureLoader.LoadTexture(BaseActivity.iconBackTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconBackTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconBackTexture);
        
        name = gfxAssets+"icon_wood.png";
        BaseActivity.iconWoodTexture = TextureLoader.LoadTexture(BaseActivity.iconWoodTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconWoodTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconWoodTexture);
        
        name = gfxAssets+"icon_play.png";
        BaseActivity.iconPlayTexture = TextureLoader.LoadTexture(BaseActivity.iconPlayTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconPlayTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconPlayTexture);
        
        name = gfxAssets+"icon_restart.png";
        BaseActivity.iconRestartTexture = TextureLoader.LoadTexture(BaseActivity.iconRestartTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconRestartTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconRestartTexture);
        
        name = gfxAssets+"icon_pause.png";
        BaseActivity.iconPauseTexture = TextureLoader.LoadTexture(BaseActivity.iconPauseTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconPauseTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconPauseTexture);
        
        name = gfxAssets+"icon_power.png";
        BaseActivity.iconPowerTexture = TextureLoader.LoadTexture(BaseActivity.iconPowerTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconPowerTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconPowerTexture);
        
        name = gfxAssets+"icon_options.png";
        BaseActivity.iconOptionsTexture = TextureLoader.LoadTexture(BaseActivity.iconOptionsTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconOptionsTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconOptionsTexture);
        
        name = gfxAssets+"icon_author.png";
        BaseActivity.iconAuthorTexture = TextureLoader.LoadTexture(BaseActivity.iconAuthorTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iconAuthorTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iconAuthorTexture);
        
        // sawbig.png and sawmoving.png are separate single-region textures; the tiled saw
        // animation is loaded further down from saw.png.
        name = gfxAssets+"sawbig.png";
        BaseActivity.bigsawTexture = TextureLoader.LoadTexture(BaseActivity.bigsawTexture, name, TextureOptions.DEFAULT);
        BaseActivity.bigsawTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.bigsawTexture);        	
        
        name = gfxAssets+"sawmoving.png";
        BaseActivity.sawMovingTexture = TextureLoader.LoadTexture(BaseActivity.sawMovingTexture, name, TextureOptions.DEFAULT);
        BaseActivity.sawMovingTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.sawMovingTexture);     

        name = gfxAssets+"splintx.png";
        BaseActivity.splintxTexture = TextureLoader.LoadTexture(BaseActivity.splintxTexture, name, TextureOptions.DEFAULT);
        BaseActivity.splintxTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.splintxTexture);     
        
        name = gfxAssets+"splinty.png";
        BaseActivity.splintyTexture = TextureLoader.LoadTexture(BaseActivity.splintyTexture, name, TextureOptions.DEFAULT);
        BaseActivity.splintyTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.splintyTexture);
        
        name = gfxAssets+"splintcircle.png";
        BaseActivity.splintcircleTexture = TextureLoader.LoadTexture(BaseActivity.splintcircleTexture, name, TextureOptions.DEFAULT);
        BaseActivity.splintcircleTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.splintcircleTexture);
        
        name = gfxAssets+"menubutton.png";
        BaseActivity.menuButtonTexture = TextureLoader.LoadTexture(BaseActivity.menuButtonTexture, name, TextureOptions.DEFAULT);
        BaseActivity.menuButtonTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.menuButtonTexture);
        
        name = gfxAssets+"spring.png";
        BaseActivity.springTexture = TextureLoader.LoadTexture(BaseActivity.springTexture, name, TextureOptions.DEFAULT);
        BaseActivity.springTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.springTexture);
        
        // The ball texture loaded here is used again near the end to cut the two-frame explosion
        // region, so this load must stay before that line.
        name = gfxAssets+"ball.png";
        BaseActivity.ballTexture = TextureLoader.LoadTexture(BaseActivity.ballTexture, name, TextureOptions.DEFAULT);
        BaseActivity.ballTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.ballTexture);
        
        
        name = gfxAssets+"moneyshadow.png";
        BaseActivity.moneyshadowTexture = TextureLoader.LoadTexture(BaseActivity.moneyshadowTexture, name, TextureOptions.DEFAULT);
        BaseActivity.moneyshadowTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.moneyshadowTexture);
        
        name = gfxAssets+"moneysilver.png";
        BaseActivity.moneysilverTexture = TextureLoader.LoadTexture(BaseActivity.moneyTexture, name, TextureOptions.DEFAULT);
        BaseActivity.moneysilverTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.moneysilverTexture);
        
        name = gfxAssets+"moneybrown.png";
        BaseActivity.moneybrownTexture = TextureLoader.LoadTexture(BaseActivity.moneyTexture, name, TextureOptions.DEFAULT);
        BaseActivity.moneybrownTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.moneybrownTexture);
        
        // money.png is loaded after the silver and brown variants; moneyTexture holds this last
        // image once the method finishes.
        name = gfxAssets+"money.png";
        BaseActivity.moneyTexture = TextureLoader.LoadTexture(BaseActivity.moneyTexture, name, TextureOptions.DEFAULT);
        BaseActivity.moneyTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.moneyTexture);
        
        name = gfxAssets+"iceshadow.png";
        BaseActivity.iceshadowTexture = TextureLoader.LoadTexture(BaseActivity.iceshadowTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iceshadowTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iceshadowTexture);
        
        name = gfxAssets+"ice.png";
        BaseActivity.iceWallTexture = TextureLoader.LoadTexture(BaseActivity.iceWallTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iceWallTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iceWallTexture);
        
        name = gfxAssets+"hole.png";
        BaseActivity.holeTexture = TextureLoader.LoadTexture(BaseActivity.holeTexture, name, TextureOptions.DEFAULT);
        BaseActivity.holeTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.holeTexture);

        name = gfxAssets+"backgroundblack.png";
        BaseActivity.backgroundblackTexture = TextureLoader.LoadTexture(BaseActivity.backgroundblackTexture, name, TextureOptions.DEFAULT);
        BaseActivity.backgroundblackTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.backgroundblackTexture);

        // The background is a .jpg, the only non-.png image here; it still goes through the same
        // loader and whole-texture region.
        name = gfxAssets+"background1.jpg";
        BaseActivity.backgroundTexture = TextureLoader.LoadTexture(BaseActivity.holeTexture, name, TextureOptions.DEFAULT);
        BaseActivity.backgroundTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.backgroundTexture);
        
        name = gfxAssets+"glue.png";
        BaseActivity.glueTexture = TextureLoader.LoadTexture(BaseActivity.holeTexture, name, TextureOptions.DEFAULT);
        BaseActivity.glueTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.glueTexture);
        
        name = gfxAssets+"oil.png";
        BaseActivity.oilTexture = TextureLoader.LoadTexture(BaseActivity.oilTexture, name, TextureOptions.DEFAULT);
        BaseActivity.oilTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.oilTexture);
        
        name = gfxAssets+"gearshadow.png";
        BaseActivity.gearshadowTexture = TextureLoader.LoadTexture(BaseActivity.gearshadowTexture, name, TextureOptions.DEFAULT);
        BaseActivity.gearshadowTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.gearshadowTexture);
        
        name = gfxAssets+"gear.png";
        BaseActivity.gearTexture = TextureLoader.LoadTexture(BaseActivity.gearTexture, name, TextureOptions.DEFAULT);
        BaseActivity.gearTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.gearTexture);

        name = gfxAssets+"spiral.png";
        BaseActivity.spiralTexture = TextureLoader.LoadTexture(BaseActivity.spiralTexture, name, TextureOptions.DEFAULT);
        BaseActivity.spiralTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.spiralTexture);
        
        name = gfxAssets+"wallshadow.png";
        BaseActivity.wallshadowTexture = TextureLoader.LoadTexture(BaseActivity.wallshadowTexture, name, TextureOptions.DEFAULT);
        BaseActivity.wallshadowTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.wallshadowTexture);
        
        name = gfxAssets+"wallshadowinv.png";
        BaseActivity.wallshadowInvTexture = TextureLoader.LoadTexture(BaseActivity.wallshadowInvTexture, name, TextureOptions.DEFAULT);
        BaseActivity.wallshadowInvTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.wallshadowInvTexture);
        
        name = gfxAssets+"boxend_right.png";
        BaseActivity.boxEndRightTexture = TextureLoader.LoadTexture(BaseActivity.boxEndRightTexture, name, TextureOptions.DEFAULT);
        BaseActivity.boxEndRightTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.boxEndRightTexture);
        
        name = gfxAssets+"boxend_left.png";
        BaseActivity.boxEndLeftTexture = TextureLoader.LoadTexture(BaseActivity.boxEndLeftTexture, name, TextureOptions.DEFAULT);
        BaseActivity.boxEndLeftTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.boxEndLeftTexture);
        
        name = gfxAssets+"boxend_top.png";
        BaseActivity.boxEndUpTexture = TextureLoader.LoadTexture(BaseActivity.boxEndUpTexture, name, TextureOptions.DEFAULT);
        BaseActivity.boxEndUpTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.boxEndUpTexture);
        
        name = gfxAssets+"boxend_top_shadow.png";
        BaseActivity.boxEndUpShadowTexture = TextureLoader.LoadTexture(BaseActivity.boxEndUpShadowTexture, name, TextureOptions.DEFAULT);
        BaseActivity.boxEndUpShadowTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.boxEndUpShadowTexture);
        
        name = gfxAssets+"boxend_bottom_shadow.png";
        BaseActivity.boxEndDownShadowTexture = TextureLoader.LoadTexture(BaseActivity.boxEndDownShadowTexture, name, TextureOptions.DEFAULT);
        BaseActivity.boxEndDownShadowTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.boxEndDownShadowTexture);

        name = gfxAssets+"boxend_bottom.png";
        BaseActivity.boxEndDownTexture = TextureLoader.LoadTexture(BaseActivity.boxEndDownTexture, name, TextureOptions.DEFAULT);
        BaseActivity.boxEndDownTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.boxEndDownTexture);

        name = gfxAssets+"money_small.png";
        BaseActivity.moneySmallTexture = TextureLoader.LoadTexture(BaseActivity.moneySmallTexture, name, TextureOptions.DEFAULT);
        BaseActivity.moneySmallTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.moneySmallTexture);

        name = gfxAssets+"screw.png";
        BaseActivity.screwTexture = TextureLoader.LoadTexture(BaseActivity.screwTexture, name, TextureOptions.DEFAULT);
        BaseActivity.screwTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.screwTexture);
        
        name = gfxAssets+"options_yes.png";
        BaseActivity.optionsyesTexture = TextureLoader.LoadTexture(BaseActivity.optionsyesTexture, name, TextureOptions.DEFAULT);
        BaseActivity.optionsyesTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.optionsyesTexture);
        
        name = gfxAssets+"options_no.png";
        BaseActivity.optionsnoTexture = TextureLoader.LoadTexture(BaseActivity.optionsnoTexture, name, TextureOptions.DEFAULT);
        BaseActivity.optionsnoTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.optionsnoTexture);
        
        name = gfxAssets+"padlock.png";
        BaseActivity.padlockTexture = TextureLoader.LoadTexture(BaseActivity.padlockTexture, name, TextureOptions.DEFAULT);
        BaseActivity.padlockTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.padlockTexture);

        name = gfxAssets+"box.png";
        // Repeating wrap options let texture coordinates beyond the image tile it instead of
        // clamping, and nearest filtering keeps the tiled edges sharp.
        BaseActivity.boxTexture = TextureLoader.LoadTexture(BaseActivity.boxTexture, name, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
        BaseActivity.boxTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.boxTexture);
        // The region is widened to 1024 by 64 texels, so with repeating wrap the image tiles
        // across that area; for example a 64 by 64 box.png repeats 16 times horizontally and once
        // vertically.
        BaseActivity.boxTextureRegion.setTextureSize(1024, 64);
        
        name = gfxAssets+"boxinv.png";
        // The inverted box uses the same repeating, nearest-filtered options as the box above.
        BaseActivity.boxTextureInv = TextureLoader.LoadTexture(BaseActivity.boxTextureInv, name, TextureOptions.REPEATING_NEAREST_PREMULTIPLYALPHA);
        BaseActivity.boxTextureRegionInv = TextureRegionFactory.extractFromTexture(BaseActivity.boxTextureInv);
        // The sizes are swapped relative to the box region, so this one tiles vertically; a 64 by
        // 64 image would repeat 16 times downward.
        BaseActivity.boxTextureRegionInv.setTextureSize(64, 1024);
        
        name = gfxAssets+"iceshard.png";
        BaseActivity.iceshardTexture = TextureLoader.LoadTexture(BaseActivity.iceshardTexture, name, TextureOptions.DEFAULT);
        BaseActivity.iceshardTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.iceshardTexture);

        name = gfxAssets+"valley.png";
        BaseActivity.valleyTexture = TextureLoader.LoadTexture(BaseActivity.valleyTexture, name, TextureOptions.DEFAULT);
        BaseActivity.valleyTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.valleyTexture);
        
        name = gfxAssets+"vent.png";
        BaseActivity.ventTexture = TextureLoader.LoadTexture(BaseActivity.ventTexture, name, TextureOptions.DEFAULT);
        BaseActivity.ventTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.ventTexture);
		
        name = gfxAssets+"wind.png";
        BaseActivity.windTexture = TextureLoader.LoadTexture(BaseActivity.windTexture, name, TextureOptions.DEFAULT);
        BaseActivity.windTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.windTexture);
		
        name = gfxAssets+"oiltrace.png";
        BaseActivity.oilTraceTexture = TextureLoader.LoadTexture(BaseActivity.oilTraceTexture, name, TextureOptions.DEFAULT);
        BaseActivity.oilTraceTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.oilTraceTexture);
		
        name = gfxAssets+"gluetrace.png";
        BaseActivity.glueTraceTexture = TextureLoader.LoadTexture(BaseActivity.glueTraceTexture, name, TextureOptions.DEFAULT);
        BaseActivity.glueTraceTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.glueTraceTexture);
		
        name = gfxAssets+"dust.png";
        BaseActivity.dustTexture = TextureLoader.LoadTexture(BaseActivity.dustTexture, name, TextureOptions.DEFAULT);
        BaseActivity.dustTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.dustTexture);
        
        name = gfxAssets+"saw.png";
        BaseActivity.sawTexture = TextureLoader.LoadTexture(BaseActivity.boxTexture, name, TextureOptions.DEFAULT);
        // The saw region is split into 1 column and 5 rows, giving five frames stacked vertically;
        // for example a 100 by 500 image yields five 100 by 100 frames.
        BaseActivity.sawTextureRegion = TextureRegionFactory.extractTiledFromTexture(BaseActivity.sawTexture, 1, 5);
        
        // No new file is read: the ball texture from earlier is cut into 2 columns and 1 row, so
        // its left and right halves become the two explosion frames.
        BaseActivity.ballSawExplosion = TextureRegionFactory.extractTiledFromTexture(BaseActivity.ballTexture, 2, 1);
        
        
        // The promo image is the last texture loaded and follows the same whole-texture pattern as
        // the others.
        name = gfxAssets+"promo.png";
        BaseActivity.promoTexture = TextureLoader.LoadTexture(BaseActivity.promoTexture, name, TextureOptions.DEFAULT);
        BaseActivity.promoTextureRegion = TextureRegionFactory.extractFromTexture(BaseActivity.promoTexture);
        
        
        // Runs before any sound is created, so only the nine sounds registered below exist in
        // Sounds after this method.
        Sounds.reset();//reset previously loaded sounds
        // From here on asset names are relative to sounds/, so "money.ogg" is read from
        // sounds/money.ogg in the assets; this must be set before any createSoundFromAsset call.
        SoundFactory.setAssetBasePath("sounds/");
		// Each sound has its own try block, so one missing or unreadable file is logged and the
		// rest still load. Because the exception is thrown while building the argument,
		// initializeSound is never called for the failed name.
		try {
			// The sound is registered under the key "money"; each later block follows the same
			// pattern with its own key and file.
			Sounds.initializeSound("money", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "money.ogg"));
		} catch (IOException e) {
			// Debug.e only logs the exception; loading continues with the next sound.
			Debug.e(e);
		}
		try {
			Sounds.initializeSound("bounce", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "bounce.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			Sounds.initializeSound("saw", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "saw.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			Sounds.initializeSound("hole", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "hole.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			Sounds.initializeSound("ice", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "ice.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			// The rolling sound is loaded and registered exactly like the short effects around it;
			// how it is played is decided by code that calls Sounds.
			Sounds.initializeSound("rolling", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "rolling.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			Sounds.initializeSound("levelcompleted", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "levelcompleted.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			Sounds.initializeSound("spring", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "spring.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
		try {
			// levelrecord is the ninth and last sound; when this block finishes the method returns
			// and the 5 second timer registered at its start leads on to the menu.
			Sounds.initializeSound("levelrecord", SoundFactory.createSoundFromAsset(ctx.getEngine().getSoundManager(), ctx.getBaseContext(), "levelrecord.ogg"));
		} catch (IOException e) {
			Debug.e(e);
		}
    }
}
