/*
 * Places a 250 by 100 glue sprite on the current scene with no physics body; the rotation argument
 * is in radians and is converted to degrees for the sprite.
 */
package com.game.accballlite;

import org.andengine.entity.sprite.Sprite;

public class Glue  {
    Sprite sprite;
    public Glue(int widthStart, int heightStart, float rotation){
        GameScene mainScene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;
        sprite = new Sprite(widthStart, heightStart, 250, 100, BaseActivity.glueTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
        sprite.setRotation((float) Math.toDegrees(rotation));
        mainScene.attachChild(sprite);
    }
}
