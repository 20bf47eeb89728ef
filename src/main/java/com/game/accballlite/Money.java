/*
 * Creates a collectible coin sprite plus its shadow in the current game scene, in one of two
 * modes. With gravity, a dynamic Box2D circle drives both sprites through physics connectors.
 * Without it, entity modifiers loop the coin around a small square while it spins.
 * destroyPhysicsConnection takes the body and connectors out of the world. explode shows a short
 * burst of small coin particles on a given entity.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Money 
{
	Sprite sprite;
	Sprite shadow;
	Body body;
	PhysicsConnector pConnection;
	PhysicsConnector shadowConnection;
	
	public Money(int widthStart, int heightStart, boolean gravity)
	{
		GameScene scene = ((GameScene) BaseActivity.getSharedInstance().mCurrentScene);
		sprite = new Sprite(widthStart,heightStart, 50f, 50f, BaseActivity.moneyTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		
		if (gravity)
		{
			// Density 0.5, elasticity 0.3, friction 0.01, so the coin rolls and slides almost
			// freely.
			FixtureDef moneyFixture = PhysicsFactory.createFixtureDef(0.5f, 0.3f, 0.01f);
			
			// The shadow starts off-screen at (-500,-500) until the offset connector's first
			// update moves it next to the body.
			shadow = new Sprite(-500,-500, 50f, 50f, BaseActivity.moneyshadowTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
			shadow.setZIndex(3);
			scene.attachChild(shadow);
			sprite.setZIndex(4);
		
			// The radius of 10 is in pixels, much smaller than the 50×50 sprite, and "money" user
			// data tags the body for whatever reads the body's user data.
			body = PhysicsFactory.createCircleBody(scene.mPhysicsWorld, widthStart , heightStart , 10f, BodyDef.BodyType.DynamicBody,moneyFixture);
			body.setUserData("money");
		
			pConnection = new PhysicsConnector(sprite, body, true, true);
			// With an offset of (5,-5) the shadow is drawn 5 pixels left of the coin and 5 pixels
			// down in y from it.
			shadowConnection = new PhysicsConnectorWithOffset(shadow, body, true, true, 5f, -5f);
			scene.mPhysicsWorld.registerPhysicsConnector(shadowConnection);
			// Bullet mode gives the small, fast coin continuous collision checks so it does not
			// pass through thin bodies.
			body.setBullet(true);
			
			
			scene.mPhysicsWorld.registerPhysicsConnector(pConnection);
			scene.attachChild(sprite);
		}
		else
		{
			// Each leg lasts 1 second, so one lap of the 25-pixel square (+x, +y, back on x, back
			// on y) takes 4 seconds.
			MoveXModifier movRight = new MoveXModifier(1f, widthStart, widthStart + 25);
			MoveXModifier movLeft = new MoveXModifier(1f, widthStart + 25, widthStart);
			
			MoveYModifier moveDown = new MoveYModifier(1f, heightStart, heightStart + 25);
			MoveYModifier moveUp = new MoveYModifier(1f, heightStart + 25,  heightStart);
			
			// One full turn takes a random 3 to 5 seconds, so coins placed together do not spin in
			// step.
			RotationModifier rotate = new RotationModifier((float) (3.0+(Math.random() * 2)), 0f, -360f);
			sprite.registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(movRight,moveDown, movLeft, moveUp)));
			sprite.registerEntityModifier(new LoopEntityModifier(rotate));
			
			// shadow
			shadow = new Sprite(widthStart, heightStart,50f, 50f, BaseActivity.moneyshadowTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
			// The shadow's path is the coin's path moved 4 pixels left and 12 down in y. Both
			// start their loops at once, so the shadow follows the coin.
			widthStart -= 4;
			heightStart += 12;
			MoveXModifier movRight1 = new MoveXModifier(1f, widthStart, widthStart + 25);
			MoveXModifier movLeft1 = new MoveXModifier(1f, widthStart + 25, widthStart);
			
			MoveYModifier moveDown1 = new MoveYModifier(1f, heightStart, heightStart + 25);
			MoveYModifier moveUp1 = new MoveYModifier(1f, heightStart + 25,  heightStart);
			
			shadow.registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(movRight1,moveDown1, movLeft1, moveUp1)));
			// deepCopy keeps the same random duration, so the shadow turns at the same rate as the
			// coin.
			shadow.registerEntityModifier(new LoopEntityModifier(rotate.deepCopy()));
			shadow.setZIndex(2);
			sprite.setZIndex(3);
			
			
			scene.attachChild(sprite);
			scene.attachChild(shadow);
		}
	}
	
	/**
	 * This only works for coins built with gravity, because body and both connectors are set only
	 * in that branch.
	 */
	public void destroyPhysicsConnection()
	{
		GameScene scene = ((GameScene) BaseActivity.getSharedInstance().mCurrentScene);
		
		// remove from physics world
		scene.mPhysicsWorld.destroyBody(body);
		scene.mPhysicsWorld.unregisterPhysicsConnector(pConnection);
		scene.mPhysicsWorld.unregisterPhysicsConnector(shadowConnection);
		pConnection = null;
		
	}
	
	public void explode(final float posX, final float posY, final IEntity target, SimpleBaseGameActivity activity) {
		final int mNumPart = 9;
		final float mTimePart = 1.5f;
		PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
		
		
		// The factory ignores the emitter's pX/pY and places each 10×10 particle at the explosion
		// point passed to explode.
		IEntityFactory recFact = new IEntityFactory() {
			@Override
			public Sprite create(float pX, float pY) {
				return new Sprite(posX, posY, 10f, 10f, BaseActivity.moneySmallTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
			}
		};
		
		ParticleSystem particleSystem;
		// Spawn rate 500 per second and a cap of 9 particles, so all 9 appear almost at once.
		particleSystem = new ParticleSystem<Sprite>(recFact, particleEmitter, 500, 500, mNumPart);
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-50f, 50f, -50f, 50f));
		// Alpha falls from 1 to 0 over the first 0.9 s (0.6 × 1.5), before the 1.5 s rotation
		// ends.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0f, 0.6f * mTimePart, 1f, 0f));
		particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0f, mTimePart, 0f, 360f));
		target.attachChild(particleSystem);
		target.registerUpdateHandler(
				new TimerHandler(mTimePart, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
					// After 1.5 s the timer removes the particle system, re-sorts the target's
					// children by z-index and unregisters itself so it fires only once.
					particleSystem.detachSelf();
					target.sortChildren();
					target.unregisterUpdateHandler(pTimerHandler);		
					}
				}));
		
	}
}
