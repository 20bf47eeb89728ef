/*
 * Runs one level of a tilt-controlled ball game. The constructor loads the level's objects from an
 * XML file, sorts them into per-type lists, builds the HUD, and registers a game loop handler and
 * the physics world. The accelerometer sets world gravity through onAccelerometerChanged, while
 * cleanerHighPriority and cleanerLowPriority test sprite overlaps on each pass to break ice walls,
 * launch trampolines, move elevators, collect coins and handle saws, holes, oil and glue. Shared
 * flags (mPaused, ballBlocked, ballInHole, levelFinished) gate these passes, and timer callbacks
 * respawn the ball at its start point. When the last coin is taken, the world freezes and a
 * completion dialog opens.
 */
package com.game.accballlite;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSCounter;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.xml.sax.SAXException;

public class GameScene extends Scene implements IOnSceneTouchListener {
   
    /**
     * Set by the constructor, returned by getSharedInstance and cleared in onDestroy, so it points
     * at the most recently built level until that level is destroyed.
     */
    public static GameScene instance;
   
    /**
     * Per-type object lists filled from the level loader in the constructor; the overlap checks
     * walk them and remove items that get used up.
     */
    public LinkedList<IceWall> IceWallList = new LinkedList<IceWall>();
    public LinkedList<Windmill> WindmillList = new LinkedList<Windmill>();
    public LinkedList<Hole> HoleList = new LinkedList<Hole>();
    public LinkedList<Glue> GlueList = new LinkedList<Glue>();
    public LinkedList<Oil> OilList = new LinkedList<Oil>();
    public LinkedList<Saw> SawList = new LinkedList<Saw>();
    public LinkedList<WallMoving> WallMovingList = new LinkedList<WallMoving>();
    public LinkedList<Money> MoneyList = new LinkedList<Money>();
    public LinkedList<Trampoline> TrampolineList = new LinkedList<Trampoline>();
    public LinkedList<SawMoving> MovingSawList = new LinkedList<SawMoving>();
    public LinkedList<SawCircle> CircleSawList = new LinkedList<SawCircle>();
    public LinkedList<Valley> ValleyList = new LinkedList<Valley>();
    public LinkedList<Vent> VentList = new LinkedList<Vent>();
   
    private int currentLevel;
    public Ball ball;
    /**
     * True while the ball is being destroyed, sinking or finished; it blocks tilt input, hole
     * checks and repeat saw hits until a respawn timer clears it.
     */
    private boolean ballBlocked = false;
    private boolean ballInHole = false;
    /**
     * The hole the ball is sinking into; the sinking animation eases the ball toward this hole's
     * sprite.
     */
    private Hole ballInHoleObject = null;
   
    /**
     * Moment the current pause started; pauseGame adds the span from here to resume onto
     * pauseTotalTime so completionTime leaves paused time out.
     */
    private long pauseTime = 0;
    private long pauseTotalTime = 0;    
   
   
    /**
     * Penalty counters read by completionTime: each saw hit or hole adds 2000 ms, and each broken
     * ice wall subtracts 1000 ms.
     */
    private int timesSawed = 0;
    private int timesInHole = 0;    
    private int wallsDestroyed = 0;
   
    /**
     * Time of the last bounce sound; postSolve plays no new bounce within 70 ms of it.
     */
    private long miliTime;
    private long levelStartTime;
   
    private Sprite bg;
   
    private LinkedList<Object> objectList = null;
   
       
    //   ================================================
    //      Physics
    //   ================================================
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
    /**
     * Tilt values read by onAccelerometerChanged to build the gravity vector.
     */
    float accelerometerSpeedX;
    float accelerometerSpeedY;
    //^   ================================================
   
    private boolean activateOil = false;
    /**
     * Whether the ball is in glue, or was in glue on the last pass, so ball.glue(true) runs once
     * when the ball leaves; activateOil plays the same role for oil.
     */
    private boolean activateGlue = false;
   
    private LevelLoader lvl;
   
    Camera mCamera;
    public MaxStepPhysicsWorld mPhysicsWorld;
    private Vibrator vibrator;
   
    /**
     * Ball start position taken from the loaded level; each respawn creates a new Ball here.
     */
    private float ballDefaultX;
    private float ballDefaultY;
    private Scene scene;
   
    private boolean mPaused = false;
   
    final FPSCounter fpsCounter = new FPSCounter();      
   
    /**
     * Coin count at load time, used for the "n/total" HUD text.
     */
    private int totalMoney;
    /**
     * Gravity multiplier, reset to 1 on each low-priority pass and raised to 1.9 while the ball
     * overlaps oil.
     */
    float speedMod = 1;
   
    private boolean levelFinished = false;
   
    private DialogPause pauseDialog = null;    
    private DialogLevelCompleted completeDialog = null;
   
    private int reverseX = 1;
    private int reverseY = 1;
   
    /**
     * Counts the first three low-priority passes; during them every kinematic elevator gets its
     * starting velocity no matter where it is.
     */
    private int elevatorVelocitySet = 0;
   
    private boolean wallContact = false;
   
    /**
     * Time of the last HUD time update, in elapsedRealtime milliseconds.
     */
    long currentDisplayedTime = SystemClock.elapsedRealtime();
   
    private Text time;
    private Text money;
    private Text leveltext;
   
    private SensorManager sensorManager;
   
    /**
     * Order matters here: the sensor, sounds and physics world are set up before the level objects
     * are created, the ball start point is read from the loaded objects, and the level clock is
     * reset at the very end.
     */
    public GameScene(int level){                         
      this.currentLevel = level;
      instance = this;        
      timesSawed = 0;
      timesInHole = 0;
      wallsDestroyed = 0;
      miliTime = SystemClock.elapsedRealtime();
      levelStartTime = SystemClock.elapsedRealtime();
     
      this.sensorManager = (SensorManager) BaseActivity.getSharedInstance().getSystemService(Context.SENSOR_SERVICE);
      // Loops, starts and then pauses the rolling sound, so cleanerLowPriority only has to resume
      // and pause it as the ball speeds up or slows down.
      Sounds.loopSound("rolling");
      Sounds.playSound("rolling");
      Sounds.pauseSound("rolling");
      this.registerUpdateHandler(fpsCounter);
     
      // ustawianie skalowania względem akcelerometru
      if(BaseActivity.getSharedInstance().getSpRecordBoolean("reversex", false))
         SensorListener.reverseX = -1;
      else
         SensorListener.reverseX = 1;
     
      // The reverse flags from preferences become multipliers of 1 or -1 on SensorListener.
      if(BaseActivity.getSharedInstance().getSpRecordBoolean("reversey", false))
         SensorListener.reverseY = -1;
      else
         SensorListener.reverseY = 1;
     
      Sounds.setSoundStatus(BaseActivity.getSharedInstance().getSpRecordBoolean("sound", true));
      Sounds.setVibratorStatus(BaseActivity.getSharedInstance().getSpRecordBoolean("vibrator", true));
     
      this.setBackground(new Background(0f, 0f, 0f));
     
      BaseActivity.getSharedInstance().inMenu(false);
     
      bg = new Sprite(0, 0, 1280, 768,
         BaseActivity.backgroundTextureRegion,
         BaseActivity.getSharedInstance().getVertexBufferObjectManager());
      this.attachChild(bg);
     
      // Background layer larger than the screen, offset to cover it fully, with z-index 9 and no
      // updates; sortChildren applies the z-index further down.
      Sprite bgBack = new Sprite(-260, -216, 1800, 1200,
         BaseActivity.backgroundBackTextureRegion,
         BaseActivity.getSharedInstance().getVertexBufferObjectManager());
      this.attachChild(bgBack);
      bgBack.setZIndex(9);
      bgBack.setIgnoreUpdate(true);
      vibrator = BaseActivity.getSharedInstance().vibrator;
      scene = this;
     
     
      this.mCamera = BaseActivity.getSharedInstance().mCamera;

      BaseActivity.getSharedInstance().setCurrentScene(this);

      this.startAccelerometer();

      this.setOnSceneTouchListener(this);
     
      // resetValues clears any child scene and registers a GameLoopUpdateHandler before the
      // physics world exists.
      this.resetValues();
      // Starting gravity points straight down at Earth strength; onAccelerometerChanged replaces
      // it once tilt input arrives.
      Vector2 gravity = new Vector2(0, SensorManager.GRAVITY_EARTH);      
      mPhysicsWorld = new MaxStepPhysicsWorld(MaxStepPhysicsWorld.STEPSPERSECOND_DEFAULT, gravity, false);
     
      // Four thin frame walls around the 1280x768 play area: the bottom strip spans y 763 to 768,
      // the top strip y 0 to 5, the left strip x 0 to 5 and the right strip x 1275 to 1280.
      new WallMoving(0,  763, 1280, 5); // dol
      new WallMoving(0,  0, 1280, 5); //gora
      new WallMoving(0,  0, 5, 768); // lewo
      new WallMoving(1275,  0, 5, 768); // prawo

      
      try {
         // The file name comes from the level number; level 3 reads "levels/level3.xml".
         lvl = new LevelLoader(BaseActivity.getSharedInstance().getBaseContext(), "levels/level" + level + ".xml");
         objectList = lvl.returnObjects();
      } catch (SAXException e) {
         e.printStackTrace();
      }
      
      // Objects are sorted by exact class with getClass().equals, so a subclass matches no branch,
      // and types with no branch, Valley among them, reach no list. If the file holds more than
      // one Ball, the last one wins.
      for(Iterator<Object> iterator = objectList.iterator(); iterator.hasNext();) {
         
         Object obj = iterator.next();
         
         if(obj.getClass().equals(Ball.class))         
            this.ball = (Ball) obj;
         else if(obj.getClass().equals(WallMoving.class))
            WallMovingList.add((WallMoving) obj);
         else if(obj.getClass().equals(IceWall.class))
            IceWallList.add((IceWall) obj);
         else if(obj.getClass().equals(Windmill.class))
            WindmillList.add((Windmill) obj);
         else if(obj.getClass().equals(Hole.class))
            HoleList.add((Hole) obj);
         else if(obj.getClass().equals(Glue.class))
            GlueList.add((Glue) obj);
         else if(obj.getClass().equals(Oil.class))
            OilList.add((Oil) obj);
         else if(obj.getClass().equals(Saw.class))
            SawList.add((Saw) obj);
         else if(obj.getClass().equals(Money.class))
            MoneyList.add((Money) obj);
         else if(obj.getClass().equals(Trampoline.class))
            TrampolineList.add((Trampoline) obj);
         else if(obj.getClass().equals(SawMoving.class))
            MovingSawList.add((SawMoving) obj);
         else if(obj.getClass().equals(SawCircle.class))
            CircleSawList.add((SawCircle) obj);
         else if(obj.getClass().equals(Vent.class))
            VentList.add((Vent) obj);
      }
     
      // The loaded level must contain a Ball; its position becomes the respawn point.
      ballDefaultX = ball.sprite.getX();
      ballDefaultY = ball.sprite.getY();

      totalMoney = MoneyList.size();
     
      // HUD texts exist only when the "hud" preference is on; every later setText on them checks
      // the same preference. With AndEngine Text the initial string length sets the capacity,
      // which is why the first two strings are padded with spaces so longer values fit later.
      if(BaseActivity.getSharedInstance().getSpRecordBoolean("hud", true)) {
         time = new Text(15,  10,
            BaseActivity.diavoloFont,
            BaseActivity.getSharedInstance().getString(R.string.time) + ": 0.0s                          ",
            BaseActivity.getSharedInstance().getVertexBufferObjectManager());
         time.setAlpha(0.6f);
         time.setZIndex(6);
         this.attachChild(time);
      
         money = new Text(350,  10,
            BaseActivity.diavoloFont,
            BaseActivity.getSharedInstance().getString(R.string.money) + ": 0/" + totalMoney + "    ",
            BaseActivity.getSharedInstance().getVertexBufferObjectManager());
         money.setAlpha(0.6f);
         money.setZIndex(6);
         this.attachChild(money);
                  
         leveltext = new Text(975,  10,
            BaseActivity.diavoloFont,
            BaseActivity.getSharedInstance().getString(R.string.level) + ": " + currentLevel,
            BaseActivity.getSharedInstance().getVertexBufferObjectManager());
         leveltext.setAlpha(0.6f);
         leveltext.setZIndex(6);
         this.attachChild(leveltext);
      }
      
      // Applies the z-indexes set above, putting the back layer at 9 and the HUD at 6.
      this.scene.sortChildren();
           
      mPhysicsWorld.setContactListener(contactListener());

      // The game loop handler is registered before the physics world, so both run on every scene
      // update once onManagedUpdate passes the time along.
      this.registerUpdateHandler(new GameLoopUpdateHandler());
      this.registerUpdateHandler(mPhysicsWorld);
     
      // Reset again so time spent loading the level and building the scene does not count toward
      // completionTime.
      levelStartTime = SystemClock.elapsedRealtime();
   }
   
   public void startAccelerometer()
   {
      this.sensorManager = (SensorManager) BaseActivity.getSharedInstance().getSystemService(Context.SENSOR_SERVICE);
     
      // Registers the shared SensorListener for accelerometer events at game rate, then loads the
      // saved calibration centre from preferences.
      sensorManager.registerListener(SensorListener.getSharedInstance(), sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
     
      SensorListener.centerX = BaseActivity.getSharedInstance().getSpAllRecordFloat("centerx");
      SensorListener.centerY = BaseActivity.getSharedInstance().getSpAllRecordFloat("centery");
   }
   
   public int getCurrentLevel() {
      return currentLevel;
   }
   
   public boolean isPaused() {
      return mPaused;
   }
   
   public boolean isCompleted() {
      return levelFinished;
   }
   
   public void stopAccelerometer()
   {
      // Unregisters only when a listener instance exists and then clears it, so repeated calls
      // from onPause, onStop, onDestroy and nextLevel do nothing after the first.
      if(SensorListener.instance != null)
      {
         sensorManager.unregisterListener(SensorListener.getSharedInstance(), sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
         SensorListener.instance = null;
      }
   }
   
   public void onStop() {
      stopAccelerometer();
   }
  
   public void onRestart() {

   }
  
   public void onResume() {

   }

   /**
    * Stops tilt input and opens the pause dialog, unless the game is already paused; pauseGame
    * restarts the accelerometer on resume.
    */
   public void onPause(){
      synchronized (this) {                  
         stopAccelerometer();         
         
         if(!mPaused)
         {
            pauseGame(true);
         }
      }
   }
  
   /**
    * Clears any child scene, stops the sensor and the rolling loop, and drops the static instance.
    */
   public void onDestroy(){
      clearChildScene();
      stopAccelerometer();
      Sounds.stopSound("rolling");
      instance = null;
   }
   
   @Override
   protected void onManagedUpdate(float pSecondsElapsed) {          
      // While paused, children and update handlers, the physics world among them, get zero elapsed
      // time, so nothing advances.
      if(mPaused)
         super.onManagedUpdate(0);
      else
         super.onManagedUpdate(pSecondsElapsed);
   }
   
   /**
    * Toggles pause, and does nothing to the pause state once the level is finished. Resume clears
    * mPaused before calling cleanerHighPriority, because that method removes the dialog only when
    * not paused. Example: paused at 10000 ms and resumed at 13000 ms adds 3000 to pauseTotalTime.
    * The rolling sound is paused in every case.
    */
   public synchronized void pauseGame(boolean showDialog) {
      if(!levelFinished)
      {
         if(!mPaused)
         {
            mPaused = true;
            pauseTime = SystemClock.elapsedRealtime();
            
            if(showDialog)
               pauseDialog = new DialogPause(155, 100, currentLevel);
         }
         else
         {        
            mPaused = false;
            // usuwanie ekranu pauzy
            cleanerHighPriority();
            pauseTotalTime += (SystemClock.elapsedRealtime() - pauseTime);
         
            startAccelerometer();
         }
      }
      Sounds.pauseSound("rolling");
   }      
   
   public static GameScene getSharedInstance(){
      return instance;
   }      
   
   private long completionTime() {      
      // Score time in ms. Example: 30000 elapsed, 3000 paused, one hole, two ice walls and no saws
      // gives 30000 - 3000 + 2000 - 2000 = 27000.
      return SystemClock.elapsedRealtime() - levelStartTime - pauseTotalTime + timesInHole*2000 - wallsDestroyed*1000 + timesSawed*2000;
   }
   
   private void timeChange(float time) {
      // Passes the penalty or bonus seconds to the ball; saws and holes send +2 and ice walls -1.
      ball.timeChange(time);
   }
   
   public void nextLevel()
   {
      // The sensor is stopped first because the new scene's constructor registers it again; that
      // constructor also takes over the static instance.
      stopAccelerometer();
      BaseActivity.getSharedInstance().setCurrentScene(new GameScene(currentLevel + 1));
   }
          
   private ContactListener contactListener()
   {
      // Only postSolve acts; it plays a bounce sound and a short vibration for hard hits, no more
      // than once per 70 ms.
      return new ContactListener()
      {
         @Override
         public void beginContact(Contact contact)
         {

         }
        
         @Override
         public void endContact(Contact contact)
         {
         }
        
         @Override
         public void preSolve(Contact contact, Manifold oldManifold)
         {

         }

         @Override
         public void postSolve(Contact contact, ContactImpulse impulse) {                  
            if(SystemClock.elapsedRealtime() > miliTime + 70)
            {
               // A body tagged "spiral" as fixture A needs an impulse above 0.8 and plays at
               // volume equal to the impulse. Any other hit involving the "ball" body needs more
               // than 0.5 and plays at impulse / 1.5, so an impulse of 1.2 gives volume 0.8.
               // miliTime moves forward only when a sound actually plays.
               if(contact.getFixtureA().getBody().getUserData() == "spiral") {
                  if(impulse.getNormalImpulses()[0] > 0.8f) {
                     miliTime = SystemClock.elapsedRealtime();
                     Sounds.setVolume("bounce", impulse.getNormalImpulses()[0]);
                     Sounds.playSound("bounce");
                     Sounds.vibrate(5);
                  }
               }
               else if((impulse.getNormalImpulses()[0] > 0.5 && contact.getFixtureB().getBody().getUserData() == "ball")
                  || (impulse.getNormalImpulses()[0] > 0.5 && contact.getFixtureA().getBody().getUserData() == "ball"))
               {
                  miliTime = SystemClock.elapsedRealtime();
                  Sounds.setVolume("bounce", impulse.getNormalImpulses()[0]/1.5f);
                  Sounds.playSound("bounce");
                  Sounds.vibrate(5);
               }
            }
         }
      };
   }
  
  
  
   public void resetValues()
   {
      // Clears any child scene and registers a game loop handler; the constructor calls this
      // before creating the physics world.
      this.clearChildScene();
      
      this.registerUpdateHandler(new GameLoopUpdateHandler());
   }
  
   @Override
   public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
      synchronized (this) {
         
      }
     
      // Returns true so the touch counts as handled, while taking no action on it.
      return true;
   }

   public void cleanerHighPriority()
   {
      // Removes the pause dialog once the game is no longer paused; pauseGame relies on this when
      // resuming.
      if(!mPaused)
         if(pauseDialog != null) {
            pauseDialog.Destroy();
            pauseDialog = null;
         }
     
      if(!mPaused)
      {
         Iterator<IceWall> iterator = IceWallList.iterator();
         while (iterator.hasNext()) {            
            IceWall wall = iterator.next();
            
            // Breaks at most one ice wall per pass because of the break. The burst is placed at
            // the midpoint of the wall and ball centres, and removal goes through the iterator so
            // the list can change while it is being walked.
            if(ball.sprite.collidesWith(wall.sprite)) {
               Sounds.vibrate(2);
               wall.explode((wall.sprite.getSceneCenterCoordinates()[0] + ball.sprite.getSceneCenterCoordinates()[0])/2,
                  (wall.sprite.getSceneCenterCoordinates()[1] + ball.sprite.getSceneCenterCoordinates()[1])/2,
                   wall.sprite.getParent(),
                  BaseActivity.getSharedInstance());            
               Sounds.playSound("ice");
               wall.destroy();
               timeChange(-1f);
               wallsDestroyed++;
               iterator.remove();
               
               break;
            }
         }
        
         Iterator<Trampoline> iterator6 = TrampolineList.iterator();
         while (iterator6.hasNext()) {            
            Trampoline trampoline = iterator6.next();
            
            // On the first contact with an idle trampoline, its counters reset, it locks and its
            // body is launched at its set velocity.
            if( ! trampoline.blocked && ball.sprite.collidesWith(trampoline.sprite)) {
               trampoline.countPowers();
               trampoline.i = 0;
               trampoline.blocked = true;
               trampoline.body.setLinearVelocity(trampoline.velocityX, trampoline.velocityY);
               trampoline.goBack = false;
               Sounds.playSound("spring");
            }
            
            if(trampoline.blocked)
            {
               // d is the straight-line distance of the trampoline from its rest point; the spring
               // is stretched to (d + 100) / 100, so d = 50 draws it at 1.5 times its height.
               float d = (float)Math.sqrt(
                  (trampoline.defaultX - trampoline.sprite.getX())*(trampoline.defaultX - trampoline.sprite.getX()) +
                  (trampoline.defaultY - trampoline.sprite.getY())*(trampoline.defaultY - trampoline.sprite.getY())
               );                          
               
               float newScaleY = (d+100)/100;
               trampoline.spring.setScale(1, newScaleY);
               
               // Past 100 px it turns back at 20% speed with goBack set. Once it is on the way
               // back, d only grows again after the trampoline passes its rest point, and stop()
               // then ends the motion.
               if(trampoline.goBack && d > trampoline.lastD)
                  trampoline.stop();
               
               if(d > 100)
               {                  
                  trampoline.goBack = true;
                  trampoline.body.setLinearVelocity(trampoline.velocityX * -1 * 0.2f, trampoline.velocityY * -1 * 0.2f);            
               }
                 
               trampoline.lastD = d;
            } 
         }         
      }
   }
   
   public void cleanerLowPriority() {
      // Nothing runs while the level is finished or paused, so coins, saws, holes and elevators
      // all freeze.
      if(levelFinished || mPaused) {
         
      }
      else {
         synchronized (this) {        
            // Reset on every pass so the oil bonus lasts only while the ball overlaps oil.
            speedMod = 1f;
            
            if(!mPaused) {
               if(!ballInHole && !levelFinished) {
                  // The rolling sound plays only while one velocity component is above 3, at a
                  // volume of the larger component divided by 65, so a speed of 13 gives 0.2.
                  if(Math.abs(ball.body.getLinearVelocity().x) > 3 || Math.abs(ball.body.getLinearVelocity().y) > 3) {
                     Sounds.resumeSound("rolling");
                     Sounds.setVolume("rolling", Math.max(Math.abs(ball.body.getLinearVelocity().x), Math.abs(ball.body.getLinearVelocity().y))/65f);                               
                  }
                  else {
                     Sounds.pauseSound("rolling");
                  }
               }
               else {
                  Sounds.pauseSound("rolling");
               }
               
               // czas
               float newTime = completionTime()/1000f;
               // One decimal place in the default locale, so 27000 ms shows as "27.0".
               String timeV = String.format("%.1f", newTime);
              
               if(BaseActivity.getSharedInstance().getSpRecordBoolean("hud", true)) {
                  if(SystemClock.elapsedRealtime() > currentDisplayedTime + 0.05) {
                     time.setText(BaseActivity.getSharedInstance().getString(R.string.time) + ": " + timeV + "s");
                     currentDisplayedTime = SystemClock.elapsedRealtime();
                  }
               }
               
               // wnikanie do dziury
               if(ballInHole) {
                  // Shrinks the ball by 0.012 scale per pass until it would drop below that step,
                  // then sets it to 0; from scale 1 this takes about 84 passes. Each pass also
                  // moves the ball 5% of the way toward the hole sprite offset by 5 px, so it
                  // slides in ever smaller steps.
                  if(ball.sprite.getScaleX() > 0.012f)                  
                     ball.sprite.setScale(ball.sprite.getScaleX() - 0.012f);                     
                  else
                     ball.sprite.setScale(0f);
               
                  ball.sprite.setX((ballInHoleObject.sprite.getX() + 5) * 0.05f + ball.sprite.getX()*0.95f);
                  ball.sprite.setY((ballInHoleObject.sprite.getY() + 5) * 0.05f + ball.sprite.getY()*0.95f);
                 
               }
               
               
               // elevators
               Iterator<WallMoving> iterator3 = WallMovingList.iterator();
               while (iterator3.hasNext()) {                  
                  WallMoving wall = iterator3.next();
                  
                  // Only kinematic walls act as elevators. On the first three passes they get
                  // their base velocity; after that they turn around past the larger of defaultY
                  // and maxY and start back past the smaller one. Example: defaultY 100 and maxY
                  // 300 send the wall along -velocityY above 300 and along +velocityY below 100,
                  // and the x axis works the same way.
                  if(wall.body.getType() == BodyDef.BodyType.KinematicBody) {
                     if(elevatorVelocitySet < 3)
                        wall.body.setLinearVelocity(wall.velocityX, wall.velocityY);
                     
                     if(wall.allowY) {
                        if(wall.sprite.getY() > Math.max(wall.maxY, wall.defaultY))
                           wall.body.setLinearVelocity(wall.velocityX, -wall.velocityY);
                       
                        if(wall.sprite.getY() < Math.min(wall.maxY, wall.defaultY))
                           wall.body.setLinearVelocity(wall.velocityX, wall.velocityY);
                     }
                     
                     if(wall.allowX) {
                        if(wall.sprite.getX() > Math.max(wall.maxX, wall.defaultX))
                           wall.body.setLinearVelocity(-wall.velocityX, wall.velocityY);
                       
                        if(wall.sprite.getX() < Math.min(wall.maxX, wall.defaultX))
                           wall.body.setLinearVelocity(wall.velocityX, wall.velocityY);
                     }
                  }
               }  
               if(elevatorVelocitySet < 3)
                  elevatorVelocitySet++;              
              
               // monety
               Iterator<Money> iterator8 = MoneyList.iterator();
               while (iterator8.hasNext()) {
                  Money coin = iterator8.next();
                  
                  // One coin per pass. The HUD count is taken before removal, so with 5 coins and
                  // 5 still in the list the first pickup shows 1/5.
                  if(ball.sprite.collidesWith(coin.sprite)) {
                     
                     if(BaseActivity.getSharedInstance().getSpRecordBoolean("hud", true))
                        money.setText(BaseActivity.getSharedInstance().getString(R.string.money) + ": " + (totalMoney + 1 - MoneyList.size()) + "/" + totalMoney);
                     
                     coin.explode(
                        coin.sprite.getX(), coin.sprite.getY(), coin.sprite.getParent(),
                        BaseActivity.getSharedInstance());
                     
                     // The sprite and shadow are hidden and detached, and the physics body is
                     // destroyed only if the coin has one.
                     coin.sprite.setVisible(false);
                     coin.sprite.detachSelf();
                     coin.shadow.setVisible(false);
                     coin.shadow.detachSelf();
                     Sounds.playSound("money");
                     
                     if(coin.body != null)
                        coin.destroyPhysicsConnection();
                     
                     iterator8.remove();
                     Sounds.vibrate(2);
                     
                     break;
                  }
               }
              
               // pily
               Iterator<Saw> iterator2 = SawList.iterator();
               while (iterator2.hasNext()) {
                  Saw saw = iterator2.next();
                  
                  // Fixed saws are tested hitbox to hitbox, while moving and circular saws below
                  // use their sprites. Effects run only on the first hit; ballBlocked is set on
                  // every overlap so later passes skip them until the respawn timer clears it.
                  if(ball.hitbox.collidesWith(saw.hitbox)) {
                     
                     if(ballBlocked == false) {
                        
                        ball.sawExplosionBall(ball.sprite.getX(), ball.sprite.getY(), ball.sprite.getParent(),
                           BaseActivity.getSharedInstance());
              
                        ball.sawExplosion(
                           (ball.sprite.getSceneCenterCoordinates()[0] + saw.sprite.getSceneCenterCoordinates()[0])/2,
                           (ball.sprite.getSceneCenterCoordinates()[1] + saw.sprite.getSceneCenterCoordinates()[1])/2,
                            ball.sprite.getParent(),
                           BaseActivity.getSharedInstance());
                        
                        ball.stopParticles = true;
                        
                        Sounds.playSound("saw");
                        
                        timeChange(2f);
                        timesSawed++;
                        Sounds.vibrate(200);
                        
                        // After one second the old ball's sprite, hitbox and physics are removed
                        // and a new Ball is made at the start point. The callback uses the ball
                        // field as it is when the timer fires, and unregisters its own handler so
                        // it fires only once.
                        scene.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()
                        {
                           @Override
                           public void onTimePassed(final TimerHandler pTimerHandler)
                           {
                              ball.sprite.detachSelf();
                              ball.hitbox.detachSelf();
                              ball.destroyPhysicsConnection();
                              ball = new Ball(ballDefaultX, ballDefaultY);
                              ballBlocked = false;
                              scene.sortChildren();
                              
                              scene.unregisterUpdateHandler(pTimerHandler);
                           }
                        }));      
                        
                        // The ball is made static and hidden at once, so it stops moving and
                        // vanishes during the one-second wait.
                        ball.body.setType(BodyDef.BodyType.StaticBody);
                        ball.sprite.setVisible(false);
                     }
                     
                     ballBlocked = true;
                     
                     break;
                  }
               }
     
               // Moving saws follow the same rules as fixed saws: effects and a one-second respawn
               // on the first hit only, with ballBlocked held until then.
               Iterator<SawMoving> iterator4 = MovingSawList.iterator();
               while (iterator4.hasNext()) {
                  SawMoving saw = iterator4.next();
                  
                  if(ball.hitbox.collidesWith(saw.sprite)) {
                     if(ballBlocked == false) {
                        
                        ball.sawExplosionBall(ball.sprite.getX(), ball.sprite.getY(), ball.sprite.getParent(),
                           BaseActivity.getSharedInstance());

                        ball.sawExplosion(
                           (ball.sprite.getSceneCenterCoordinates()[0] + saw.sprite.getSceneCenterCoordinates()[0])/2,
                           (ball.sprite.getSceneCenterCoordinates()[1] + saw.sprite.getSceneCenterCoordinates()[1])/2,
                           ball.sprite.getParent(),
                           BaseActivity.getSharedInstance());
                        
                        Sounds.playSound("saw");
                        ball.stopParticles = true;
                        timeChange(2f);
                        timesSawed++;
                        Sounds.vibrate(200);
                       
                        ball.body.setType(BodyDef.BodyType.StaticBody);
                        ball.sprite.setVisible(false);
                       
                        scene.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()
                        {
                           @Override
                           public void onTimePassed(final TimerHandler pTimerHandler)
                           {
                              ball.sprite.detachSelf();
                              ball.hitbox.detachSelf();
                              ball.destroyPhysicsConnection();
                              ball = new Ball(ballDefaultX, ballDefaultY);
                              ballBlocked = false;
                              scene.sortChildren();
                              
                              scene.unregisterUpdateHandler(pTimerHandler);
                           }
                        }));
                        
                     }
                     
                     ballBlocked = true;
                     
                     break;
                  }
               }    
              
               // Circular saws follow the same pattern as fixed saws, with the same 2 s penalty
               // and one-second respawn.
               Iterator<SawCircle> iterator5 = CircleSawList.iterator();
               while (iterator5.hasNext()) {
                  SawCircle saw = iterator5.next();
                  
                  if(ball.hitbox.collidesWith(saw.sprite)) {
                     if(ballBlocked == false) {
                        
                        ball.sawExplosionBall(ball.sprite.getX(), ball.sprite.getY(), ball.sprite.getParent(),
                           BaseActivity.getSharedInstance());
                      
                        ball.sawExplosion(
                           (ball.sprite.getSceneCenterCoordinates()[0] + saw.sprite.getSceneCenterCoordinates()[0])/2,
                           (ball.sprite.getSceneCenterCoordinates()[1] + saw.sprite.getSceneCenterCoordinates()[1])/2,
                            ball.sprite.getParent(),
                           BaseActivity.getSharedInstance());
                        
                        Sounds.playSound("saw");
                        ball.stopParticles = true;
                        
                        timeChange(2f);
                        timesSawed++;
                        Sounds.vibrate(200);
                        
                        ball.body.setType(BodyDef.BodyType.StaticBody);
                        ball.sprite.setVisible(false);
                      
                        scene.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()
                        {
                           @Override
                           public void onTimePassed(final TimerHandler pTimerHandler)
                           {
                              ball.sprite.detachSelf();
                              ball.hitbox.detachSelf();
                              ball.destroyPhysicsConnection();
                              ball = new Ball(ballDefaultX, ballDefaultY);
                              ballBlocked = false;
                              scene.sortChildren();
                              
                              scene.unregisterUpdateHandler(pTimerHandler);
                           }
                        }));
                         
                     }
                     
                     ballBlocked = true;
                     
                     break;
                  }
               }               
              
               // Oil
               Iterator<Oil> iterator5b = OilList.iterator();
               boolean inOil = false;
               while (iterator5b.hasNext()) {
                  Oil oil = iterator5b.next();
                  
                  // While the ball is on any oil, speedMod 1.9 scales gravity in
                  // onAccelerometerChanged and ball.oil(false) runs each pass. ball.oil(true) runs
                  // once on the first pass after the ball leaves.
                  if(ball.sprite.collidesWith(oil.sprite)) {
                     speedMod = 1.9f;
                     ball.oil(false);
                     inOil = true;
                     activateOil = true;
                     break;
                  }
               }
               
               if(!inOil)
                  if(activateOil) {
                     ball.oil(true);
                     activateOil = false;
                  }
              
               // Glue
               Iterator<Glue> iterator5a = GlueList.iterator();
               boolean inGlue = false;
               while (iterator5a.hasNext()) {
                  Glue glue = iterator5a.next();
                  
                  if(ball.sprite.collidesWith(glue.sprite)) {
                     // Glue slows the ball on each pass by dividing its velocity by 1.05: a speed
                     // of 10 drops to about 9.52, and about 14 passes halve it.
                     ball.body.setLinearVelocity(ball.body.getLinearVelocity().x/1.05f, ball.body.getLinearVelocity().y/1.05f);
                     ball.glue(false);
                     inGlue = true;
                     activateGlue = true;
                     break;
                  }
               }
              
               if(!inGlue)
                  if(activateGlue) {
                     ball.glue(true);
                     activateGlue = false;
                  }
              
              
               // Dziury
               Iterator<Hole> iterator7 = HoleList.iterator();
              
               while (iterator7.hasNext()) {
                  Hole hole = iterator7.next();
                     
                  // Holes are skipped while the ball is blocked. The ball's physics is removed at
                  // once, and the sinking animation above draws it into the hole until the
                  // two-second timer makes a new ball at the start point and clears ballInHole.
                  if(!ballBlocked && ball.sprite.collidesWith(hole.spriteCollision)) {    
                     Sounds.vibrate(200);
                     ball.stopParticles = true;
                     ballInHole = true;
                     ballInHoleObject = hole;
                     ballBlocked = true;
                     Sounds.playSound("hole");
                     ball.destroyPhysicsConnection();
                     
                     timeChange(2f);
                     timesInHole++;
                     
                     scene.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()
                     {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler)
                        {
                           ballBlocked = false;
                           ball.sprite.detachSelf();
                           ball.hitbox.detachSelf();
                           ball = new Ball(ballDefaultX, ballDefaultY);
                           ballBlocked = false;
                           ballInHole = false;
                           scene.sortChildren();
                         
                           scene.unregisterUpdateHandler(pTimerHandler);
                        }
                     }));                    
                     
                     break;
                  }
               }
              
               // next level
               if(MoneyList.isEmpty()) {
                  if(completeDialog == null){
                     completeDialog = new DialogLevelCompleted(completionTime(), currentLevel);
                     ball.body.setLinearVelocity(0f, 0f);                     
                     mPhysicsWorld.setGravity(new Vector2(0, 0));
                     mPhysicsWorld.clearForces();
                     mPhysicsWorld.allowUpdate = false;
                     ballBlocked = true;
                     levelFinished = true;
                     Sounds.pauseSound("rolling");
                  }
               }                          
            }
         }
      }
   }
   
   public void onAccelerometerChanged() {
      // Builds gravity from tilt. The y part is tilt * windPowerY * 8 * speedMod minus the vent
      // wind, and the x part is built the same way with no wind.
      if(!ballBlocked && !mPaused) {
         float wind = 0;
         Iterator<Vent> iterator1 = VentList.iterator();
         while (iterator1.hasNext()) {
            Vent vent = iterator1.next();
            
            // A vent counts when the ball is above it, its x range overlaps the 250 px vent, and
            // it is less than 350 px away. Wind is 35 - distance / 10, so 150 px gives 20, and
            // each matching vent overwrites the value instead of adding to it.
            final Vector2 ventPos = new Vector2((ball.sprite.getX() - vent.sprite.getX()), (ball.sprite.getY() - vent.sprite.getY()));
            
            // the ball is above the vent, within its width and range
            if( (ventPos.len() < 350) && ( (ball.sprite.getX() + 32 > vent.sprite.getX() )
               && (ball.sprite.getX() < vent.sprite.getX() + 250) )
               && ball.sprite.getY() < vent.sprite.getY()
            ) {
               wind = 35 - (ventPos.len()/10);
            }
         }
         
         // Tripled, so 150 px ends up as 60 taken off the y gravity.
         wind = wind * 3;
         
         float windPowerX = 1f;
         float windPowerY = 1f;                  
         
         // When the ball moves faster than 10 and the tilt points the other way, the tilt is
         // boosted by |tilt * 10 - velocity| / 20. Example: vy = 15 and tilt -1 give 1 + 25 / 20 =
         // 2.25.
         if(Math.abs(ball.body.getLinearVelocity().y) > 10)
            if((ball.body.getLinearVelocity().y > 0 && accelerometerSpeedY < 0) || (ball.body.getLinearVelocity().y < 0 && accelerometerSpeedY > 0) ) {
               windPowerY += Math.abs(accelerometerSpeedY*10 - ball.body.getLinearVelocity().y)/20;
            }
         
         if(Math.abs(ball.body.getLinearVelocity().x) > 10)
            if((ball.body.getLinearVelocity().x > 0 && accelerometerSpeedX < 0) || (ball.body.getLinearVelocity().x < 0 && accelerometerSpeedX > 0) ) {
               windPowerX += Math.abs(accelerometerSpeedX*10 - ball.body.getLinearVelocity().x)/20;
            }
           
         // The vector comes from Vector2Pool and goes back to the pool right after setGravity.
         final Vector2 gravity = Vector2Pool.obtain(accelerometerSpeedX * windPowerX*8*speedMod, (accelerometerSpeedY * windPowerY*8*speedMod) - wind);
         mPhysicsWorld.setGravity(gravity);
         Vector2Pool.recycle(gravity);
      }      
   }   
}
