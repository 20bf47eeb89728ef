/* Stand-in for AndEngine, written for this game. */
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
