/*
 * Builds a wall without end caps: the sprite covers the full rectangle and is tied to a static box
 * body tagged "wall". When both sides exceed 5, two shadows follow the body through offset
 * connectors. Width >= height chooses between the horizontal and vertical textures and shadow
 * shapes. moveIt later switches the body to kinematic, sets a velocity on one axis and draws a
 * splint sprite over the travel range. It also records in allowX and allowY which axes got an
 * offset larger than one.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class WallMoving {

	Sprite sprite, shadow, shadow2, splint;

	int defaultX, defaultY, maxX, maxY;
	float wallWidth, wallHeight;

	Body body;

	public float velocityX = 0;
	public float velocityY = 0;
	/**
	 * These flags become true only in moveIt, and only for offsets of magnitude 2 or more.
	 */
	boolean allowX = false, allowY = false;

	public WallMoving(int x, int y, float width, float height) {

		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);

		wallFixtureDef.density = 0.4f;
		wallFixtureDef.restitution = 0.18f;
		wallFixtureDef.friction = 0.15f;

		defaultX = x;
		defaultY = y;

		maxX = x;
		maxY = y;

		wallWidth = width;
		wallHeight = height;

		// These regions are static fields of BaseActivity, so the size set here holds wherever
		// else they are drawn.
		BaseActivity.wallshadowTextureRegion.setTextureSize(10, 10);
		BaseActivity.wallshadowInvTextureRegion.setTextureSize(10, 10);

		if (wallWidth >= wallHeight) {

			sprite = new Sprite(x, y, width, height, BaseActivity.boxTextureRegion,
					BaseActivity.getSharedInstance().getVertexBufferObjectManager());

			body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, sprite, BodyDef.BodyType.StaticBody,
					wallFixtureDef);

			final MassData mMassData = new MassData();
			mMassData.mass = 1;
			body.setMassData(mMassData);

			if (wallWidth > 5 && wallHeight > 5) {
				shadow = new Sprite(0, 0, width, 20, BaseActivity.wallshadowTextureRegion,
						BaseActivity.getSharedInstance().getVertexBufferObjectManager());
				shadow2 = new Sprite(0, 0, 10, 15, BaseActivity.wallshadowInvTextureRegion,
						BaseActivity.getSharedInstance().getVertexBufferObjectManager());
				shadow.setZIndex(3);
				shadow2.setZIndex(3);
				scene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnectorWithOffset(shadow,
						body, true, true, 6, -height + 6));
				scene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnectorWithOffset(shadow2,
						body, true, true, width / 2 + 5, -10));
				scene.attachChild(shadow);
				scene.attachChild(shadow2);
			}
		} else {

			sprite = new Sprite(x, y, width, height, BaseActivity.boxTextureRegionInv,
					BaseActivity.getSharedInstance().getVertexBufferObjectManager());

			body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, sprite, BodyDef.BodyType.StaticBody,
					wallFixtureDef);

			final MassData mMassData = new MassData();
			mMassData.mass = 1;

			if (wallWidth > 5 && wallHeight > 5) {
				shadow = new Sprite(0, 0, 10, height - 10,
						BaseActivity.wallshadowInvTextureRegion, BaseActivity.getSharedInstance()
								.getVertexBufferObjectManager());
				shadow2 = new Sprite(0, 0, width, 32, BaseActivity.wallshadowTextureRegion,
						BaseActivity.getSharedInstance().getVertexBufferObjectManager());
				shadow.setZIndex(3);
				shadow2.setZIndex(3);
				scene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnectorWithOffset(shadow,
						body, true, true, width / 2 + 4, -5));
				scene.mPhysicsWorld
						.registerPhysicsConnector(new PhysicsConnectorWithOffset(shadow2, body,
								true, true, 5, -height / 2 - 15));
				scene.attachChild(shadow);
				scene.attachChild(shadow2);
			}

		}

		sprite.setZIndex(5);

		body.setUserData("wall");

		final PhysicsConnector pConnection = new PhysicsConnector(sprite, body, true, true);
		scene.mPhysicsWorld.registerPhysicsConnector(pConnection);

		scene.attachChild(sprite);
	}

	public void moveIt(int x, int y, float _velocity) { // Allow moving
		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;

		// Offsets of -1 and 1 leave the flag false, yet they still differ from the default below,
		// so the wall moves anyway.
		if (x > 1 || x < -1) {
			allowX = true;
		}
		if (y > 1 || y < -1) {
			allowY = true;
		}

		maxX = defaultX + x;
		maxY = defaultY + y;

		// A kinematic body moves at its set velocity and ignores forces, which the static type
		// from the constructor would not do.
		body.setType(BodyDef.BodyType.KinematicBody);

		if (maxX != defaultX) {
			// Body linija na default pozycji wall. y - y wall
			final int maxx = Math.max(defaultX, defaultX + x);
			final int minx = Math.min(defaultX, defaultX + x);
			// -5 - roznica babelków od brzegu do srodka 10x10
			splint = new Sprite(minx + wallWidth / 2f, defaultY + wallHeight / 2f - 5, maxx - minx,
					10, BaseActivity.splintxTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());

			body.setLinearVelocity(_velocity, 0);
			velocityX = _velocity;

			scene.attachChild(splint);

		}

		if (maxY != defaultY) {
			// Body linija na default pozycji wall. y - y wall
			final int maxy = Math.max(defaultY, defaultY + y);
			final int miny = Math.min(defaultY, defaultY + y);
			splint = new Sprite(defaultX + wallWidth / 2f - 5, miny + wallHeight / 2f, 10, maxy
					- miny, BaseActivity.splintyTextureRegion, BaseActivity.getSharedInstance()
					.getVertexBufferObjectManager());

			// This replaces any x velocity set above, so with both offsets non-zero the body moves
			// only along y and splint refers to the y track.
			body.setLinearVelocity(0, _velocity);
			velocityY = _velocity;

			scene.attachChild(splint);
		}
	}

}
