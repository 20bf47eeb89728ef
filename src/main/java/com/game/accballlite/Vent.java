/*
 * Shows a 250 by 32 vent sprite and starts a continuous stream of fading wind particles from it.
 * The constructor attaches the sprite before calling blow, so the sprite's parent, the scene,
 * already exists as the particle system's target.
 */
package com.game.accballlite;

import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.sprite.Sprite;

public class Vent {

	public Vent(int x, int y) {

		final GameScene scene = (GameScene) BaseActivity.getSharedInstance().mCurrentScene;

		sprite = new Sprite(x, y, 250, 32, BaseActivity.ventTextureRegion, BaseActivity
				.getSharedInstance().getVertexBufferObjectManager());

		scene.attachChild(sprite);

		sprite.setZIndex(6);
		blow(x, y, sprite.getParent());
	}

	Sprite sprite;

	public void blow(final float x, final float y, IEntity target) {
		// The emitter takes its centre, so x + 125 and y + 16 make it cover the vent sprite
		// exactly.
		final RectangleParticleEmitter particleEmitter = new RectangleParticleEmitter(x + 125, y + 16, 250, 32);

		final IEntityFactory<Sprite> recFact = new IEntityFactory<Sprite>() {
			@Override
			public Sprite create(final float pX, final float pY) {
				// The factory ignores the emitter's pX and pY and places each 5 by 20 particle at
				// a random point across the vent's width, on row y.
				return new Sprite(x + Math.round(Math.random() * 250), y, 5f, 20f,
						BaseActivity.windTextureRegion, BaseActivity.getSharedInstance()
								.getVertexBufferObjectManager());
			}
		};

		// At 12 particles per second and a 1.6 second lifetime, about 19 are alive at once, which
		// is under the cap of 40.
		final ParticleSystem particleSystem = new ParticleSystem<Sprite>(recFact, particleEmitter, 12.0f, 12.0f, 40);

		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-50.0f, 50.0f, -500.0f, 0.0f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.6f));

		// Alpha falls from 1 to 0 over the first 1.5 seconds, just before each particle expires.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1.5f, 1, 0));
		target.attachChild(particleSystem);
	}
}
