/*
 * Creates a spinning gear from a 300 by 300 sprite whose physics shape comes from xml/gear.xml,
 * bound to a kinematic Box2D body that turns at a fixed angular velocity. If loading the shape
 * fails, the error is logged and the sprite is still attached.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.io.IOException;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;
import org.velvotro.andengine.extension.physicsloader.PhysicsEditorLoader;

public class Gear  {
    Sprite sprite;
    public Gear(int widthStart, int heightStart, float velocity){
        GameScene mainScene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
        // A velocity of 0 is replaced by 0.698132 radians per second, so a gear never stands
        // still.
        if(velocity == 0)
            velocity = 0.698132f;

        PhysicsEditorLoader loader = new PhysicsEditorLoader();
        final IAreaShape gear = new Sprite(widthStart, heightStart, 300, 300, BaseActivity.gearTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        try {
            loader.load(BaseActivity.getSharedInstance().getBaseContext(), mainScene.mPhysicsWorld, "xml/gear.xml", gear, true, true);
            Body body = loader.getBody("gear");
            body.setUserData("gear");
            // A kinematic body follows its set velocity and is not pushed by collisions.
            body.setType(BodyDef.BodyType.KinematicBody);
            body.setAngularVelocity(velocity);
            body.setBullet(true);
            gear.setZIndex(4);
            gear.setRotation(MathUtils.radToDeg(body.getAngle()));
        } catch (IOException e) {
            Debug.e(e);
        }
        mainScene.attachChild(gear);

    }
}
