/* Stand-in for the engine's tiled texture region (see README): an image cut into columns x rows
 * tiles; its size is one tile's. */
package org.andengine.opengl.texture.region;

import android.content.res.AssetManager;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(final AssetManager pAssetManager, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		super(pAssetManager, pAssetPath);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileCount() { return this.mTileColumns * this.mTileRows; }
	@Override public float getWidth() { return super.getWidth() / this.mTileColumns; }
	@Override public float getHeight() { return super.getHeight() / this.mTileRows; }
}
