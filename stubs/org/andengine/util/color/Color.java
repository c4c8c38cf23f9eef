/* Stand-in for the engine's Color (see README): red, green and blue from 0 to 1. */
package org.andengine.util.color;

/**
 * Fixed red, green and blue only, unlike AndEngine's Color, which also has alpha and setters.
 */
public class Color {

	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color GREEN = new Color(0, 1, 0);
	public static final Color BLUE = new Color(0, 0, 1);
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;

	private final float mRed, mGreen, mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }

	public int getARGBPackedInt() {
		return android.graphics.Color.rgb(Math.round(this.mRed * 255), Math.round(this.mGreen * 255), Math.round(this.mBlue * 255));
	}
}
