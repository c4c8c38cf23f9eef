/* Stand-in for the engine's Text (see README): drawn with its font's typeface, size and colour; its
 * size is the measured text. */
package org.andengine.entity.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {

	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = (Font) pFont;
		this.setText(pText);
	}

	/**
	 * Any length of text is accepted, unlike the engine, where text longer than the constructor's
	 * throws OutOfCharactersException.
	 */
	public void setText(final CharSequence pText) {
		this.mText = pText;
		final Paint paint = this.mFont.newPaint();
		final Paint.FontMetrics metrics = paint.getFontMetrics();
		this.setSize(paint.measureText(pText.toString()), metrics.descent - metrics.ascent);
	}

	@Override
	protected void drawSelf(final Canvas pCanvas, final Paint pPaint, final Camera pCamera) {
		final Paint paint = this.mFont.newPaint();
		paint.setColor(this.tint(paint.getColor()));
		pCanvas.drawText(this.mText.toString(), 0, -paint.getFontMetrics().ascent, paint);
	}
}
