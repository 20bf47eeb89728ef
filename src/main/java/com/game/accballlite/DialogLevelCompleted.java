/*
 * Builds a level-completed overlay on the current GameScene the moment it is constructed. The
 * overlay is a dimmed backdrop and a panel, an animated heading, a medal picked from the
 * completion time, the time text, an optional record badge, and touchable icon buttons. All the
 * work happens in the constructor, which attaches every entity and schedules a delayed timer that
 * plays a sound and calls completeExplosion twice. The touch handlers run later, read the level
 * field, and hand control back to BaseActivity to restart, advance or leave.
 */
package com.game.accballlite;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

import android.view.MotionEvent;

public class DialogLevelCompleted {

	/**
	 * Set in the constructor and read later by the restart and next touch handlers, which run
	 * after the constructor has returned.
	 */
	int level;
	Sprite sprite;
	
	/**
	 * Spawns a one-off burst of dust particles on target. direction (1 or -1 from the callers)
	 * picks the horizontal velocity range and the sign of the spin. A 35 s timer removes the
	 * system again.
	 */
	public void completeExplosion( int direction, final float posX, final float posY, final IEntity target, final SimpleBaseGameActivity activity ) {

					int mNumPart = 30;
					PointParticleEmitter particleEmitter = new PointParticleEmitter( posX, posY );
				
					IEntityFactory recFact = new IEntityFactory(){
						public Entity create(float pX, float pY) {
							// The sprite offset is random: Math.round(0 - random*100) lies in
							// -100..0, so each coordinate ends up in -120..-20. The wrapper entity
							// sits at (posX, posY+50) and ignores the pX, pY passed in.
							Sprite spriteParticle = new Sprite(  Math.round(0-Math.random()*100)+-20,  
									Math.round(0-Math.random()*100)+-20,  2, 5, BaseActivity.dustTextureRegion, 
									BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
							spriteParticle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
							Entity background = new Entity( posX, posY+50 );
							background.attachChild(spriteParticle);
							return background;
						}
					};
					// Emits at 500 particles per second with a cap of 30, so the cap is reached
					// almost at once.
					final ParticleSystem particleSystem = new ParticleSystem( recFact, particleEmitter, 500, 500, mNumPart );

					// Velocity arguments are minX, maxX, minY, maxY. With -1 the x speed is
					// -50..-15, otherwise 15..50, and y is 70..150 in both cases.
					if ( direction == -1 )
						particleSystem.addParticleInitializer( new VelocityParticleInitializer(-50, 15, 70, 150)  );
					else
					particleSystem.addParticleInitializer( new VelocityParticleInitializer( 15, 50, 70, 150)  );
					// Each particle stays opaque for its first second, then fades linearly to
					// invisible by 5 s.
					particleSystem.addParticleModifier( new AlphaParticleModifier( 1.0f, 5.0f, 1.0f, 0.0f ) );
					// Spins from 0 to direction*110 degrees over 5.5 s, so the left and right
					// bursts turn in opposite senses.
					particleSystem.addParticleModifier( new RotationParticleModifier( 0, 5.5f, 0, direction*110 ) );

					target.attachChild( particleSystem );

					// Fires once after 35 s. It detaches the system and removes this handler from
					// target, so the spent timer does not stay in the update list.
					TimerHandler iTimerHandler = new TimerHandler( 35.0f, new ITimerCallback()  {
						@Override
						public void onTimePassed( final TimerHandler pTimerHandler ) {
							particleSystem.detachSelf();
							target.unregisterUpdateHandler( pTimerHandler );
						}
					} );

					target.registerUpdateHandler(  iTimerHandler );
	
	}
	
	
	
	
	
	
	
	/**
	 * completeTime is in milliseconds. The current scene must be a GameScene, or the cast throws
	 * ClassCastException.
	 */
	public DialogLevelCompleted( long completeTime, int levelNumber ) {

		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
		level = levelNumber;
		
		//black background
		Sprite blackbg = new Sprite( -150, -100, 1580, 968, BaseActivity.backgroundblackTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		// Z values layer the overlay: 9 dim backdrop, 10 panel, 11 wood backings, and 12–17 for
		// text, icons and badges.
		blackbg.setZIndex(9);
		blackbg.setAlpha(0.8f);
		scene.attachChild(blackbg);
		
		//main background
		sprite = new Sprite( 230, 0, 822, 768, BaseActivity.backgroundCompletedTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		sprite.setZIndex(10);
		scene.attachChild( sprite );

		//completion time in seconds
		float completeTimeFloat = completeTime / 1000.0f;
		
		//level completed
		final Text levelCompleted = new Text( 0, 0, BaseActivity.redBigFont, BaseActivity.getSharedInstance().getString( R.string.congratulationsLevelCompleted ), BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		// Centres the text on x = 640 by subtracting half its width.
		levelCompleted.setPosition(640 - levelCompleted.getWidth() / 2, 55);
		levelCompleted.setZIndex(15);
		// Scheduled at 1.55 s, just after the 1.5 s scale-in ends. The right burst is at
		// 650+width/2 and the left one at 80+x. For a 500 px wide heading (x = 390), the bursts
		// land at 900 and 470.
		ITimerCallback completionCallback = new ITimerCallback() {
	        @Override
	        public void onTimePassed(TimerHandler pTimerHandler)
	        {
	        	
	        	Sounds.playSound("levelcompleted");
	        	
	        	completeExplosion( 1, 650+levelCompleted.getWidth()/2, 90, scene, BaseActivity.getSharedInstance() );
	        	completeExplosion( -1, 80 + levelCompleted.getX(), 90, scene, BaseActivity.getSharedInstance() );
	        	
	        }
	    };
	    scene.registerUpdateHandler(new TimerHandler(1.55f, completionCallback));
		
	    //animate text
	    ScaleModifier scaleIt = new ScaleModifier( 1.5f, 5.0f, 1.0f );
		
		// Every shake starts from the position captured here rather than from where the previous
		// move ended, so the text jumps ±15 px diagonally each 0.1 s step.
		MoveModifier shakeLeftDownOne = new MoveModifier( 0.1f, levelCompleted.getX(), levelCompleted.getX() - 15, levelCompleted.getY(), levelCompleted.getY() - 15 );
		MoveModifier shakeRightUpOne = new MoveModifier( 0.1f, levelCompleted.getX() , levelCompleted.getX() + 15, levelCompleted.getY(), levelCompleted.getY() + 15 );
		MoveModifier shakeLeftDownTwo = new MoveModifier( 0.1f, levelCompleted.getX(), levelCompleted.getX() - 15, levelCompleted.getY(), levelCompleted.getY() - 15 );
		MoveModifier shakeRightUpTwo = new MoveModifier( 0.1f, levelCompleted.getX() , levelCompleted.getX() + 15, levelCompleted.getY(), levelCompleted.getY() + 15 );
		IEntityModifier[] modifiers = { scaleIt, shakeLeftDownOne, shakeRightUpOne, shakeLeftDownTwo, shakeRightUpTwo };
		// The scale from 5x to 1x runs first for 1.5 s, then the four shakes, for 1.9 s in all.
		SequenceEntityModifier seq = new SequenceEntityModifier( modifiers );
		levelCompleted.registerEntityModifier( seq );


		scene.attachChild(levelCompleted);
		
		//medal
		Sprite medalContainer = createWoodIcon( 570, 226 );
		// medalType maps the time in seconds to the medal texture.
		ITextureRegion medalRegion = BaseActivity.medalType( completeTimeFloat );
		Sprite medal = new Sprite( 17, 14, 100, 100, medalRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		medalContainer.attachChild( medal );
		medalContainer.setZIndex(14);
		medal.setZIndex(15);
		// The medal starts transparent. It holds alpha 0 for 2 s, then fades in over 1 s, so it is
		// fully visible at 3 s.
		medal.setAlpha(0);
		medal.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		AlphaModifier alphaMedal = new AlphaModifier( 1.0f, 0.0f, 1.0f );
		AlphaModifier waitMedal = new AlphaModifier( 2.0f, 0.0f, 0.0f );
		IEntityModifier[] modifiers1 = { waitMedal, alphaMedal };
		SequenceEntityModifier seq1 = new SequenceEntityModifier( modifiers1 );
		medal.registerEntityModifier( seq1 );
		
		scene.attachChild( medalContainer );
		
		//totalTime
		String newTime = String.format( "%.1f", completeTime / 1000.0f );
		// Formats with one decimal in the default locale, e.g. 12345 ms becomes "12.3 s.". Some
		// locales print a comma instead.
		Text timeTotal  = new Text( 0, 0, BaseActivity.redTimeFont, newTime + " s.", BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		timeTotal.setPosition(640 - timeTotal.getWidth() / 2, 365 );
		timeTotal.setZIndex(16);
		scene.attachChild( timeTotal );
		
		//check if new record
		if (BaseActivity.getSharedInstance().storeLevelRecord( scene.getCurrentLevel(), completeTimeFloat ) ) {
			
			// This badge is built only when storeLevelRecord returns true for this level and time.
			Sprite record  = new Sprite( 570, 400, 135, 130, BaseActivity.iconCircleTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
			Text recordText  = new Text( 0, 0, BaseActivity.recordFont, BaseActivity.getSharedInstance().getString( R.string.levelNewRecord ), BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
			// Centres the label under the 135 px circle. A 200 px wide label gets x = -(200-135)/2
			// = -32.5.
			recordText.setPosition( -(recordText.getWidth()-record.getWidth())/2, 50 );
			record.attachChild( recordText );
			
			record.setZIndex(17);
			
			// The badge holds at scale 0 for 1 s, grows to full size over 1 s, then shakes. The
			// last move stays at the original spot, so it comes to rest where it was placed, 2.4 s
			// in.
			ScaleModifier wait = new ScaleModifier( 1.0f, 0.0f,  0.0f );
			ScaleModifier show = new ScaleModifier( 1.0f, 0.0f,  1.0f );
			
			MoveModifier recordShake1 = new MoveModifier( 0.1f, record.getX(), record.getX() - 15, record.getY(), record.getY() - 15 );
			MoveModifier recordShake2 = new MoveModifier( 0.1f, record.getX() , record.getX() + 15, record.getY(), record.getY() + 15 );
			MoveModifier recordShake3 = new MoveModifier( 0.1f, record.getX(), record.getX() - 15, record.getY(), record.getY() - 15 );
			MoveModifier recordShake4 = new MoveModifier( 0.1f, record.getX(), record.getX() , record.getY(), record.getY() );
			
			IEntityModifier[] modifiers2 = { wait, show, recordShake1, recordShake2, recordShake3, recordShake4 };
			SequenceEntityModifier seq2 = new SequenceEntityModifier( modifiers2 );
			record.registerEntityModifier( seq2 );
			
			// The record sound plays at construction, about a second before the badge becomes
			// visible.
			Sounds.playSound("levelrecord");
			
			scene.attachChild( record );
			
			
			
		}
		
		
		//Restart button
		Sprite woodRestart = createWoodIcon( 395, 570 );
		woodRestart.setZIndex(16);
		scene.attachChild( woodRestart );
		// Acts only on ACTION_UP, but returns true for every action, so down and move events are
		// consumed without effect.
		final Sprite iconRestart = new Sprite(  0, 0, 135, 130, BaseActivity.iconRestartTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() ) {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

	    		int myEventAction = pSceneTouchEvent.getAction();

	    		switch ( myEventAction ) {
	    		case MotionEvent.ACTION_UP:
	    			BaseActivity.getSharedInstance().restartLevel( level );
	    		    break;
	    		}

	    		return true;

	    	}
		};
		
		Text restartText  = new Text( 0, 0, BaseActivity.menuFont, BaseActivity.getSharedInstance().getString( R.string.restart ), BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		// Centres the label horizontally under the 135x130 icon and places it 5 px below the icon.
		restartText.setX( (iconRestart.getWidth()-restartText.getWidth())/2 );
		restartText.setY( iconRestart.getHeight()+5 );
		iconRestart.attachChild( restartText );
		iconRestart.setZIndex(17);
		woodRestart.attachChild( iconRestart );
		
		// The next button is created and registered only for level numbers below 126.
		if ( level < 126 ) {
		//Next level button
		Sprite woodNext = createWoodIcon( 565, 570 );
		woodNext.setZIndex( 16 );
		scene.attachChild( woodNext );
		final Sprite iconNext = new Sprite(  0, 0, 135, 130, BaseActivity.iconNextTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() ) {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

	    		int myEventAction = pSceneTouchEvent.getAction();

	    		switch ( myEventAction ) {
	    		case MotionEvent.ACTION_UP:

	    			// Level 21 does not load level 22. It sets currentLevelList to 1 and returns
	    			// to the menu instead.
	    			if ( level == 21 ) {
	    				BaseActivity.getSharedInstance().currentLevelList = 1;
	    				BaseActivity.getSharedInstance().toMenu(true);
	    			} else
	    				BaseActivity.getSharedInstance().restartLevel( level+1 );
	    		    break;
	    		}

	    		return true;

	    	}
		};
		iconNext.setZIndex(17);
		Text nextText  = new Text( 0, 0, BaseActivity.menuFont, BaseActivity.getSharedInstance().getString( R.string.next ), BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		nextText.setX( (iconNext.getWidth()-nextText.getWidth())/2 );
		nextText.setY( iconNext.getHeight()+5 );
		iconNext.attachChild( nextText );
		// This 12 replaces the 17 set a few lines above.
		iconNext.setZIndex(12);
		woodNext.attachChild( iconNext );
		// The icons are children of the wood sprites, so their (0,0) means the wood's corner. Each
		// icon must be registered with the scene, or its onAreaTouched never fires.
		scene.registerTouchArea(iconNext);
		}
		Sprite woodQuit = createWoodIcon( 740, 570 );
		woodQuit.setZIndex(11);
		scene.attachChild(woodQuit);
		final Sprite iconPower = new Sprite(  0, 0, 135, 130, BaseActivity.iconPowerTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() ) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

        		int myEventAction = pSceneTouchEvent.getAction();

        		switch ( myEventAction ) {
        		case MotionEvent.ACTION_UP:
        			BaseActivity.getSharedInstance().toMenu(true);
        		    break;
        		}

        		return true;

        	}
		};

		
		Text quitText  = new Text( 0, 0, BaseActivity.menuFont, BaseActivity.getSharedInstance().getString( R.string.quit ), BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		quitText.setX( (iconPower.getWidth()-quitText.getWidth())/2 );
		quitText.setY( iconPower.getHeight()+5 );
		iconPower.attachChild( quitText );
		iconPower.setZIndex(12);
		woodQuit.attachChild( iconPower );
		scene.registerTouchArea(iconPower);
		
		

		// The restart icon is registered here, after the next and quit icons, but before the
		// constructor returns.
		scene.registerTouchArea(iconRestart);
	}
	
	/**
	 * Returns a 135x130 wood backing at the given scene coordinates with z 11. Callers attach
	 * icons of the same size at (0,0), so each icon sits exactly over its backing.
	 */
	private Sprite createWoodIcon( int widthStart, int heightStart ) {
		
		Sprite woodIcon = new Sprite( widthStart, heightStart, 135, 130, BaseActivity.iconWoodTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager() );
		woodIcon.setZIndex( 11 );
		return woodIcon;
		
	}
	

}
