/*
 * Runs a Box2D world whose physics step is capped at one fixed step length, so a slow frame
 * advances the simulation less than real time. An allowUpdate flag can freeze the queued
 * runnables, the step and the sprite sync all together.
 */
package com.game.accballlite;

import com.badlogic.gdx.math.Vector2;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {

	private final float mStepLength;
	public static final int STEPSPERSECOND_DEFAULT = 30;
    public boolean allowUpdate = true;

	public MaxStepPhysicsWorld(int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep)
	{
		super(pGravity, pAllowSleep);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations)
	{
		super(pGravity, pAllowSleep, pVelocityIterations,pPositionIterations);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		// Don't update if paused
		if (!this.allowUpdate)
			return;		

		this.mRunnableHandler.onUpdate(pSecondsElapsed);

		 float dt = pSecondsElapsed;
	        // At 30 steps per second mStepLength is about 0.033 s, so a 0.1 s frame still steps
	        // only 0.033 s. The runnable handler and connector manager get the full elapsed time.
	        if(dt > mStepLength){dt = mStepLength;}
	        this.mWorld.step(dt, this.mVelocityIterations, this.mPositionIterations);


		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
