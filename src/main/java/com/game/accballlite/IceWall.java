/*
 * Builds an ice wall from a rotated sprite and a static Box2D box body tagged "ice", attached to
 * the scene that is current at construction. destroy removes the body and hides and detaches the
 * sprite. explode is independent of the wall: it shows a short burst of ice-shard particles on a
 * given entity and removes the particle system itself after two seconds.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class IceWall {
    Body body;
    Sprite sprite;
    /**
     * Captured at construction, so destroy uses the scene the wall was built in.
     */
    GameScene mainScene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
    /**
     * The fixture's starting values are overwritten in the constructor with density 1, friction
     * 0.5 and restitution 0.25.
     */
    FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

    public IceWall(int widthStart, int heightStart, float wallWidth, float wallHeight, float rotation) {
        wallFixtureDef.density = 1f;
        wallFixtureDef.restitution = 0.25f;
        wallFixtureDef.friction = 0.5f;

        sprite = new Sprite(widthStart, heightStart, wallWidth, wallHeight, BaseActivity.iceWallTextureRegion,
                BaseActivity.getSharedInstance().getVertexBufferObjectManager());

        // The rotation is set before the body is built because createBoxBody takes its position,
        // size and angle from the sprite.
        sprite.setRotation((float) Math.toDegrees(rotation));
        body = PhysicsFactory.createBoxBody(mainScene.mPhysicsWorld, sprite, BodyDef.BodyType.StaticBody, wallFixtureDef);
        body.setUserData("ice");

        mainScene.attachChild(sprite);
        // The body is static and no physics connector is registered, so the sprite needs no
        // per-frame update.
        sprite.setIgnoreUpdate(true);
    }

    public void destroy() {
        mainScene.mPhysicsWorld.destroyBody(body);
        sprite.clearEntityModifiers();
        sprite.clearUpdateHandlers();
        sprite.setVisible(false);
        sprite.detachSelf();
    }

    public void explode(float posX, float posY, final IEntity target, SimpleBaseGameActivity activity) {
        // mTimePart is the effect's length in seconds: particles fade out over the first 0.6 * 2 =
        // 1.2 seconds and spin a full turn over 2 seconds, when the timer removes the system.
        final int mNumPart = 7;
        final int mTimePart = 2;

        PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
        IEntityFactory recFact = new IEntityFactory() {
            @Override
            public Sprite create(float pX, float pY) {
                return new Sprite(posX, posY, 13, 17,
                        BaseActivity.iceshardTextureRegion, BaseActivity.getSharedInstance()
                        .getVertexBufferObjectManager());
            }
        };
        // Spawns 7 particles per second, since the minimum and maximum rates are both 7, with at
        // most 7 alive at once.
        final ParticleSystem particleSystem = new ParticleSystem(recFact, particleEmitter, 7, 7, mNumPart);

        // Each shard gets a random speed between -50 and 50 on each axis.
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-50, 50, -50, 50));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 0.6f * mTimePart, 1, 0));
        particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, mTimePart, 0, 360));
        target.attachChild(particleSystem);

        target.registerUpdateHandler(new TimerHandler(mTimePart, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                particleSystem.detachSelf();
                target.sortChildren();

                target.unregisterUpdateHandler(pTimerHandler);
            }

        }));

    }

}
