/* Stand-in for AndEngine, written for this game: where new particles start. */
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	void getPositionOffset(float[] pOffset);
}
