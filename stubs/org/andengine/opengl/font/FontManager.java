/* Stand-in for the engine's font manager (see README): without a GPU there is nothing to upload. */
package org.andengine.opengl.font;

public class FontManager {

	public void loadFont(final Font pFont) {
	}
}
