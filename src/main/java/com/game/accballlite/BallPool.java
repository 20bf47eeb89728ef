/*
 * Single, lazily created pool of Ball objects. When no recycled ball is available, a new Ball is
 * built at the static x and y, and obtaining a ball adds no setup.
 */
package com.game.accballlite;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.util.adt.pool.GenericPool;

public class BallPool extends GenericPool<Ball> {
	public static BallPool instance;
	public static int x = 0;
	public static int y = 0;
	
	public static BallPool sharedBallPool()
	{
		if (BallPool.instance == null)
		{
			BallPool.instance = new BallPool();
		}
		return (BallPool.instance);
	}
	
	private BallPool() {}
	
	@Override
	protected void onHandleRecycleItem(Ball ball) {
		// Recycling hides and detaches the sprite, then clean destroys the body and detaches both
		// sprites.
		ball.body.setType(BodyDef.BodyType.DynamicBody);
		ball.sprite.setVisible(false);
		ball.sprite.detachSelf();
		ball.clean();
	}
	@Override
	protected Ball onAllocatePoolItem() {
		return new Ball(x, y);
	}
	@Override
	protected void onHandleObtainItem(Ball ball) {
	}
	
	

}
