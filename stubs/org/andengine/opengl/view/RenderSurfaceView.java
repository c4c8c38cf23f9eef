/* Stand-in for the engine's render view (see README): a plain View that draws the engine's scene and
 * HUD with a Canvas and hands touches, in camera coordinates, to the engine. */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final BaseGameActivity pRendererListener) {
		this.mEngine = pEngine;
	}

	@Override
	protected void onDraw(final Canvas pCanvas) {
		this.mEngine.onDrawFrame(pCanvas, this.getWidth(), this.getHeight());
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return this.mEngine.onTouchEvent(pMotionEvent, pMotionEvent.getX() * this.mEngine.getCamera().getWidth() / this.getWidth(),
				pMotionEvent.getY() * this.mEngine.getCamera().getHeight() / this.getHeight());
	}
}
