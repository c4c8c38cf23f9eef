/* Stand-in for the engine's tiled texture region type (see README). */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
}
