/*
 * Places an animated 120×50 saw plus a separate 100×40 hitbox sprite. Both are turned by the
 * rotation argument, given in radians.
 */
package com.game.accballlite;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class Saw 
{
	AnimatedSprite sprite;
	Sprite hitbox;
	
	public Saw(int widthStart, int heightStart, float rotation)
	{
		GameScene scene = ((GameScene) BaseActivity.getSharedInstance().mCurrentScene);
		
		sprite = new AnimatedSprite(widthStart,heightStart, 120f, 50f, BaseActivity.sawTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
		int  correction = 10;
		
		// Example: a rotation of 1.57 rad (about 90°) is outside the ±45° range, so the hitbox
		// drops 10 pixels in y; near-horizontal saws keep 0.
		if ((float)Math.toDegrees(rotation) < 45 && (float)Math.toDegrees(rotation) > -45)
			correction = 0;
		
		hitbox = new Sprite(widthStart+10,heightStart + correction, 100f, 40f, BaseActivity.pixelTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
		
		sprite.setRotation((float)Math.toDegrees(rotation));
		hitbox.setRotation((float)Math.toDegrees(rotation));
		
		scene.attachChild(sprite);
		scene.attachChild(hitbox);
		sprite.animate(10);
	}
}
