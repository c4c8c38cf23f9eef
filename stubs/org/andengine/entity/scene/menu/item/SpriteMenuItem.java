/* Stand-in for the engine's sprite menu item (see README). */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteMenuItem extends Sprite implements IMenuItem {

	private final int mID;

	public SpriteMenuItem(final int pID, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.mID = pID;
	}

	public int getID() { return this.mID; }
	/** Blending is a GPU matter, not drawn by the stand-in. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) { }
	public Sprite getSprite() { return this; }
	public void setSelected(final boolean pSelected) { }
}
