/* Stand-in for the engine's Rectangle (see README): a box filled with its colour. */
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Paints its box on an Android canvas; the engine uses OpenGL ES.
 */
public class Rectangle extends Entity {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	@Override
	protected void drawSelf(final Canvas pCanvas, final Paint pPaint, final Camera pCamera) {
		pPaint.setColor(this.tint(0xFFFFFFFF));
		pCanvas.drawRect(0, 0, this.getWidth(), this.getHeight(), pPaint);
	}
}
