/* Stand-in for the engine's Camera (see README): a view of the scene that can chase an entity, with
 * an optional HUD. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;

public class Camera {

	private final float mWidth, mHeight;
	private float mCenterX, mCenterY;
	private HUD mHUD;
	private Entity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setCenter(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getCenterX() { return this.mCenterX; }
	public float getXMin() { return this.mCenterX - this.mWidth / 2; }
	public float getYMin() { return this.mCenterY - this.mHeight / 2; }
	public HUD getHUD() { return this.mHUD; }
	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }
	public void setChaseEntity(final Entity pChaseEntity) { this.mChaseEntity = pChaseEntity; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/** Centres the camera on the chased entity's centre, if there is one. */
	public void updateChaseEntity() {
		if(this.mChaseEntity != null) {
			this.setCenter(this.mChaseEntity.getX() + this.mChaseEntity.getWidth() / 2, this.mChaseEntity.getY() + this.mChaseEntity.getHeight() / 2);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.updateChaseEntity();
		if(this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
