/*
 * Places a round obstacle in the GameScene that is current when it is built. It creates a circle
 * sprite and a shadow sprite offset 5 left and 10 down, and gives the circle a static Box2D body
 * linked to its sprite through a PhysicsConnector. moveIt later turns the body kinematic and gives
 * it a constant velocity along one axis. BaseActivity.mCurrentScene must be a GameScene when the
 * constructor runs, or the cast fails.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Circle  {

	Sprite sprite;
	Sprite shadow;
	Sprite shadow2;
	/**
	 * The body tagged "circle", which the PhysicsConnector keeps in step with sprite in both
	 * position and rotation.
	 */
	Body body;
	
	/**
	 * maxX and maxY hold the end point set by moveIt, while defaultX and defaultY keep the
	 * starting position.
	 */
	int maxX;
	int maxY;
	int defaultX;
	int defaultY;
	
		public Circle(int x, int y, float size) {
			GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
			// initialize
			FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f,
					0.5f, 0.5f);
			// Replaces the factory values with density 1, restitution 0.05 and friction 0, so the
			// ball barely bounces and slides freely along it.
			FIXTURE_DEF.density = 1;
			FIXTURE_DEF.restitution = 0.05f;
			FIXTURE_DEF.friction = 0;
			defaultX = x;
			defaultY = y;

			maxX = x;
			maxY = y;
			
			sprite = new Sprite(x,
					y, size, size,  BaseActivity.circleTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());

			// Starts static, so the circle stays put until moveIt changes its type.
			body = PhysicsFactory.createCircleBody(scene.mPhysicsWorld,
					sprite, BodyDef.BodyType.StaticBody, FIXTURE_DEF);

			Sprite shadow = new Sprite(x-5,
					y+10, size,
					size, BaseActivity.circleshadowTextureRegion,
					BaseActivity.getSharedInstance().getVertexBufferObjectManager());

			sprite.setZIndex(5);

			body.setUserData("circle");
			PhysicsConnector pConnection = new PhysicsConnector(
					sprite, body, true, true);
			scene.mPhysicsWorld.registerPhysicsConnector(pConnection);

			scene.attachChild(shadow);
			scene.attachChild(sprite);

		}
		
		public void moveIt(int xx, int yy, float speed) {
			
			
			maxX = defaultX + xx;
			maxY = defaultY + yy;
			
			
			// Kinematic bodies move at their set velocity without reacting to forces or
			// collisions.
			body.setType(BodyDef.BodyType.KinematicBody);
			
			// If both offsets are nonzero, the second call wins and only vertical motion remains;
			// e.g. xx = 100, yy = 0 and speed 2 give the velocity (2, 0).
			if(maxX != defaultX) {
				body.setLinearVelocity( speed,0);
			}
			if(maxY != defaultY) {
				body.setLinearVelocity(0,speed);
			}
			
		}
		
		
		
}
