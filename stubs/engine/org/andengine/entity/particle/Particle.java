/* Stand-in for AndEngine, written for this game: one particle's entity, age, lifetime and velocity. */
package org.andengine.entity.particle;

import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {
	private final T mEntity;
	private float mLifeTime;
	/** Age at which the particle goes away; not above 0 means never. */
	private float mExpireTime;
	private float mVelocityX;
	private float mVelocityY;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public T getEntity() {
		return this.mEntity;
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	public void setExpireTime(final float pExpireTime) {
		this.mExpireTime = pExpireTime;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	/** Ages and moves the particle; returns whether it has expired. */
	boolean onUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		if(this.mVelocityX != 0 || this.mVelocityY != 0) {
			this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
		return this.mExpireTime > 0 && this.mLifeTime >= this.mExpireTime;
	}
}
