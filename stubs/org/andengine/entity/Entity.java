/* Stand-in for the engine's entity base class (see README): position, size, scale, rotation, colour,
 * visibility, children, update handlers and move modifiers, drawn on an android.graphics.Canvas. */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Entity {

	private float mX, mY, mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1, mRotation;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private Object mUserData;
	private Entity mParent;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<MoveModifier> mModifiers = new ArrayList<MoveModifier>();

	public Entity() {
		this(0, 0, 0, 0, null);
	}

	protected Entity(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public void setX(final float pX) { this.mX = pX; }
	public void setY(final float pY) { this.mY = pY; }
	public void setPosition(final float pX, final float pY) { this.mX = pX; this.mY = pY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	protected void setSize(final float pWidth, final float pHeight) { this.mWidth = pWidth; this.mHeight = pHeight; }
	public float getScaleX() { return this.mScaleX; }
	public float getScaleY() { return this.mScaleY; }
	public void setScale(final float pScale) { this.setScale(pScale, pScale); }
	public void setScale(final float pScaleX, final float pScaleY) { this.mScaleX = pScaleX; this.mScaleY = pScaleY; }
	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { this.mRed = pRed; this.mGreen = pGreen; this.mBlue = pBlue; }
	/**
	 * The colour's alpha is not taken here; the engine copies all four channels of the Color.
	 */
	public void setColor(final Color pColor) { this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue()); }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public Object getUserData() { return this.mUserData; }
	public void setUserData(final Object pUserData) { this.mUserData = pUserData; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	/**
	 * A child that already has a parent is attached again here, whereas the engine throws
	 * IllegalStateException.
	 */
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if(pEntity == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public void registerEntityModifier(final MoveModifier pModifier) { this.mModifiers.add(pModifier); }

	/** Updates run whether or not the entity is visible. */
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for(final MoveModifier modifier : new ArrayList<MoveModifier>(this.mModifiers)) {
			if(modifier.onUpdate(pSecondsElapsed, this)) {
				this.mModifiers.remove(modifier);
			}
		}
		for(final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** The scaled box about the centre: left, top, right, bottom. */
	private float[] box() {
		final float halfWidth = this.mWidth * this.mScaleX / 2, halfHeight = this.mHeight * this.mScaleY / 2;
		final float centerX = this.mX + this.mWidth / 2, centerY = this.mY + this.mHeight / 2;
		return new float[] { centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight };
	}

	/**
	 * Rotation and parent transforms are ignored here; the engine's shapes test their transformed
	 * corners.
	 */
	public boolean collidesWith(final Entity pOther) {
		final float[] a = this.box(), b = pOther.box();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	public boolean contains(final float pX, final float pY) {
		final float[] a = this.box();
		return pX >= a[0] && pX <= a[2] && pY >= a[1] && pY <= a[3];
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public void draw(final Canvas pCanvas, final Camera pCamera) {
		if(!this.mVisible) {
			return;
		}
		pCanvas.save();
		pCanvas.translate(this.mX, this.mY);
		pCanvas.rotate(this.mRotation, this.mWidth / 2, this.mHeight / 2);
		pCanvas.scale(this.mScaleX, this.mScaleY, this.mWidth / 2, this.mHeight / 2);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(Math.round(255 * this.mAlpha));
		this.drawSelf(pCanvas, paint, pCamera);
		for(final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.draw(pCanvas, pCamera);
		}
		pCanvas.restore();
	}

	/** Draws this entity in its own unscaled box; the paint carries its alpha. */
	protected void drawSelf(final Canvas pCanvas, final Paint pPaint, final Camera pCamera) {
	}

	/** This entity's colour multiplied by pColor (0xAARRGGBB), keeping the paint's alpha. */
	protected int tint(final int pColor) {
		return android.graphics.Color.argb(android.graphics.Color.alpha(pColor) * Math.round(255 * this.mAlpha) / 255,
				Math.round(android.graphics.Color.red(pColor) * this.mRed), Math.round(android.graphics.Color.green(pColor) * this.mGreen),
				Math.round(android.graphics.Color.blue(pColor) * this.mBlue));
	}

	protected void applyTint(final Paint pPaint) {
		if(this.mRed != 1 || this.mGreen != 1 || this.mBlue != 1) {
			pPaint.setColorFilter(new LightingColorFilter(this.tint(0xFFFFFFFF) | 0xFF000000, 0));
		}
	}
}
