/* Stand-in for AndEngine, written for this game: there are no GPU buffers here. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
