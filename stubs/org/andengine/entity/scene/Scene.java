/* Stand-in for the engine's Scene (see README): a background, touch areas, a scene touch listener and
 * an optional child scene. A camera-relative scene (HUD, menu) is drawn and touched in screen space. */
package org.andengine.entity.scene;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final boolean mCameraRelative;
	private Background mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private final List<Entity> mTouchAreas = new ArrayList<Entity>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene, mParentScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;

	public Scene() {
		this(false);
	}

	protected Scene(final boolean pCameraRelative) {
		this.mCameraRelative = pCameraRelative;
	}

	public Background getBackground() { return this.mBackground; }
	public void setBackground(final Background pBackground) { this.mBackground = pBackground; }
	public void setBackgroundEnabled(final boolean pEnabled) { this.mBackgroundEnabled = pEnabled; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }
	public void registerTouchArea(final Entity pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final Entity pTouchArea) { return this.mTouchAreas.remove(pTouchArea); }
	public List<Entity> getTouchAreas() { return this.mTouchAreas; }

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	/** Takes this scene off its parent, and any child scene off this one. */
	public void back() {
		this.mChildScene = null;
		if(this.mParentScene != null) {
			this.mParentScene.mChildScene = null;
			this.mParentScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if(childScene == null || !this.mChildSceneModalUpdate) {
			// The engine also updates the background here; this stub has no background update, so
			// nothing scrolls.
			super.onManagedUpdate(pSecondsElapsed);
		}
		if(childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Dispatches a touch given in screen coordinates: child scene, touch areas, then the listener. */
	public boolean onSceneTouchEvent(final TouchEvent pScreenTouchEvent, final Camera pCamera) {
		final Scene childScene = this.mChildScene;
		if(childScene != null) {
			if(childScene.onSceneTouchEvent(pScreenTouchEvent, pCamera)) {
				return true;
			} else if(this.mChildSceneModalTouch) {
				return false;
			}
		}
		final TouchEvent event = this.mCameraRelative ? pScreenTouchEvent : new TouchEvent(pScreenTouchEvent.getAction(),
				pScreenTouchEvent.getX() + pCamera.getXMin(), pScreenTouchEvent.getY() + pCamera.getYMin(), pScreenTouchEvent.getMotionEvent());
		for(final Entity area : new ArrayList<Entity>(this.mTouchAreas)) {
			// Local coordinates here subtract only the area's position and ignore scale and
			// rotation; the engine converts through the area's full transform.
			if(area.contains(event.getX(), event.getY()) && this.onAreaTouchEvent(area, event, event.getX() - area.getX(), event.getY() - area.getY())) {
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, event);
	}

	protected boolean onAreaTouchEvent(final Entity pArea, final TouchEvent pTouchEvent, final float pLocalX, final float pLocalY) {
		return pArea.onAreaTouched(pTouchEvent, pLocalX, pLocalY);
	}

	/** Draws on a canvas in screen space: the background, the children, then any child scene. */
	public void drawScene(final Canvas pCanvas, final Camera pCamera) {
		if(!this.isVisible()) {
			return;
		}
		if(this.mBackgroundEnabled) {
			this.mBackground.draw(pCanvas, pCamera);
		}
		if(this.mChildScene == null || !this.mChildSceneModalDraw) {
			pCanvas.save();
			if(!this.mCameraRelative) {
				pCanvas.translate(-pCamera.getXMin(), -pCamera.getYMin());
			}
			this.draw(pCanvas, pCamera);
			pCanvas.restore();
		}
		if(this.mChildScene != null) {
			this.mChildScene.drawScene(pCanvas, pCamera);
		}
	}
}
