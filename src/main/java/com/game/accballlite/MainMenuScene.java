/*
 * Builds the game's menu screens inside one AndEngine MenuScene and swaps between them: the main
 * menu, a paged level grid, an options panel and an author panel. Each screen method first calls
 * clearAll to drop the menu items and shared tiles. It then fills slots of the shared 28-slot
 * menuArray grid with wood tiles and registers SpriteMenuItems whose IDs send taps through
 * onMenuItemClicked to the next screen method. Settings are read and flipped through
 * BaseActivity's shared-preference helpers, and each option tile redraws its yes or no overlay
 * after a toggle. The menu accelerometer listener is registered on construction and unregistered
 * before a level's GameScene replaces this scene.
 */
package com.game.accballlite;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * The constructor sets this scene as its own click listener, so every menu item on every screen is
 * dispatched through onMenuItemClicked by its ID.
 */
public class MainMenuScene extends MenuScene implements MenuScene.IOnMenuItemClickListener, IOnSceneTouchListener{
    /**
     * Item IDs are dispatched in onMenuItemClicked's switch and must stay distinct.
     */
    final int MENU_START = 0;
    final int MENU_OPENLEVEL = 1;
    /**
     * Only LevelSelect adds the two paging arrows that carry these IDs.
     */
    final int MENU_LEFT = 11;
    final int MENU_RIGHT = 12;
    final int MENU_OPTIONS = 2;
    final int MENU_QUIT = 3;
    final int MENU_AUTHOR = 4;
    final int MENU_MARKET = 5;
    final int MENU_BACK = 10;
    
    /**
     * In options() each of these IDs is shared by a label tile and a toggle tile, so tapping
     * either one flips the same setting.
     */
    final int MENU_OPTIONS_SOUND = 21;
    final int MENU_OPTIONS_VIBRATOR = 22;
    final int MENU_OPTIONS_REVERSEX = 23;
    final int MENU_OPTIONS_REVERSEY = 24;
    final int MENU_OPTIONS_HUD = 25;
    final int MENU_OPTIONS_CALIBRATE = 26;
    
    /**
     * Kept as a field so that clearAll can detach the banner on the next screen change.
     */
    private SpriteMenuItem promo;
    /**
     * Rebuilt by each author() call and detached by clearAll.
     */
    private Entity authorLayer;
    
    private Sprite logo;
    
    private Text calibrateText;
    private Text vibratorText;
    private Text soundText;
    private Text reversexText;
    private Text reverseyText;
    private Text hudText;
    
    /**
     * Drawn on the calibrate toggle tile; calibrateOption replaces its text for one second.
     */
    private Text calibrateStatus;
    
    /**
     * Each of these points at a wood tile in menuArray picked by options(). The matching xxxOption
     * method clears that tile's children and attaches a yes or no overlay.
     */
    private Sprite vibratorSprite;
    private Sprite soundSprite;
    private Sprite reversexSprite;
    private Sprite reverseySprite;
    private Sprite hudSprite;
    /**
     * A dimming layer at alpha 0.4. It is shown only while the level grid is up, and clearAll
     * hides it.
     */
    private Sprite blackbg;
    /**
     * saw spins on the main menu; sawOptions takes its place on the options and author screens.
     */
    private Sprite saw;
    private Sprite sawOptions;
    private Sprite calibrateSprite;
    
    
    /**
     * Slide duration for rollLeft, raised by 0.1s on each call.
     */
    private float rollTime = 0.1f;
    private float rollLevelTime = 0.1f;
    /**
     * Column and row counters for rollLeftLevel; LevelSelect resets both before building a page.
     */
    private int rollLevelX = 0; 
    private int rollLevelY = 0;
    /**
     * Wood tiles for a grid of 4 rows by 7 columns, with slot index row*7+column. A slot keeps its
     * last sprite after clearAll detaches it, so screens read positions only from slots they have
     * just refilled.
     */
    private Sprite menuArray[] = new Sprite[28];
    
    /**
     * Read from the activity in the constructor and added to the positions on every screen.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    
    /**
     * Set on reaching the first locked level of a page and left set for the rest of that page, so
     * every later level is treated as locked too. LevelSelect clears it before it builds the grid.
     */
    private boolean levelLocked = false;
    /**
     * First locked level number, as computed by levelsLocked.
     */
    private int levelLockedFrom;
    /**
     * Holds the locked level buttons. They draw like menu items, but since they are not added with
     * addMenuItem, taps on them are not dispatched.
     */
    private Entity levelLayer = new Entity();
    SensorManager sensorManager;
    BaseActivity activity;

    public MainMenuScene(){
        super(BaseActivity.getSharedInstance().mCamera); 

        // Registered first so that SensorListenerMenu gathers readings while the menu is open; the
        // calibrate option stores them.
        startAccelerometer();
        
        offsetX = BaseActivity.getSharedInstance().getOffsetX();
        offsetY = BaseActivity.getSharedInstance().getOffsetY();
        
        activity = BaseActivity.getSharedInstance();
        activity.inMenu(true);
        
        // Attached before the background and given z-index 10. It only draws above the background
        // after sortChildren, and only LevelSelect calls that.
        this.attachChild(levelLayer);
        levelLayer.setZIndex(10);

        setBackground( new Background(offsetX, offsetY, 0.0f) );
        // Placed at a fixed negative origin and oversized, so it covers the view without using
        // offsetX or offsetY.
        Sprite bg = new Sprite(-150, -100, 1580, 968, BaseActivity.backgroundTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        this.attachChild(bg);
        
        sawOptions = new Sprite(offsetX+700, offsetY-100, 700, 700, BaseActivity.bigsawTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        // The modifier turns the sprite from 0 to -360 degrees over one second, and the loop
        // repeats it so the saw spins without stopping.
        RotationModifier rotateSO = new RotationModifier(1f, 0.0f, -360f);
        sawOptions.registerEntityModifier(new LoopEntityModifier(rotateSO));
        sawOptions.setVisible(false);
        this.attachChild(sawOptions);        
        
        saw = new Sprite(offsetX-150, offsetY-150, 500, 500, BaseActivity.bigsawTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        RotationModifier rotateS = new RotationModifier(1f, 0.0f, -360f);
        saw.registerEntityModifier(new LoopEntityModifier(rotateS));

        // Sized to the full 1280x768 view at the offset origin. Z-index 2 puts it under the wood
        // tiles (3) once sorted.
        blackbg = new Sprite(this.offsetX, this.offsetY, 1280, 768, BaseActivity.backgroundblackTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());        
        blackbg.setAlpha(0.4f);
        blackbg.setVisible(false);
        blackbg.setZIndex(2);
        
        attachChild(blackbg);

        this.attachChild(saw);
        
        logo = new Sprite(this.offsetX + 150, this.offsetY + 50, 550, 250, BaseActivity.accballTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());        
        this.attachChild(logo);

        // Must run after logo, saw and sawOptions are built, because mainMenu changes their
        // visibility.
        mainMenu();
        this.setOnMenuItemClickListener(this);  
    }

    public void startAccelerometer(){
        // Registers the shared SensorListenerMenu for the default accelerometer at
        // SENSOR_DELAY_GAME rate.
        sensorManager = (SensorManager) BaseActivity.getSharedInstance().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(SensorListenerMenu.getSharedInstance(), 
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);        
    }
    
    public void stopAccelerometer(){
        // Runs only when SensorListener.instance is non-null. It then unregisters the menu
        // listener and sets SensorListenerMenu.instance to null.
        if ( SensorListener.instance != null){
            sensorManager.unregisterListener(SensorListenerMenu.getSharedInstance(), 
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));        
            SensorListenerMenu.instance = null;
        }
    }
       
    
    // open the market
    private void openMarket(){
        // Sends a VIEW intent for a market URI. If no installed app handles that scheme,
        // startActivity throws ActivityNotFoundException.
        BaseActivity.getSharedInstance().startActivity(new Intent("android.intent.action.VIEW", 
                Uri.parse("market://details?id=com.game.accball")));        
    }
    
    /**
     * Places the item off the right edge at the current row and slides it to 50 + column*120.
     * After every tenth item it wraps to the next row and adds 0.2s. Worked through: items 1 to 10
     * land at x 50 to 1130 on row 0; then the column resets, the row becomes 1 and the time
     * becomes 0.3s.
     */
    private void rollLeftLevel(IMenuItem item) {
        item.setPosition( this.offsetX + mCamera.getWidth() ,this.offsetY + 200 + rollLevelY*150);  
        item.registerEntityModifier(new MoveXModifier(rollLevelTime, mCamera.getWidth(), 50 + rollLevelX*120));  
        rollLevelX++;
        if (rollLevelX % 10 == 0){
            rollLevelX = 0;
            rollLevelY++;
            rollLevelTime += 0.2f;
        }
    }

    private void levelCoin(Sprite levelsprite, int level) {
        // A record of 0 means the level has no stored result; a medal is only drawn for a positive
        // record.
        float record = BaseActivity.getSharedInstance().getLevelRecord(level);
        
        // Once the page reaches levelLockedFrom, the flag stays true for all later levels on that
        // page.
        if (level >= levelLockedFrom)
            levelLocked = true;   
        
        if (record > 0f && levelLocked != true){
            // The medal texture is chosen by BaseActivity.medalType from the record value. It is
            // offset 55,70 inside the button and set to z-index 5, above the button and the tile.
            Sprite medal = new Sprite(55, 70, 70, 70, 
                    BaseActivity.medalType(record), BaseActivity.getSharedInstance().getVertexBufferObjectManager());        
            medal.setZIndex(5);
            levelsprite.attachChild(medal);
        }
        
        if (levelLocked == true){
            // A locked level gets a padlock in the same spot instead of a medal, so the two
            // overlays never appear together.
            Sprite padlock = new Sprite(55, 70, 70, 70, 
                    BaseActivity.padlockTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());        
            padlock.setZIndex(5);
            levelsprite.attachChild(padlock);
        }
    }

    // first level whose predecessor has no record yet
    private int levelsLocked() {
        // Level 1 is never locked: the i > 1 check skips it, even though getLevelRecord(0) is
        // still read. For example, with records on levels 1 to 4 and none on 5, i = 6 is the first
        // match, so levels 6 and up are locked.
        for (int i = 1; i <= 126; i++) {
            float recordPrev = BaseActivity.getSharedInstance().getLevelRecord(i-1);

            if (recordPrev == 0 && i > 1){
                return i;
            }     
        }
        // If no level from 1 to 125 lacks a record, the result is 99999. That is above the highest
        // level the grid builds (page 5 gives 126), so nothing is locked.
        return 99999;
    }
    
    private Sprite createWoodIcon(int widthStart, int heightStart) {
        // Takes grid coordinates and shifts them by the offsets. Z-index 3 keeps tiles under the
        // buttons (4) and overlays (5) once sorted.
        Sprite icon = new Sprite(this.offsetX +widthStart, this.offsetY +heightStart, 135.0f, 130.0f, BaseActivity.iconWoodTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        icon.setZIndex(3);
        return icon;
    }

    
    
    public void LevelSelect(int page){
        // Recomputed on every page change so that newly stored records unlock levels.
        levelLockedFrom = levelsLocked();

        // A negative page falls through to the main menu. MENU_LEFT produces one when pressed on
        // page 0.
        if (page >= 0){

            logo.setVisible(false);
            
            rollLevelY = 0;
            rollLevelX = 0;
                
            clearAll();

          
            if (page > 0){
                // MENU_MARKET makes tapping the banner open the store page. Z-index 50 keeps it
                // above the level grid once sortChildren runs.
                promo = new SpriteMenuItem(MENU_MARKET, 1280, 574, BaseActivity.promoTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
                promo.setPosition(this.offsetX  +0, this.offsetY + 0 );
                addMenuItem(promo);
                promo.setZIndex(50);
            }
            
            // Stored on the activity so that MENU_LEFT and MENU_RIGHT can step from the current
            // page.
            BaseActivity.getSharedInstance().currentLevelList = page;
            
            blackbg.setVisible(true);
            
            levelLocked = false;
            
            // Wood tiles fill slots 0 to 21 and slot 27. That covers the three level rows plus the
            // first and last slots of row 3, which hold the left and right arrows.
            for (int i = 0; i < 4;i++){
                for (int j = 0; j < 7;j++){

                    if ( ((i*7+j) < 22) || ((i*7+j) == 27)){
                        menuArray[i*7+j] = createWoodIcon(j*177+42, i*184+50);
                        attachChild(menuArray[i*7+j]);
                    }

                    // Only rows 0 to 2 get level buttons, 21 per page. The level number is slot +
                    // 1 + page*21, so row 0, column 0 on page 1 is level 22.
                    if (i < 3){
                    // The button is the size of a tile and sits on the same coordinates as its
                    // wood tile, so a tap on the tile hits the button.
                    SpriteMenuItem startButton = new SpriteMenuItem(MENU_OPENLEVEL, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
                    Text startText = new Text(this.offsetX  +15, this.offsetY +0, BaseActivity.diavoloFont, Integer.toString(i*7+j+1+page*21), activity.getVertexBufferObjectManager());
                    startText.setY(20f);
                    
                    // MENU_OPENLEVEL reads this value back through toString and parseInt.
                    startButton.setUserData(i*7+j+1+page*21);
                    startButton.attachChild(startText);  

                    // Level 1 only goes through levelCoin when it already has a record, so it
                    // never shows a padlock. Every other level goes through levelCoin, which draws
                    // a medal, a padlock or nothing.
                    if ((((i*7+j+1+page*21) == 1) && (BaseActivity.getSharedInstance().getLevelRecord(i*7+j+1+page*21) > 0)) || ((i*7+j+1+page*21) > 1))
                        levelCoin(startButton, i*7+j+1+page*21);
                    
                    startButton.setPosition(this.offsetX + 42+j*177, this.offsetY + 50+i*184);
                    startButton.setZIndex(4);
                    
                    if (levelLocked != true)
                        addMenuItem(startButton);
                    else{
                        // Locked buttons stay visible through levelLayer, but taps on them are not
                        // handled.
                        this.levelLayer.attachChild(startButton);
                    }                    
                    }  
                }
            }
                                     
            SpriteMenuItem iconRight = new SpriteMenuItem(MENU_RIGHT, 135.0f, 130.0f, BaseActivity.iconRightTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
            // Placed on the slot 27 tile, which is row 3, column 6: x = 6*177+42 = 1104 and y =
            // 3*184+50 = 602, before offsets.
            iconRight.setPosition(menuArray[27]);
            iconRight.setZIndex(5);
        
            // On any page above 0 the right arrow is not added and its tile is dimmed to alpha
            // 0.4. Only page 0 gets a working right arrow.
            if (page == 5 || page > 0)
                menuArray[27].setAlpha(0.4f);
            
            else 
                addMenuItem(iconRight);

            SpriteMenuItem iconLeft = new SpriteMenuItem(MENU_LEFT, 135.0f, 130.0f, BaseActivity.iconLeftTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
            iconLeft.setPosition(menuArray[21]);
            iconLeft.setZIndex(5);
            // Always added. On page 0 it leads to LevelSelect(-1), which shows the main menu.
            addMenuItem(iconLeft);
            
            // Applies the z-indices set above, so the tiles, buttons, overlays, levelLayer and
            // promo draw in the intended order.
            this.sortChildren();
        }
        
        else{
            mainMenu();
        }
    }
    
    
    
    public void mainMenu(){
        // clearAll sets inMainMenu(false), so the call to inMainMenu(true) must follow it.
        clearAll();

        activity = BaseActivity.getSharedInstance();
        activity.inMainMenu(true);

        logo.setVisible(true);
        
        sawOptions.setVisible(false);
        saw.setVisible(true);
        
            
        SpriteMenuItem startButton = new SpriteMenuItem(MENU_START, 135.0f, 130.0f, BaseActivity.iconWoodTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        Sprite iconPlay = new Sprite(0.0f, 0, 135.0f, 130.0f, BaseActivity.iconPlayTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        startButton.attachChild(iconPlay);
        final Text startText = new Text(0f, 0f, BaseActivity.menuFont, activity.getString(R.string.start), activity.getVertexBufferObjectManager());
        // Centres the label under the tile. For example, a 75-pixel-wide label on the 135-wide
        // button gets x = 30.
        startText.setX( (startButton.getWidth() - startText.getWidth()) / 2f );
        // A y of 135 puts the label just under the 130-pixel-tall icon.
        startText.setY( 135f );
        // The three main buttons sit 170 apart at x 400, 570 and 740, which leaves a 35-pixel gap
        // between the 135-wide tiles.
        startButton.setPosition(this.offsetX + 400, this.offsetY + 400);
        startButton.attachChild(startText);
        addMenuItem(startButton);
                    
        final SpriteMenuItem optionsButton = new SpriteMenuItem(MENU_OPTIONS, 135.0f, 130.0f, BaseActivity.iconWoodTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        final Text optionsText = new Text(0f, 0f, BaseActivity.menuFont, activity.getString(R.string.options), activity.getVertexBufferObjectManager());
        optionsText.setX( (optionsButton.getWidth() - optionsText.getWidth()) / 2f );
        optionsText.setY( 135f );
        optionsButton.setPosition(this.offsetX + 570, this.offsetY + 400);
        optionsButton.attachChild(optionsText);                
        addMenuItem(optionsButton);                
        Sprite iconOptions = new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.iconOptionsTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        optionsButton.attachChild(iconOptions);
            
        SpriteMenuItem quitButton = new SpriteMenuItem(MENU_QUIT, 135.0f, 130.0f, BaseActivity.iconWoodTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        final Text quitText = new Text(0f, 0f, BaseActivity.menuFont, activity.getString(R.string.quit), activity.getVertexBufferObjectManager());
        quitText.setX( (quitButton.getWidth() - quitText.getWidth()) / 2f );
        quitText.setY( 135f );
        quitButton.setPosition(this.offsetX + 740, this.offsetY + 400);
        quitButton.attachChild(quitText);
        Sprite iconPower = new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.iconPowerTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        quitButton.attachChild(iconPower);
        addMenuItem(quitButton);        
        
        SpriteMenuItem authorButton = new SpriteMenuItem(MENU_AUTHOR, 135.0f, 130.0f, BaseActivity.iconWoodTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        final Text authorText = new Text(0f, 0f, BaseActivity.menuFont, activity.getString(R.string.author), activity.getVertexBufferObjectManager());
        authorText.setX( (authorButton.getWidth() - authorText.getWidth()) / 2f );
        authorText.setY( 135f );
        authorButton.setPosition(this.offsetX + 1080, this.offsetY + 570);  
        authorButton.attachChild(authorText);
        Sprite iconAuthor = new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.iconAuthorTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        authorButton.attachChild(iconAuthor);        
        addMenuItem(authorButton);        
        
    }
    
    
    private void rollLeft(IMenuItem item) {
        // Slides the item from the camera's right edge to the horizontal centre. Each call
        // lengthens the next slide by 0.1s, so successive items arrive at 0.1s, 0.2s, 0.3s and so
        // on.
        item.registerEntityModifier(new MoveXModifier(rollTime, mCamera.getWidth(), mCamera.getWidth()/2 - item.getWidth()/2));
        rollTime += 0.1f;
    }


    private void reversexOption(){
        // Children are cleared first so that repeated toggles replace the overlay rather than
        // stacking new ones. A missing "reversex" key reads as off.
        reversexSprite.detachChildren();
        
        if (BaseActivity.getSharedInstance().getSpRecordBoolean("reversex", false) == true){          
            reversexSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsyesTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }
        else{
            reversexSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsnoTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        } 
    }
    

    private void reverseyOption(){
        // Same as reversexOption, with a missing "reversey" key read as off.
        reverseySprite.detachChildren();
        
        if (BaseActivity.getSharedInstance().getSpRecordBoolean("reversey", false) == true){          
            reverseySprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsyesTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }
        else{
            reverseySprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsnoTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        } 
    }
    

    private void soundOption(){
        // A missing "sound" key reads as on, so the tile shows yes until the setting is switched.
        soundSprite.detachChildren();
        
        if (BaseActivity.getSharedInstance().getSpRecordBoolean("sound", true) == true){          
            soundSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsyesTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }
        else{
            soundSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsnoTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }
    }
    

    private void vibratorOption(){
        // A missing "vibrator" key reads as on.
        vibratorSprite.detachChildren();
        
        if (BaseActivity.getSharedInstance().getSpRecordBoolean("vibrator", true) == true){          
            vibratorSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsyesTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }
        else{
            vibratorSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsnoTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }
        
    }
        
    private void hudOption(){
        // A missing "hud" key reads as on.
        hudSprite.detachChildren();
        
        if (BaseActivity.getSharedInstance().getSpRecordBoolean("hud", true) == true){          
            hudSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsyesTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }
        else{
            hudSprite.attachChild(new Sprite(0f, 0f, 135.0f, 130.0f, BaseActivity.optionsnoTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager()));            
        }        
    }
    
    private void calibrateOption(){
        // Shows a confirmation, and a one-shot TimerHandler puts the press prompt back after one
        // second. Each tap registers another handler on calibrateStatus.
        calibrateStatus.setText("[ok!]");
                       
        
        calibrateStatus.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                calibrateStatus.setText(activity.getString(R.string.calibratePress));
            }

        }));  
    }
    
    public void clearAll(){
        // Removes all the menu items, including the paging arrows and option buttons. Locked level
        // buttons live in levelLayer and are cleared separately.
        this.clearMenuItems();
        this.levelLayer.detachChildren();
        blackbg.setVisible(false);

        // Index i*4+j runs from 0 to 27, so every menuArray slot is hidden and detached whichever
        // screen filled it.
        for (int i = 0; i < 7;i++)
            for (int j = 0; j < 4;j++){
                if (menuArray[i * 4 + j] != null){
                    menuArray[i * 4 + j].setVisible(false);
                    menuArray[i * 4 + j].detachSelf();
                }
            }
        
        if (promo != null){
            promo.setVisible(false);
            promo.detachSelf();
        }
        
        if (authorLayer != null){
            authorLayer.setVisible(false);
            authorLayer.detachSelf();
        }
        
        activity = BaseActivity.getSharedInstance();
        // Each screen method that shows the main menu has to set this back to true afterwards.
        activity.inMainMenu(false);
        
         
    }

    public void author() {
        // Like options(), but the logo's visibility is not changed here.
        clearAll();
        saw.setVisible(false);
        sawOptions.setVisible(true);
        
        for (int i = 0; i < 4;i++){
            for (int j = 0; j < 7;j++){
                // Only slot 24 (row 3, column 3) is filled; it holds the back button.
                if (((i*7+j) == 24)){
                    menuArray[i*7+j] = createWoodIcon(j*177+42, i*184+50);
                    attachChild(menuArray[i*7+j]);
                }
            }
        }
        
        // Raised by 15 pixels so the "back" label placed at y 135 below the icon stays within the
        // view.
        menuArray[24].setY(menuArray[24].getY()-15.0f);
         
        SpriteMenuItem backButton = new SpriteMenuItem(MENU_BACK, 135.0f, 130.0f, BaseActivity.iconBackTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        backButton.setPosition(menuArray[24].getX(), menuArray[24].getY());
        addMenuItem(backButton);
        Text backText = new Text(0f, 0f, BaseActivity.menuFont, activity.getString(R.string.back), activity.getVertexBufferObjectManager());
        backText.setX( (backButton.getWidth() - backText.getWidth()) / 2f );
        backText.setY( 135f );
        backButton.attachChild(backText);

        // The layer sits at the offset origin, so the text positions below are relative to the
        // view.
        authorLayer = new Entity(this.offsetX,this.offsetY);
        Text name1 = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.author1), activity.getVertexBufferObjectManager());
        name1.setX( 100.0f );
        // The three lines are spaced 90 apart around the vertical centre. For a 40-pixel line, the
        // first one's y is (height - 40)/2 - 50.
        name1.setY( (mCamera.getHeight() - name1.getHeight()) / 2f - 50f );
        authorLayer.attachChild(name1);

        Text name2 = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.author2), activity.getVertexBufferObjectManager());
        name2.setX( 100.0f );
        name2.setY( (mCamera.getHeight() - name2.getHeight()) / 2f +40f);
        authorLayer.attachChild(name2);

        Text name3 = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.author3), activity.getVertexBufferObjectManager());
        name3.setX( 100.0f );
        name3.setY( (mCamera.getHeight() - name3.getHeight()) / 2f +130f);
        authorLayer.attachChild(name3);

        this.attachChild(authorLayer);
        
    }
    
    public void options() {
        clearAll();
        saw.setVisible(false);
        sawOptions.setVisible(true);
        logo.setVisible(false);
        
        for (int i = 0; i < 4;i++){
            for (int j = 0; j < 7;j++){
                // Fills six label and toggle pairs (0-1, 2-3, 7-8, 9-10, 14-15, 16-17) plus slot
                // 24 for the back button.
                if (((i*7+j) == 0) || ((i*7+j) == 1) || ((i*7+j) == 2) || ((i*7+j) == 3) || ((i*7+j) == 7) || ((i*7+j) == 8) || ((i*7+j) == 9) || ((i*7+j) == 10) || ((i*7+j) == 14) || ((i*7+j) == 15) || ((i*7+j) == 16) || ((i*7+j) == 17) || ((i*7+j) == 24)){
                    menuArray[i*7+j] = createWoodIcon(j*177+42, i*184+50);
                    attachChild(menuArray[i*7+j]);
                }
            }
        }
        
        // Same 15-pixel lift as in author(), for the back tile.
        menuArray[24].setY(menuArray[24].getY()-15.0f);
         
        SpriteMenuItem backButton = new SpriteMenuItem(MENU_BACK, 135.0f, 130.0f, BaseActivity.iconBackTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        backButton.setPosition(menuArray[24].getX(), menuArray[24].getY());
        addMenuItem(backButton);
        Text backText = new Text(0f, 0f, BaseActivity.menuFont, activity.getString(R.string.back), activity.getVertexBufferObjectManager());
        backText.setX( (backButton.getWidth() - backText.getWidth()) / 2f );
        backText.setY( 135f );
        backButton.attachChild(backText);
        
        SpriteMenuItem calibrate = new SpriteMenuItem(MENU_OPTIONS_CALIBRATE, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        calibrateText = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.calibrate), activity.getVertexBufferObjectManager());
        calibrateText.setX( (calibrate.getWidth() - calibrateText.getWidth()) / 2f );
        calibrateText.setY( (calibrate.getHeight() - calibrateText.getHeight()) / 2f );
        // The label item sits on the left tile of its pair and the toggle item on the right one.
        // Both use the same ID.
        calibrate.setPosition(menuArray[16].getX(), menuArray[16].getY());
        calibrate.attachChild(calibrateText);
        addMenuItem(calibrate);                
        
        SpriteMenuItem calibrateButton = new SpriteMenuItem(MENU_OPTIONS_CALIBRATE, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        calibrateButton.setPosition(menuArray[17].getX(), menuArray[17].getY());
        addMenuItem(calibrateButton);                

        // Status text goes on the slot 17 tile rather than on the button, and it is centred using
        // the button's size, which matches the tile.
        calibrateSprite = menuArray[17];
        calibrateStatus = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.calibratePress), activity.getVertexBufferObjectManager());
        calibrateStatus.setX( (calibrateButton.getWidth() - calibrateStatus.getWidth()) / 2f );
        calibrateStatus.setY( (calibrateButton.getHeight() - calibrateStatus.getHeight()) / 2f );
        calibrateSprite.attachChild(calibrateStatus);
        
        SpriteMenuItem sound = new SpriteMenuItem(MENU_OPTIONS_SOUND, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        soundText = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.sound), activity.getVertexBufferObjectManager());
        soundText.setX( (sound.getWidth() - soundText.getWidth()) / 2f );
        soundText.setY( (sound.getHeight() - soundText.getHeight()) / 2f );
        sound.setPosition(menuArray[0].getX(), menuArray[0].getY());
        sound.attachChild(soundText);
        addMenuItem(sound);                
        
        SpriteMenuItem soundButton = new SpriteMenuItem(MENU_OPTIONS_SOUND, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        soundButton.setPosition(menuArray[1].getX(), menuArray[1].getY());
        addMenuItem(soundButton);                

        soundSprite = menuArray[1];
        // Must run after soundSprite is assigned, because soundOption draws onto that tile.
        soundOption();
        
        SpriteMenuItem vibrator = new SpriteMenuItem(MENU_OPTIONS_VIBRATOR, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        vibratorText = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.vibrator), activity.getVertexBufferObjectManager());
        vibratorText.setX( (vibrator.getWidth() - vibratorText.getWidth()) / 2f );
        vibratorText.setY( (vibrator.getHeight() - vibratorText.getHeight()) / 2f );
        vibrator.setPosition(menuArray[7].getX(), menuArray[7].getY());
        vibrator.attachChild(vibratorText);
        addMenuItem(vibrator);        
        
        SpriteMenuItem vibratorButton = new SpriteMenuItem(MENU_OPTIONS_VIBRATOR, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        vibratorButton.setPosition(menuArray[8].getX(), menuArray[8].getY());
        addMenuItem(vibratorButton);                

        vibratorSprite = menuArray[8];
        vibratorOption();
        
        SpriteMenuItem reverseY = new SpriteMenuItem(MENU_OPTIONS_REVERSEY, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        reverseyText = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.reversey), activity.getVertexBufferObjectManager());
        reverseyText.setX( (reverseY.getWidth() - reverseyText.getWidth()) / 2f );
        reverseyText.setY( (reverseY.getHeight() - reverseyText.getHeight()) / 2f );
        reverseY.setPosition(menuArray[2].getX(), menuArray[2].getY());
        reverseY.attachChild(reverseyText);
        addMenuItem(reverseY);                
        
        SpriteMenuItem reverseyButton = new SpriteMenuItem(MENU_OPTIONS_REVERSEY, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        reverseyButton.setPosition(menuArray[3].getX(), menuArray[3].getY());
        addMenuItem(reverseyButton);                

        reverseySprite = menuArray[3];
        reverseyOption();
        
        SpriteMenuItem reverseX = new SpriteMenuItem(MENU_OPTIONS_REVERSEX, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        reversexText = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.reversex), activity.getVertexBufferObjectManager());
        reversexText.setX( (reverseX.getWidth() - reversexText.getWidth()) / 2f );
        reversexText.setY( (reverseX.getHeight() - reversexText.getHeight()) / 2f );
        reverseX.setPosition(menuArray[9].getX(), menuArray[9].getY());
        reverseX.attachChild(reversexText);
        addMenuItem(reverseX);                
        
        SpriteMenuItem reversexButton = new SpriteMenuItem(MENU_OPTIONS_REVERSEX, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        reversexButton.setPosition(menuArray[10].getX(), menuArray[10].getY());
        addMenuItem(reversexButton);                

        reversexSprite = menuArray[10];
        reversexOption();

        SpriteMenuItem hud = new SpriteMenuItem(MENU_OPTIONS_HUD, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        hudText = new Text(0f, 0f, BaseActivity.diavoloFontOptions, activity.getString(R.string.hud), activity.getVertexBufferObjectManager());
        hudText.setX( (hud.getWidth() - hudText.getWidth()) / 2f );
        hudText.setY( (hud.getHeight() - hudText.getHeight()) / 2f );
        hud.setPosition(menuArray[14].getX(), menuArray[14].getY());
        hud.attachChild(hudText);
        addMenuItem(hud);        
        
        SpriteMenuItem hudButton = new SpriteMenuItem(MENU_OPTIONS_HUD, 135.0f, 130.0f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        hudButton.setPosition(menuArray[15].getX(), menuArray[15].getY());
        addMenuItem(hudButton);                

        hudSprite = menuArray[15];
        hudOption();
    }
    
    
    /**
     * Returns true for every handled ID, so the tap is treated as consumed. Unknown IDs return
     * false.
     */
    @Override
    public boolean onMenuItemClicked(MenuScene menuScene, IMenuItem menuItem,
            float localX, float localY) {
        
        switch(menuItem.getID())
        {
        case MENU_AUTHOR:
            Sounds.vibrate(5);
            author();
            return true;
            
        case MENU_START:
            Sounds.vibrate(5);
            LevelSelect(0);
            return true;
            
        case MENU_BACK:
            Sounds.vibrate(5);
            mainMenu();
            return true;
            
        case MENU_MARKET:
            // The store link is the only handled tap that does not vibrate.
            openMarket();
            return true;

            
        case MENU_OPENLEVEL:
            Sounds.vibrate(5);

            // The menu listener is unregistered before GameScene is created, so it stops receiving
            // readings once the level starts.
            stopAccelerometer();

            activity.setCurrentScene(new GameScene(Integer.parseInt(menuItem.getUserData().toString())));            
            return true;                

            
        case MENU_LEFT:
            Sounds.vibrate(5);
            // On page 0 this passes -1, which LevelSelect turns into the main menu.
            LevelSelect(BaseActivity.getSharedInstance().currentLevelList-1);
            return true;
            
        case MENU_RIGHT:
            // Pages stop at 5; at that point taps on the arrow are consumed without feedback.
            if (BaseActivity.getSharedInstance().currentLevelList < 5){
                Sounds.vibrate(5);
                LevelSelect(BaseActivity.getSharedInstance().currentLevelList+1);
            }
            return true;        
            
  
        case MENU_OPTIONS:
            Sounds.vibrate(5);
            options();
            return true;            
            
            
            
            
        case MENU_QUIT:
            Sounds.vibrate(5);
            // Closes the hosting activity.
            activity.finish();
            return true;
            
            
        case MENU_OPTIONS_SOUND:
            Sounds.vibrate(5);
            // The stored value is flipped first, and soundOption then redraws from the new value.
            BaseActivity.getSharedInstance().switchSpRecordBoolean("sound");
            
            soundOption();
            return true;                        
            
        case MENU_OPTIONS_VIBRATOR:
            // The new vibrator state is passed to Sounds before the feedback vibration is
            // requested.
            Sounds.setVibratorStatus(BaseActivity.getSharedInstance().switchSpRecordBoolean("vibrator"));
            Sounds.vibrate(5);

            vibratorOption();
            return true;                        
            
        case MENU_OPTIONS_REVERSEX:
            Sounds.vibrate(5);
            // Reverse defaults to off, where switchSpRecordBoolean counts a missing key as on.
            BaseActivity.getSharedInstance().setSpRecord("reversex", !BaseActivity.getSharedInstance().getSpRecordBoolean("reversex", false));
            reversexOption();
            return true;                        
            
        case MENU_OPTIONS_REVERSEY:
            Sounds.vibrate(5);
            // Reverse defaults to off, where switchSpRecordBoolean counts a missing key as on.
            BaseActivity.getSharedInstance().setSpRecord("reversey", !BaseActivity.getSharedInstance().getSpRecordBoolean("reversey", false));
            reverseyOption();
            return true;                        

        case MENU_OPTIONS_HUD:
            Sounds.vibrate(5);
            BaseActivity.getSharedInstance().switchSpRecordBoolean("hud");
            hudOption();
            return true;                        
            
        case MENU_OPTIONS_CALIBRATE:
            Sounds.vibrate(5);
            // Stores the latest menu accelerometer readings as the neutral tilt under "centerx"
            // and "centery". The tilt read at the moment of the tap becomes the zero point.
            BaseActivity.getSharedInstance().setSpRecord("centerx",SensorListenerMenu.getSharedInstance().x);
            BaseActivity.getSharedInstance().setSpRecord("centery",SensorListenerMenu.getSharedInstance().y);
            calibrateOption();
            return true;            
            
            
            
        default:
            return false;
        }

    }

}
