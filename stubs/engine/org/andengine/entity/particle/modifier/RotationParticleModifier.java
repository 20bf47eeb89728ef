/* Stand-in for AndEngine, written for this game: turns each particle linearly (degrees) between two ages of its life. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class RotationParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromRotation;
	private final float mToRotation;

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().setRotation(this.mFromRotation);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if(lifeTime >= this.mFromTime) {
			final float percentage = (this.mToTime > this.mFromTime) ? Math.min(1, (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime)) : 1;
			pParticle.getEntity().setRotation(this.mFromRotation + (this.mToRotation - this.mFromRotation) * percentage);
		}
	}
}
