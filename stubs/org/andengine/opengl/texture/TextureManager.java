/* Stand-in for the engine's texture manager (see README): without a GPU there is nothing to upload. */
package org.andengine.opengl.texture;

public class TextureManager {

	public void loadTexture(final ITexture pTexture) {
	}
}
