/*
 * Places a 250×100 oil sprite in the current game scene, converting the rotation argument from
 * radians to the degrees the sprite uses.
 */
package com.game.accballlite;

import org.andengine.entity.sprite.Sprite;

public class Oil 
{
	Sprite sprite;
	
	public Oil(int widthStart, int heightStart, float rotation)
	{
		GameScene scene = ((GameScene) BaseActivity.getSharedInstance().mCurrentScene);

		sprite = new Sprite(widthStart,heightStart, 250f, 100f, BaseActivity.oilTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
		sprite.setRotation((float)Math.toDegrees(rotation));
		scene.attachChild(sprite);
		
	}
}
