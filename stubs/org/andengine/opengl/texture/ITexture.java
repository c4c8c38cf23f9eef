/* Stand-in for the engine's texture type (see README). */
package org.andengine.opengl.texture;

public interface ITexture {
}
