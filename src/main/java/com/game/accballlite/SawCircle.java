/*
 * Builds a saw that orbits a fixed point. The saw is a child of an invisible container, and the
 * container rotates around a pivot below itself while the saw also spins on its own axis.
 */
package com.game.accballlite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;

public class SawCircle 
{
	Sprite sprite;
	Sprite splint;
	Sprite container;
	
	public SawCircle(int widthStart, int heightStart, float time, boolean reversed)
	{		
		// Example from (0,0): the container sits at (50,-50), so its pivot (50,150) lands at
		// (100,100). That is also the center of the 200×200 track sprite at (0,0), so the saw
		// orbits 100 pixels around the track's center.
		widthStart += 50;
		heightStart -= 50;
		
		GameScene scene = ((GameScene) BaseActivity.getSharedInstance().mCurrentScene);
		
		sprite = new Sprite(0,0, 100f, 100f, BaseActivity.sawMovingTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		splint = new Sprite(widthStart - 50, heightStart + 50, 200f, 200f, BaseActivity.splintcircleTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
		
		container = new Sprite(widthStart, heightStart, 100f, 100f, BaseActivity.pixelTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		container.setRotationCenter(50, 150);
		container.attachChild(sprite);
		container.setZIndex(4);
		sprite.setZIndex(4);
		
		RotationModifier rotatec;
		// reversed gives positive degrees, the opposite direction to the default; time is the
		// seconds per orbit.
		if (reversed)
			rotatec= new RotationModifier(time,0f, 360f);
		else
			rotatec= new RotationModifier(time,0f, -360f);
		container.registerEntityModifier(new LoopEntityModifier( rotatec ));
		
		// One spin per second, independent of the orbit speed.
		RotationModifier rotates = new RotationModifier(1f,0f, -360f);
		sprite.registerEntityModifier(new LoopEntityModifier(rotates));
		
		scene.attachChild(splint);
		scene.attachChild(container);
	}
}
