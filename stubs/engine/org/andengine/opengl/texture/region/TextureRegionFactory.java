/* Stand-in for AndEngine, written for this game. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {
	public static TextureRegion extractFromTexture(final ITexture pTexture) {
		return new TextureRegion(pTexture.getWidth(), pTexture.getHeight());
	}

	/**
	 * Keeps only one tile's size, while AndEngine's tiled region also holds the texture and every
	 * tile.
	 */
	public static TiledTextureRegion extractTiledFromTexture(final ITexture pTexture, final int pTileColumns, final int pTileRows) {
		return new TiledTextureRegion((float) pTexture.getWidth() / pTileColumns, (float) pTexture.getHeight() / pTileRows);
	}
}
