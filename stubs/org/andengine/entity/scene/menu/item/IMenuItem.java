/* Stand-in for the engine's menu item type (see README). */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.sprite.Sprite;

public interface IMenuItem {
	public int getID();
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction);
	/** The sprite drawn and touched for this item. */
	public Sprite getSprite();
	public void setSelected(final boolean pSelected);
}
