/* Stand-in for AndEngine, written for this game: an entity that makes particles through a factory at its rate, up to its maximum alive, and attaches them. */
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

/**
 * AndEngine keeps particle entities out of the child list and updates and draws them itself. Here
 * each particle entity is attached as a child, so it updates with the system's other children,
 * after the particle modifiers have run, and is detached when it expires.
 */
public class ParticleSystem<T extends IEntity> extends Entity {
	private final IEntityFactory<T> mEntityFactory;
	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();
	private final ArrayList<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
	private final ArrayList<Particle<T>> mParticles = new ArrayList<Particle<T>>();
	private final float[] mPosition = new float[2];
	private float mParticlesDue;

	public ParticleSystem(final IEntityFactory<T> pEntityFactory, final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		this.mEntityFactory = pEntityFactory;
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
	}

	public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	/** Ages, moves and expires the particles, then makes the ones due at a rate between the minimum and the maximum. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle<T> particle = this.mParticles.get(i);
			if(particle.onUpdate(pSecondsElapsed)) {
				particle.getEntity().detachSelf();
				this.mParticles.remove(i);
			} else {
				for(final IParticleModifier<T> particleModifier : this.mParticleModifiers) {
					particleModifier.onUpdateParticle(particle);
				}
			}
		}

		final float rate = this.mRateMinimum + (float) Math.random() * (this.mRateMaximum - this.mRateMinimum);
		this.mParticlesDue += rate * pSecondsElapsed;
		final int due = (int) this.mParticlesDue;
		this.mParticlesDue -= due;
		for(int i = 0; i < due && this.mParticles.size() < this.mParticlesMaximum; i++) {
			this.mParticleEmitter.getPositionOffset(this.mPosition);
			final Particle<T> particle = new Particle<T>(this.mEntityFactory.create(this.mPosition[0], this.mPosition[1]));
			for(final IParticleInitializer<T> particleInitializer : this.mParticleInitializers) {
				particleInitializer.onInitializeParticle(particle);
			}
			for(final IParticleModifier<T> particleModifier : this.mParticleModifiers) {
				particleModifier.onInitializeParticle(particle);
			}
			this.mParticles.add(particle);
			this.attachChild(particle.getEntity());
		}

		super.onManagedUpdate(pSecondsElapsed);
	}
}
