/* Stand-in for the engine's vertex buffer manager (see README): there are no GPU buffers. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
