/* Stand-in for the engine's menu scene (see README): items stacked and centred in screen space; an
 * item is selected while pressed and clicked when released. */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {

	private final Camera mCamera;
	private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(true);
		this.mCamera = pCamera;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem.getSprite());
		this.registerTouchArea(pMenuItem.getSprite());
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pListener) {
		this.mOnMenuItemClickListener = pListener;
	}

	/** Stacks the items in the middle of the camera's view. */
	public void buildAnimations() {
		float height = 0;
		for(final IMenuItem item : this.mMenuItems) {
			height += item.getSprite().getHeight();
		}
		float y = (this.mCamera.getHeight() - height) / 2;
		for(final IMenuItem item : this.mMenuItems) {
			final Entity sprite = item.getSprite();
			sprite.setPosition((this.mCamera.getWidth() - sprite.getWidth()) / 2, y);
			y += sprite.getHeight();
		}
	}

	@Override
	protected boolean onAreaTouchEvent(final Entity pArea, final TouchEvent pTouchEvent, final float pLocalX, final float pLocalY) {
		for(final IMenuItem item : this.mMenuItems) {
			if(item.getSprite() == pArea) {
				// A touch that moves off an item leaves it selected here; the engine unselects it
				// when no area takes the touch.
				item.setSelected(pTouchEvent.getAction() != TouchEvent.ACTION_UP);
				return pTouchEvent.getAction() == TouchEvent.ACTION_UP && this.mOnMenuItemClickListener != null
						&& this.mOnMenuItemClickListener.onMenuItemClicked(this, item, pLocalX, pLocalY);
			}
		}
		return false;
	}

	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY);
	}
}
