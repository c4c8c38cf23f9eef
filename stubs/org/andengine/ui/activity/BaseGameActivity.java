/* Stand-in for the engine's game activity (see README): it builds the engine and the render view,
 * runs resources, scene and population on its first resume, and ticks the engine while resumed. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private Scene mCreatedScene;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, BaseGameActivity.createSurfaceViewLayoutParams());
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(this.mCreatedScene == null) {
			try {
				// Each step runs as soon as the previous one returns, whether or not its callback
				// was called; the engine's activity waits for each callback before starting the
				// next step.
				this.onCreateResources(new OnCreateResourcesCallback() {
					public void onCreateResourcesFinished() { }
				});
				this.onCreateScene(new OnCreateSceneCallback() {
					public void onCreateSceneFinished(final Scene pScene) {
						BaseGameActivity.this.mCreatedScene = pScene;
						BaseGameActivity.this.mEngine.setScene(pScene);
					}
				});
				// If onCreateScene returned without calling its callback, the scene passed here is
				// null.
				this.onPopulateScene(this.mCreatedScene, new OnPopulateSceneCallback() {
					public void onPopulateSceneFinished() { }
				});
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
	}

	public Engine getEngine() { return this.mEngine; }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public FontManager getFontManager() { return this.mEngine.getFontManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }
	public MusicManager getMusicManager() { return this.mEngine.getMusicManager(); }

	public void toastOnUIThread(final CharSequence pText, final int pDuration) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(BaseGameActivity.this, pText, pDuration).show();
			}
		});
	}
}
