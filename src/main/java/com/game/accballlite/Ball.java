/*
 * Wraps the ball: a textured sprite and a 10x10 hitbox sprite, both attached to the current
 * GameScene and moved by one dynamic circular Box2D body through two registered physics
 * connectors. clean undoes that setup, and a non-null pConnection is its sign that the body still
 * exists. The other methods spawn short-lived effects: a floating time label, two burst particle
 * systems on an entity the caller passes in, and oil and glue trails hung on the sprite's parent.
 * Each effect is removed later by its own fade listener or timer handler, and the oilparticle and
 * glueparticle fields limit how often a trail can start.
 */
package com.game.accballlite;

import android.opengl.GLES20;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class Ball {	
	public Sprite sprite = null;
	public Body body;
	/**
	 * Read only when a trail sprite is created, so setting it hides new oil and glue trail sprites
	 * but not ones already on screen.
	 */
	public boolean stopParticles;
	public Sprite hitbox;
	/**
	 * Set to null by destroyPhysicsConnection; clean relies on that null to tear down the body
	 * only once.
	 */
	public PhysicsConnector pConnection;
	public PhysicsConnector hitboxConnection;
	/**
	 * Non-null for 2.5 s after a glue trail starts, and during that time glue(false) does nothing;
	 * oilparticle below works the same way for oil.
	 */
	public ParticleSystem glueparticle;
	public ParticleSystem oilparticle;
	
	public Ball(float x, float y){
		GameScene curscene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
		
		// The density, elasticity and friction passed here are all overwritten on the next three
		// lines.
		FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		FIXTURE_DEF.density = 10f;
		FIXTURE_DEF.restitution = 0.05f;
		FIXTURE_DEF.friction = 0.2f;
		
		this.sprite = new Sprite(x, y, BaseActivity.ballTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
		this.hitbox = new Sprite(x, y, 10, 10, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		
		// Radius 14, offset by +1 in x and -1 in y from the sprite coordinates; PhysicsFactory
		// converts these pixel values to world units.
		this.body = PhysicsFactory.createCircleBody(curscene.mPhysicsWorld, x+1, y-1, 14, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		curscene.attachChild(this.sprite);
		curscene.attachChild(this.hitbox);
		// This mass of 0.1 replaces the mass that density 10 would give. The MassData inertia
		// stays 0, so Box2D gives the body no rotational inertia and contact torques don't turn
		// it.
		MassData mMassData = new MassData();
		mMassData.mass = 0.1f;
		
		this.sprite.setZIndex(3);
		
		body.setMassData(mMassData);
		// Tags the body so code that reads body user data can tell it is the ball.
		this.body.setUserData("ball");
		// Bullet mode makes Box2D use continuous collision for this body, so a fast ball does not
		// pass through thin bodies between steps.
		this.body.setBullet(true);
		
		// Both sprites follow the body's position and rotation.
		this.hitboxConnection = new PhysicsConnector(this.hitbox, this.body, true, true);
		this.pConnection = new PhysicsConnector(this.sprite, this.body, true, true);
		
		// The connectors only move the sprites once they are registered with the world, which
		// applies them after each physics step.
		curscene.mPhysicsWorld.registerPhysicsConnector(this.pConnection);
		curscene.mPhysicsWorld.registerPhysicsConnector(hitboxConnection);
	}
	
	
	/**
	 * Destroys the body and unregisters both connectors. Only pConnection is cleared, and that
	 * null is what clean checks before calling here.
	 */
	public void destroyPhysicsConnection(){
		GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
		curScene.mPhysicsWorld.destroyBody(this.body);
		curScene.mPhysicsWorld.unregisterPhysicsConnector(pConnection);
		curScene.mPhysicsWorld.unregisterPhysicsConnector(hitboxConnection);
		this.pConnection = null;
	}

	/**
	 * Shows a time change as text at the ball's position. Negative values keep their own minus
	 * sign and use the green font, so -3.4 gives "-3s."; zero and positive values get a plus and
	 * the red font, so 2.6 gives "+3s.".
	 */
	public void timeChange(float time){
		GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
		Text information;
		
		if(time < 0){
			information = new Text(this.sprite.getX(), this.sprite.getY(), BaseActivity.greenFont, Math.round(time) + "s.", BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
		}else{
			information = new Text(this.sprite.getX(), this.sprite.getY(), BaseActivity.redFont, "+" + Math.round(time) + "s.", BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		}
		
		curScene.attachChild(information);
		information.setZIndex(5);
		
		// The rise (50 pixels toward smaller y) and the fade both last 1 s, so the text stops
		// rising just as it becomes fully transparent.
		MoveYModifier up = new MoveYModifier(1, this.sprite.getY(), this.sprite.getY() - 50);
		information.registerEntityModifier(up);
		
		
		IEntityModifier.IEntityModifierListener removeWhenFaded = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
										   final IEntity pItem) 
			{
															   
				// The detach is deferred to the update thread so the label isn't removed while the
				// fade's callback is still running inside the scene's update.
				BaseActivity.getSharedInstance().runOnUpdateThread(new Runnable(){
					public void run(){
						pItem.setVisible(false);
						pItem.detachSelf(); 
					} 					
				});
			}

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
										  IEntity pItem) {
					
			}
		};
		AlphaModifier modif = new AlphaModifier(1, 1, 0, removeWhenFaded);
		information.registerEntityModifier(modif);
	}
	
	/**
	 * The pConnection check skips the physics teardown when the body is already destroyed; the
	 * sprite and hitbox are detached either way.
	 */
	public void clean(){
		if(this.pConnection != null){
			this.destroyPhysicsConnection();
		}
		// Clearing modifiers and handlers first stops anything still registered on the sprite from
		// acting on it after it leaves the scene.
		this.sprite.clearEntityModifiers();
		this.sprite.clearUpdateHandlers();
		this.sprite.setVisible(false);
		this.sprite.detachSelf();
		this.hitbox.detachSelf();
	}
	
	/**
	 * Bursts two particles at (posX, posY) on target and removes the system after mTimePart
	 * seconds. At 500 per second with a cap of two, both spawn almost at once, with random
	 * velocities up to 50 on each axis. Each fades from full to zero over 0.6 x 2 = 1.2 s and
	 * turns a full circle over 2 s.
	 */
	public void sawExplosionBall(float posX, float posY, final IEntity target, final SimpleBaseGameActivity activity){
		final int mNumPart = 2;
		final int mTimePart = 2;
		
		PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
		
		IEntityFactory recfact = new IEntityFactory(){
			
	          @Override
	          public Sprite create(float pX, float pY){
	                  // The factory ignores the coordinates it is given and always builds a 16x32
	                  // sprite at the burst point.
	                  return new Sprite(posX, posY, 16, 32, BaseActivity.ballSawExplosion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
	          }
	    };	
		
		final ParticleSystem particleSystem = new ParticleSystem(recfact, particleEmitter, 500, 500, mNumPart);
	    particleSystem.addParticleInitializer(new VelocityParticleInitializer(-50, 50, -50, 50));
	    particleSystem.addParticleModifier(new AlphaParticleModifier(0, 0.6f*mTimePart, 1, 0));
	    particleSystem.addParticleModifier(new RotationParticleModifier(0, mTimePart, 0, 360));
	    
	    target.attachChild(particleSystem);
	    
	    target.registerUpdateHandler(new TimerHandler(mTimePart, new ITimerCallback()
	    {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
				 // Re-sorting target after the removal keeps the z-order of its remaining children
				 // current; the handler unregisters itself so it fires only once.
				 particleSystem.detachSelf();
				 target.sortChildren();
				 target.unregisterUpdateHandler(pTimerHandler);
	         }
	    }));
	}
	
	/**
	 * Same pattern as sawExplosionBall, with 30 small 2x5 particles and velocities up to 90. At 30
	 * per second the cap is reached after about 1 s. Particles here never expire, so each stays
	 * until the 2 s timer removes the system. Fading runs from age 0.4 s to 0.65 s, so even the
	 * last particle, spawned near 1 s, is invisible by about 1.65 s.
	 */
	public void sawExplosion(float posX, float posY, final IEntity target, final SimpleBaseGameActivity activity){
		final int mNumPart = 30;
		
		PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
		
		IEntityFactory recfact = new IEntityFactory(){
			
	          @Override
	          public Sprite create(float pX, float pY){
	                  return new Sprite(posX, posY, 2, 5, BaseActivity.iceWallTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
	          }
	    };	
		
		
		final ParticleSystem particleSystem = new ParticleSystem(recfact, particleEmitter, 30, 30, mNumPart);
	    particleSystem.addParticleInitializer(new VelocityParticleInitializer(-90, 90, -90, 90));
	    particleSystem.addParticleModifier(new AlphaParticleModifier(0.4f, 0.65f, 1, 0));
	    particleSystem.addParticleModifier(new RotationParticleModifier(0, 1.5f, 0, 360));
	    
	    target.attachChild(particleSystem);
	    target.registerUpdateHandler(new TimerHandler(2, new ITimerCallback()
	    {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	                 particleSystem.detachSelf();
	                 target.unregisterUpdateHandler(pTimerHandler);
	         }
	    }));
	}
	
	/**
	 * Starts an oil trail unless one started less than 2.5 s ago; force starts another anyway. The
	 * trail spawns 4 to 8 sprites per second, at most 8 alive, each fading from age 1 s to 2 s and
	 * expiring at 2 s. For example, unforced calls at 0 s and 1 s start one trail, and a call at 3
	 * s starts a second while the first runs until it is removed at 3.5 s.
	 */
	public synchronized void oil(final boolean force){
		if(this.oilparticle == null || force){
			IParticleEmitter particleEmitter = new RectangleParticleEmitter(-500, -500, 50, 50);
			IEntityFactory recfact = new IEntityFactory(){
			
	          @Override
	          public Sprite create(float pX, float pY){
		          // The factory ignores the off-screen emitter point. It places each sprite 5 to
		          // 30 pixels in x and y from the ball sprite's current position, with each side
		          // 15 to 23 pixels.
		          Sprite spriteb = new Sprite(sprite.getX()+5 + Math.round(Math.random() * 25), sprite.getY()+5 + Math.round(Math.random() * 25),Math.round(Math.random() * 8)+15, Math.round(Math.random() * 8)+15, BaseActivity.oilTraceTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		          
		          spriteb.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                  GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
		          curScene.sortChildren();
		          spriteb.setZIndex(1);
		          
		          if(stopParticles){
		        	spriteb.setVisible(false);
		          }
		          
		          return spriteb;
	          }
		    };	
		    final ParticleSystem particleSystem = new ParticleSystem(recfact, particleEmitter, 4, 8, 8);
		    
		    particleSystem.addParticleModifier(new AlphaParticleModifier(1.0f, 2f, 1, 0));
		    particleSystem.addParticleInitializer(new ExpireParticleInitializer(2f));
		    
		    // Attached to the sprite's parent rather than the sprite itself, so the marks stay
		    // where they were laid instead of moving with the ball.
		    this.sprite.getParent().attachChild(particleSystem);
		    this.oilparticle = particleSystem;
		    
		    
		    GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
		    // The limit lifts at 2.5 s, but the system keeps emitting until it is detached at 3.5
		    // s, so two trails can overlap for up to a second.
		    curScene.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback()
	    	{
	    		public void onTimePassed(final TimerHandler pTimerHandler)
	    		{
	    			oilparticle = null;
	    			curScene.unregisterUpdateHandler(pTimerHandler);
	    		}
			}));
		    
		    curScene.registerUpdateHandler(new TimerHandler(3.5f, new ITimerCallback()
	    	{
	    		public void onTimePassed(final TimerHandler pTimerHandler)
	    		{
                    GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
	    			particleSystem.detachSelf();
	    			curScene.sortChildren();
	    			curScene.unregisterUpdateHandler(pTimerHandler);
	    		}
		    }));
		    
		    
		}
	}
	
	/**
	 * Same flow as oil with a glue texture: 3 to 7 sprites per second, at most 7 alive, each
	 * offset 5 to 17 pixels from the ball and 15 to 40 pixels per side. Unlike oil, this method is
	 * not synchronized.
	 */
	public void glue(final boolean force){
		if(this.glueparticle == null || force){
			IParticleEmitter particleEmitter = new RectangleParticleEmitter(-500, -500, 50, 50);
			IEntityFactory recfact = new IEntityFactory(){
			
	          @Override
	          public Sprite create(float pX, float pY){
		          Sprite spriteb = new Sprite(sprite.getX()+5 + Math.round(Math.random() * 12), sprite.getY()+5 + Math.round(Math.random() * 12),Math.round(Math.random() * 25)+15, Math.round(Math.random() * 25)+15, BaseActivity.glueTraceTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		          
		          // atan2(vx, vy) measures the angle from the y axis toward x, so each mark lines
		          // up with the ball's motion: velocity (0, 5) gives 0 degrees and (5, 0) gives
		          // 90.
		          spriteb.setRotation((float)(Math.atan2(body.getLinearVelocity().x, body.getLinearVelocity().y)*180 / Math.PI));
		          
		          spriteb.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		          GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
		          curScene.sortChildren();
		          spriteb.setZIndex(1);
		          
		          if(stopParticles){
		        	spriteb.setVisible(false);
		          }
		          
		          return spriteb;
	          }
		    };	
		    final ParticleSystem particleSystem = new ParticleSystem(recfact, particleEmitter, 3, 7, 7);
		    
		    particleSystem.addParticleModifier(new AlphaParticleModifier(1.0f, 2f, 1, 0));
		    particleSystem.addParticleInitializer(new ExpireParticleInitializer(2f));
		    
		    this.sprite.getParent().attachChild(particleSystem);
		    
		    GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
            
            this.glueparticle = particleSystem;
		    
		    curScene.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback()
	    	{
	    		public void onTimePassed(final TimerHandler pTimerHandler)
	    		{
	    			glueparticle = null;
	    			curScene.unregisterUpdateHandler(pTimerHandler);
	    		}
			}));
		    
		    curScene.registerUpdateHandler(new TimerHandler(3.5f, new ITimerCallback()
	    	{
	    		public void onTimePassed(final TimerHandler pTimerHandler)
	    		{
		    		GameScene curScene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
	    			particleSystem.detachSelf();
	    			curScene.sortChildren();
	    			curScene.unregisterUpdateHandler(pTimerHandler);
	    		}
		    }));
		}
	}
}
