/* Stand-in for AndEngine, written for this game: there are no glyph textures to manage. */
package org.andengine.opengl.font;

public class FontManager {
}
