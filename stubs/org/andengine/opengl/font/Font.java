/* Stand-in for the engine's Font (see README): a typeface, a size and a colour. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

public class Font implements IFont {

	private final Typeface mTypeface;
	private final float mSize;
	private final boolean mAntiAlias;
	private final int mColorARGB;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final Color pColor) {
		this(pTypeface, pSize, pAntiAlias, pColor.getARGBPackedInt());
	}

	Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGB) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mAntiAlias = pAntiAlias;
		this.mColorARGB = pColorARGB;
	}

	/** Glyphs are drawn straight from the typeface, so there is nothing to upload. */
	public void load() {
	}

	/** A paint that draws text in this font. */
	public Paint newPaint() {
		final Paint paint = new Paint();
		paint.setAntiAlias(this.mAntiAlias);
		paint.setTypeface(this.mTypeface);
		paint.setTextSize(this.mSize);
		paint.setColor(this.mColorARGB);
		return paint;
	}
}
