/*
 * Builds a static wall from a rectangle, using a horizontal layout when width is at least height
 * and a vertical one otherwise. Each layout has its own textures, physics-shaped end caps and, if
 * both sides exceed 5, a shadow that follows the body. The main sprite is shortened by 8 at each
 * end so the caps fill the rest. It is tied to a box body tagged "wall", while the cap bodies are
 * tagged "wallend". moveIt can later make the body kinematic, give it a velocity along one axis
 * and draw a splint sprite over the travel range.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.util.debug.Debug;
import org.velvotro.andengine.extension.physicsloader.PhysicsEditorLoader;

public class Wall {

	Sprite sprite, shadow, shadow2, splint;

	/**
	 * maxX and maxY start at the default position and become the far end of travel once moveIt
	 * runs.
	 */
	int defaultX, defaultY, maxX, maxY;
	float wallWidth, wallHeight;

	Body body;

	public float velocityX = 0;
	public float velocityY = 0;
	boolean allowMove = false;

	public Wall(int x, int y, float width, float height) {

		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);

		final PhysicsEditorLoader loader = new PhysicsEditorLoader();

		wallFixtureDef.density = 0.4f;
		wallFixtureDef.restitution = 0.18f;
		wallFixtureDef.friction = 0.15f;

		defaultX = x;
		defaultY = y;

		maxX = x;
		maxY = y;

		wallWidth = width;
		wallHeight = height;

		// These regions are static fields of BaseActivity, so the texture size set here holds
		// wherever else they are drawn.
		BaseActivity.wallshadowTextureRegion.setTextureSize(10, 10);
		BaseActivity.wallshadowInvTextureRegion.setTextureSize(10, 10);

		if (wallWidth >= wallHeight) {

			// For width 200, the middle sprite starts at x + 8 with width 184. The right cap
			// covers the last 8, and the left cap starts 3 before x with width 11. Both caps are
			// 10 taller than the wall.
			sprite = new Sprite(x + 8, y, width - 16, height, BaseActivity.boxTextureRegion,
					BaseActivity.getSharedInstance().getVertexBufferObjectManager());

			final Sprite boxend_right = new Sprite(x + width - 8, y, 8, height + 10,
					BaseActivity.boxEndRightTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());
			final Sprite boxend_left = new Sprite(x - 3, y, 11, height + 10,
					BaseActivity.boxEndLeftTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());
			// A failed shape load is only logged, so the cap sprite is still attached below
			// without a body of its own.
			try {
				loader.load(BaseActivity.getSharedInstance().getBaseContext(),
						scene.mPhysicsWorld, "xml/boxend_right.xml", boxend_right, true, true);
				final Body boxright = loader.getBody("boxend_right");
				boxright.setUserData("wallend");
				boxright.setType(BodyDef.BodyType.StaticBody);
			} catch (final IOException e) {
				Debug.e(e);
			}

			try {
				loader.load(BaseActivity.getSharedInstance().getBaseContext(),
						scene.mPhysicsWorld, "xml/boxend_left.xml", boxend_left, true, true);
				final Body boxleft = loader.getBody("boxend_left");
				boxleft.setUserData("wallend");
				boxleft.setType(BodyDef.BodyType.StaticBody);
			} catch (final IOException e) {
				Debug.e(e);
			}

			scene.attachChild(boxend_right);
			scene.attachChild(boxend_left);
			boxend_right.setZIndex(4);
			boxend_left.setZIndex(4);

			body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, sprite, BodyDef.BodyType.StaticBody,
					wallFixtureDef);
			final MassData mMassData = new MassData();
			mMassData.mass = 0.001f;

			body.setMassData(mMassData);

			if (wallWidth > 5 && wallHeight > 5) {
				shadow = new Sprite(0, 0, width - 16, 10,
						BaseActivity.wallshadowTextureRegion, BaseActivity.getSharedInstance()
								.getVertexBufferObjectManager());
				shadow.setZIndex(3);
				// The offset connector keeps the shadow moving with the body, so it tracks the
				// wall if moveIt later sets a velocity.
				scene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnectorWithOffset(shadow,
						body, true, true, 0, -height + 11));
				scene.attachChild(shadow);
			}
		} else {

			// Vertical walls shorten the sprite by 8 at the top and bottom instead. Both caps use
			// the down texture and the same shape file, at a fixed width of 32 whatever the wall's
			// width.
			sprite = new Sprite(x, y + 8, width, height - 16,
					BaseActivity.boxTextureRegionInv, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());

			body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, sprite, BodyDef.BodyType.StaticBody,
					wallFixtureDef);

			final Sprite boxend_down = new Sprite(x, y - 8 + height, 32, 8,
					BaseActivity.boxEndDownTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());
			final Sprite boxend_up = new Sprite(x, y, 32, 8,
					BaseActivity.boxEndDownTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());
			try {
				loader.load(BaseActivity.getSharedInstance().getBaseContext(),
						scene.mPhysicsWorld, "xml/boxend_down.xml", boxend_down, true, true);
				final Body boxdown = loader.getBody("boxend_down");
				boxdown.setUserData("wallend");
				boxdown.setType(BodyDef.BodyType.StaticBody);
			} catch (final IOException e) {
				Debug.e(e);
			}
			scene.attachChild(boxend_down);

			try {
				loader.load(BaseActivity.getSharedInstance().getBaseContext(),
						scene.mPhysicsWorld, "xml/boxend_down.xml", boxend_up, true, true);
				final Body boxup = loader.getBody("boxend_down");
				boxup.setUserData("wallend");
				boxup.setType(BodyDef.BodyType.StaticBody);
				// Turns the top cap's body half a turn so the shared bottom shape faces the
				// opposite end.
				boxup.setTransform(boxup.getPosition(), (float) Math.toRadians(180));
			} catch (final IOException e) {
				Debug.e(e);
			}
			scene.attachChild(boxend_up);
			boxend_up.setZIndex(5);
			boxend_down.setZIndex(5);

			final Sprite boxend_up_shadow = new Sprite(x - 8, y + 12, 10, 3,
					BaseActivity.boxEndUpShadowTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());

			final Sprite boxend_bottom_shadow = new Sprite(x - 5, y + height - 5, 32, 9,
					BaseActivity.boxEndDownShadowTextureRegion, BaseActivity.getSharedInstance()
							.getVertexBufferObjectManager());
			scene.attachChild(boxend_up_shadow);
			scene.attachChild(boxend_bottom_shadow);

			if (wallWidth > 5 && wallHeight > 5) {

				shadow = new Sprite(0, 0, 10, height - 20,
						BaseActivity.wallshadowInvTextureRegion, BaseActivity.getSharedInstance()
								.getVertexBufferObjectManager());
				shadow.setZIndex(3);
				scene.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnectorWithOffset(shadow,
						body, true, true, width / 2 + 4, -5));
				scene.attachChild(shadow);
			}

		}

		sprite.setZIndex(5);

		// The sprite's own update pass is skipped, but its position and rotation still come from
		// the connector registered on the physics world.
		sprite.setIgnoreUpdate(true);

		body.setUserData("wall");

		final PhysicsConnector pConnection = new PhysicsConnector(sprite, body, true, true);
		scene.mPhysicsWorld.registerPhysicsConnector(pConnection);

		scene.attachChild(sprite);
	}

	/**
	 * Treats x and y as offsets from the start position. The body becomes kinematic, so the set
	 * velocity moves it regardless of forces. A splint 10 thick is drawn from the wall's centre
	 * along the offset. For defaultX 100, x -60 and width 200, minx is 40, so the splint starts at
	 * 140 with width 60. If both offsets are non-zero, the y branch runs last and replaces the
	 * velocity, so the body moves only along y and splint holds the y track.
	 */
	public void moveIt(int x, int y, float _velocity) { // Allow moving
		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;

		maxX = defaultX + x;
		maxY = defaultY + y;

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

			body.setLinearVelocity(0, _velocity);
			velocityY = _velocity;

			scene.attachChild(splint);
		}
	}

}
