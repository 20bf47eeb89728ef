/*
 * Builds a spinning obstacle from a kinematic Box2D box body that turns at a fixed angular
 * velocity and is not moved by collisions. A box sprite and a small screw sprite are both tied to
 * that one body through physics connectors, so both follow its position and rotation each physics
 * step. The constructor creates, registers and attaches everything to the current game scene, and
 * destroy removes the body, connectors and sprites from that same scene.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Windmill 
{
	
	Sprite sprite;
	Sprite screw;
	Body body;
	PhysicsConnector pConnection, screwConnection;
	
	/**
	 * Read once per instance at construction; the cast throws if the current scene is not a
	 * GameScene.
	 */
	GameScene scene = (GameScene)BaseActivity.getSharedInstance().mCurrentScene;
	
	   //create FixtureDef for walls
    FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

	
	public Windmill(int widthStart, int heightStart, float width, float height, float velocity, boolean reverse)
	{

		// These assignments replace the values passed to createFixtureDef, so density ends as 1
		// and restitution as 0.25.
		wallFixtureDef.density = 1;
		wallFixtureDef.restitution = 0.25f;
		wallFixtureDef.friction = 0.5f;
		
		sprite = new Sprite(widthStart, heightStart, width, height, BaseActivity.boxTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		// The off-screen start position is only temporary, because the screw's connector
		// repositions it onto the body on each update.
		screw = new Sprite(-500, -500, 25, 25, BaseActivity.screwTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		  
		screw.setZIndex(6);
		sprite.setZIndex(5);
		
		// The body's size and position come from the sprite, so width and height set the collision
		// box.
		body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, sprite, BodyDef.BodyType.KinematicBody, wallFixtureDef);
		body.setUserData("windmill");
		
		pConnection = new PhysicsConnector(sprite, body, true, true);
		screwConnection = new PhysicsConnector(screw, body, true, true);
		
		 scene.mPhysicsWorld.registerPhysicsConnector(pConnection);
		 scene.mPhysicsWorld.registerPhysicsConnector(screwConnection);

		
		scene.attachChild(sprite);
		scene.attachChild(screw);

		// Reverse only flips the sign, for example velocity 2 becomes -2 rad/s.
		if(reverse)
		{
			body.setAngularVelocity(-velocity);
		}
		else
		{
			body.setAngularVelocity(velocity);
		}
		

	}
	//for destroying the object
	public void destroy()
	{

		// Removes the body from the world before its connectors are unregistered.
		scene.mPhysicsWorld.destroyBody(body);
		scene.mPhysicsWorld.unregisterPhysicsConnector(pConnection);
		scene.mPhysicsWorld.unregisterPhysicsConnector(screwConnection);
		screw.detachSelf();
		
		sprite.clearEntityModifiers();
		sprite.clearUpdateHandlers();
        sprite.setVisible(false);
        sprite.detachSelf();
	}
	
	
}
