/* Stand-in for AndEngine, written for this game: a texture is only its size; there is no GPU to load it to. */
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected int mWidth;
	protected int mHeight;

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	public void load() {
	}
}
