/* Stand-in for the engine's Sprite (see README): its size is its texture region's size. */
package org.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {

	private static final GLState GL_STATE = new GLState();

	private final ITextureRegion mTextureRegion;
	private boolean mFlippedHorizontal;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pVertexBufferObjectManager);
		this.mTextureRegion = pTextureRegion;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
	}

	/** The tile of the region that is drawn. */
	int getCurrentTile() {
		return 0;
	}

	/**
	 * Overrides get a shared GLState whose methods do nothing, so GL changes made here have no
	 * effect.
	 */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	@Override
	protected void drawSelf(final Canvas pCanvas, final Paint pPaint, final Camera pCamera) {
		this.preDraw(GL_STATE, pCamera);
		this.applyTint(pPaint);
		if(this.mFlippedHorizontal) {
			pCanvas.scale(-1, 1, this.getWidth() / 2, 0);
		}
		((TextureRegion) this.mTextureRegion).draw(pCanvas, this.getCurrentTile(), pPaint);
		if(this.mFlippedHorizontal) {
			pCanvas.scale(-1, 1, this.getWidth() / 2, 0);
		}
	}
}
