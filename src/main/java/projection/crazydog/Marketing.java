/*
 * Activity that shows a 480x320 landscape scene with a medium-rectangle ad centred over it, plus
 * an exit button that appears only after a delay. An invisible animated sprite serves as the
 * timer. A scene update handler attaches the exit button once the timer stops. The back key
 * likewise finishes the activity only after that point, and touching the exit button finishes it
 * too.
 */
package projection.crazydog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class Marketing extends SimpleBaseGameActivity{
	
	private Scene scene;
	private AnimatedSprite temporizador; 

	private Sprite exit;
	private BitmapTextureAtlas exitTextureAtlas;
	private ITextureRegion exitRegiao;
	private TiledTextureRegion exitTiledRegiao;
	
	private Camera camera;
	private final int CAMERA_WIDTH = 480;
    private final int CAMERA_HEIGHT = 320;
    
    /**
     * Lets the update handler attach exit and register its touch area just once.
     */
    private boolean exitColocado = false; 
    
    @Override
	public EngineOptions onCreateEngineOptions() {
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.exitTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		this.exitRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exitTextureAtlas, this, "exit.png", 0, 0);
		// The same image is loaded twice at the atlas origin: once as a single region for the exit
		// button, and once as two tiles that drive the timer.
		this.exitTiledRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.exitTextureAtlas, this, "exit.png", 0, 0, 2, 1);
		
		exitTextureAtlas.load();
	}

	@Override
	protected Scene onCreateScene() {
		
		scene = new Scene();
		
		temporizador = new AnimatedSprite(0, 0, exitTiledRegiao, getVertexBufferObjectManager());
		temporizador.setVisible(false);
		// Two tiles at 3000 ms each, without looping, make the timer run about 6 seconds.
		temporizador.animate(3000, false);
		scene.attachChild(temporizador);
		
		
		exit = new Sprite(430, 10, exitRegiao, getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Any touch event on the button, a press included, finishes the activity.
				finish();
				
				
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}

			
		};
		
		
		
		scene.registerUpdateHandler(new IUpdateHandler() {
	        @Override
	        public void reset() {}

	        @Override
	        public void onUpdate(float pSecondsElapsed) {
	            // Polled every frame; nothing happens until the timer animation has stopped.
	            if(!temporizador.isAnimationRunning() && !exitColocado){
	            	exitColocado = true;
	            	scene.attachChild(exit);
	            	scene.registerTouchArea(exit);
	            }
	        }
	    });
		
		
		
		return scene;
	}
	
	@Override
	protected void onSetContentView() {

		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);


		// The game view is added before the ad view, so the ad is drawn above it.
		relativeLayout.addView(mRenderSurfaceView, BaseGameActivity.createSurfaceViewLayoutParams( ));

		try {
			// IAB_MRECT asks for a 300x250 medium-rectangle ad, which is centred in the layout
			// below.
			AdView adView = new AdView(this, AdSize.IAB_MRECT, "YOUR_AD_UNIT_ID");
			
			adView.setTag("adView");
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);

			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);

			RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(AdView.LayoutParams.WRAP_CONTENT, AdView.LayoutParams.WRAP_CONTENT);
			adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			relativeLayout.addView(adView, adViewParams);
		} catch (Exception e) {
			// the screen works without the ad
		}
		
		
		this.setContentView(relativeLayout, relativeLayoutParams);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Before the timer finishes, back does not close the screen from here; the method returns
		// false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(!temporizador.isAnimationRunning()){
				finish();
			}
			
		}
	return false;
	}

}
