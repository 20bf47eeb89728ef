/*
 * Builds a kinematic box obstacle in the current game scene, with a spring sprite drawn over it,
 * and turns its tilt into a launch vector. The constructor keeps the tilt in degrees in rotation,
 * and countPowers later reads it to fill velocityX and velocityY. stop zeroes the body's motion
 * and clears the goBack and blocked flags.
 */
package com.game.accballlite;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Trampoline {

	Sprite sprite;

	/**
	 * Spring trampoline
	 */
	Sprite spring;

	int defaultX, defaultY, maxX, maxY;

	Vector2 defaultPos;
	float rotation;

	Body body;

	boolean blocked;
	float velocityY = 10f;
	float velocityX = 0f;

	boolean goBack = false;

	public int i = 0;
	float lastD = 0f;

	public Trampoline(int x, int y, float w, float h, float rad) {

		// The current scene is read from the shared activity, so it must already be a GameScene or
		// this cast throws.
		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
		wallFixtureDef.density = 0.4f;
		wallFixtureDef.restitution = 0.18f;
		wallFixtureDef.friction = 0.15f;

		defaultX = x;
		defaultY = y;
		defaultPos = new Vector2(defaultX, defaultY);

		maxX = 35;
		maxY = 35;

		rotation = (float) Math.toDegrees(rad);

		sprite = new Sprite(x, y, w, h, BaseActivity.boxTextureRegion, BaseActivity
				.getSharedInstance().getVertexBufferObjectManager());

		body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, sprite, BodyDef.BodyType.KinematicBody,
				wallFixtureDef);

		// The 50-wide spring is centred on the box (x + w/2 - 25) and placed 10 below y. Its scale
		// pivots at (25, 100) while its rotation pivots at (25, 0).
		spring = new Sprite(x + w / 2 - 25, y + 10, 50, 100, BaseActivity.springTextureRegion,
				BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		spring.setScaleCenterX(25);
		spring.setScaleCenterY(100);

		// transformation around center of bottom side
		spring.setRotationCenter(25, 0);
		spring.setRotation(rotation);

		sprite.setZIndex(5);

		body.setUserData("trampoline");

		// transformation around center of mass
		body.setTransform(body.getPosition(), rad);

		final PhysicsConnector pConnection = new PhysicsConnector(sprite, body, true, true);
		scene.mPhysicsWorld.registerPhysicsConnector(pConnection);

		scene.attachChild(sprite);
		scene.attachChild(spring);
	}

	/**
	 * Splits the tilt into components that change linearly within each 90-degree quarter, so |x| +
	 * |y| is 1 before the scaling by 20. For rotation 45, r is 0.5, which gives velocityX 10 and
	 * velocityY -10. Above 360 no branch runs, so the previous components are multiplied by 20
	 * again.
	 */
	public void countPowers() {
		float r = rotation;
		if (rotation <= 90) {
			r /= 90;
			velocityX = (r);
			velocityY = -(1 - r);
		} else if (rotation > 90 && rotation <= 180) {
			r = (rotation - 90) / 90;
			velocityX = (1f - r);
			velocityY = (r);
		} else if (rotation > 180 && rotation <= 270) {
			r = (rotation - 180) / 90;
			velocityX = (-r);
			velocityY = (1 - r);
		} else if (rotation > 270 && rotation <= 360) {
			r = (rotation - 270) / 90;
			velocityX = -(1 - r);
			velocityY = (-r);
		}
		velocityX *= 20;
		velocityY *= 20;
	}

	public void stop() {

		body.setLinearVelocity(0, 0);
		goBack = false;
		blocked = false;

	}

}
