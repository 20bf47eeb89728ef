/*
 * Builds a spinning saw that moves back and forth along one axis over a thin track sprite. The
 * hitbox is a child of the saw, so it moves and turns with it.
 */
package com.game.accballlite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class SawMoving 
{	
	Sprite sprite;
	Sprite hitbox;
	Sprite splint;
	
	public SawMoving(int widthStart, int heightStart, int movex, int movey, float time)
	{
		GameScene scene = ((GameScene) BaseActivity.getSharedInstance().mCurrentScene);
	
		sprite = new Sprite(widthStart,heightStart, 100f, 100f, BaseActivity.sawMovingTextureRegion, BaseActivity.getSharedInstance().getVertexBufferObjectManager());
		sprite.setZIndex(3);
		// At (11,11) with size 79 the hitbox leaves about a 10-pixel margin inside the 100×100
		// saw, so only its inner part counts.
		hitbox = new Sprite(11,11,79f, 79f, BaseActivity.pixelTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
		
		// movex is checked first, so a nonzero movey is used only when movex is 0.
		if(movex!=0)
		{
			// Example: widthStart 200, movex -150 gives minx 50 and maxx 200, so the track starts
			// at x 100 with width 150. It sits 45 pixels down so its 10-pixel height runs through
			// the saw's center.
			int maxx = (Math.max(widthStart,widthStart+movex));
			int minx = (Math.min(widthStart,widthStart+movex));
			splint = new Sprite(minx + 50,heightStart + 45, maxx - minx, 10f, BaseActivity.splintxTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());	
			
			// Each leg takes time seconds, so a full trip out and back takes twice that.
			MoveXModifier moveLeft = new MoveXModifier(time, widthStart, widthStart + movex);
			MoveXModifier moveRight = new MoveXModifier(time, widthStart + movex, widthStart);
			
			// The saw makes one turn per second while it moves.
			RotationModifier rotate = new RotationModifier(1f, 0f, -360f);
			
			sprite.registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(moveLeft, moveRight)));
			sprite.registerEntityModifier(new LoopEntityModifier(rotate));
		}
		else if(movey!=0)
		{
			int maxy = (Math.max(heightStart,heightStart+movey));
			int miny = (Math.min(heightStart,heightStart+movey));
			splint = new Sprite(widthStart + 45,miny + 50, 10f, maxy - miny, BaseActivity.splintyTextureRegion,BaseActivity.getSharedInstance().getVertexBufferObjectManager());			
	
			MoveYModifier moveDown = new MoveYModifier(time, heightStart, heightStart + movey);
			MoveYModifier moveUp = new MoveYModifier(time,  heightStart + movey, heightStart);
			
			RotationModifier rotate = new RotationModifier(1f, 0f, -360f);
			
			sprite.registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(moveDown, moveUp)));
			sprite.registerEntityModifier(new LoopEntityModifier(rotate));
		}
		
		scene.attachChild(splint);
		scene.attachChild(sprite);
		sprite.attachChild(hitbox);
	}
}
