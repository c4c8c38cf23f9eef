/* Stand-in for the engine's texture region type (see README). */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();
	public float getHeight();
}
