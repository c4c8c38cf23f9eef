/* Stand-in for the engine's plain colour background (see README). */
package org.andengine.entity.scene.background;

import android.graphics.Canvas;

import org.andengine.engine.camera.Camera;
import org.andengine.util.color.Color;

public class Background {

	private final Color mColor;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this(new Color(pRed, pGreen, pBlue));
	}

	public Background(final Color pColor) {
		this.mColor = pColor;
	}

	/** Fills the screen; the canvas is in screen space. */
	public void draw(final Canvas pCanvas, final Camera pCamera) {
		pCanvas.drawColor(this.mColor.getARGBPackedInt());
	}
}
