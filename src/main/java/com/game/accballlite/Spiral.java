/*
 * Places a 700×643 spiral sprite and gives it a physics body whose shape is loaded from a shape
 * file. The body is made kinematic and set to the given rotation in radians.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.io.IOException;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;
import org.velvotro.andengine.extension.physicsloader.PhysicsEditorLoader;

public class Spiral
{
	Sprite sprite;

	public Spiral(int widthStart, int heightStart, float rotation) 
	{
		GameScene scene = ((GameScene) BaseActivity.getSharedInstance().mCurrentScene);
		PhysicsEditorLoader loader = new PhysicsEditorLoader();
		
		IAreaShape spiral = new Sprite(widthStart, heightStart, 700f, 643f, BaseActivity.spiralTextureRegion,
				BaseActivity.getSharedInstance().getVertexBufferObjectManager());

		try
		{
			// If the shape file cannot be opened, only the error is logged, and the sprite is
			// still attached without a body.
			loader.load(BaseActivity.getSharedInstance().getBaseContext(), scene.mPhysicsWorld, "xml/spiral.xml", spiral, true, true);
			Body body = loader.getBody("spiral");
			body.setUserData("spiral");
			// A kinematic body is not moved by gravity or collisions, so the spiral stays put
			// while dynamic bodies bounce off it.
			body.setType(BodyDef.BodyType.KinematicBody);
			body.setBullet(true);	
			spiral.setZIndex(4);
			// set rotation
			body.setTransform(body.getPosition(), rotation);
			
		} catch (IOException e)
		{
			Debug.e(e);
		}

		scene.attachChild(spiral);
	}
}
