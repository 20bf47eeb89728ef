/*
 * Draws a hole as a 50 by 50 sprite with an 8 by 8 sprite at its centre, and builds no physics
 * body; destroy detaches both sprites.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Hole {
    Sprite sprite, spriteCollision;
    Body body;
    /**
     * The scene is captured when the hole is created, so destroy acts on that scene even if
     * mCurrentScene has changed since.
     */
    GameScene mainScene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
    FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

    public Hole(int posX, int posY){
        wallFixtureDef.density = 1f;
        wallFixtureDef.restitution = 0.25f;
        wallFixtureDef.friction = 0.5f;

        sprite = new Sprite(posX, posY, 50, 50, BaseActivity.holeTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        // An offset of 21 centres the small sprite: its middle is at posX + 21 + 4 = posX + 25,
        // the middle of the 50 pixel sprite.
        spriteCollision = new Sprite(posX + 21, posY + 21, 8, 8, BaseActivity.holeTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());

        // Z-index 2 draws the large sprite above the small one once the scene sorts its children.
        sprite.setZIndex(2);
        mainScene.attachChild(spriteCollision);
        mainScene.attachChild(sprite);
    }

    public void destroy() {
        // The constructor builds no body.
        if (body != null)
            mainScene.mPhysicsWorld.destroyBody(body);
        sprite.clearEntityModifiers();
        sprite.clearUpdateHandlers();
        sprite.setVisible(false);
        sprite.detachSelf();
        spriteCollision.detachSelf();
    }

}
