/* Stand-in for AndEngine, written for this game: there is no GPU memory to manage. */
package org.andengine.opengl.texture;

public class TextureManager {
}
