/* Stand-in for AndEngine, written for this game: a sprite stepping through the tiles of its region. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private float mFrameDuration;
	private float mAnimationSeconds;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = Math.max(1, pTiledTextureRegion.getTileCount());
	}

	/** Shows each tile for pFrameDurationEach milliseconds, looping for ever. */
	public void animate(final long pFrameDurationEach) {
		this.mFrameDuration = pFrameDurationEach / 1000f;
		this.mAnimationSeconds = 0;
		this.mCurrentTileIndex = 0;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mFrameDuration > 0) {
			this.mAnimationSeconds += pSecondsElapsed;
			this.mCurrentTileIndex = (int) ((this.mAnimationSeconds / this.mFrameDuration) % this.mTileCount);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
