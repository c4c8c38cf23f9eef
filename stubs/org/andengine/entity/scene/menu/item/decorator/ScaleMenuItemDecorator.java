/* Stand-in for the engine's scaling menu item decorator (see README): the item is drawn at the
 * selected scale while pressed. */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;

public class ScaleMenuItemDecorator implements IMenuItem {

	private final IMenuItem mMenuItem;
	private final float mSelectedScale, mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		this.mMenuItem = pMenuItem;
		this.mSelectedScale = pSelectedScale;
		this.mUnselectedScale = pUnselectedScale;
		pMenuItem.getSprite().setScale(pUnselectedScale);
	}

	public int getID() { return this.mMenuItem.getID(); }
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) { this.mMenuItem.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction); }
	public Sprite getSprite() { return this.mMenuItem.getSprite(); }

	public void setSelected(final boolean pSelected) {
		this.getSprite().setScale(pSelected ? this.mSelectedScale : this.mUnselectedScale);
		this.mMenuItem.setSelected(pSelected);
	}
}
