/*
 * Builds one level of the world2 package on top of Stage. The colocar methods place the pigeon,
 * bones, platforms, ground and bombs into the shared stageScene and physicsWorld at fixed x
 * positions. colocarBackground adds a two-layer auto-scrolling parallax and a tile layer read from
 * a TMX map. putEnd sets totalDeOssos and attaches three invisible trigger rectangles: the first
 * freezes scrolling and starts the final presentation, the second scores stars once at the golden
 * hydrant, and the third stops the dog. The stars set there are then stored by escreverResultados.
 */
package world2;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import projection.crazydog.ControladorDeOssos;
import projection.crazydog.ControladorDeSolo;
import projection.crazydog.ControladorDeSprites;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.Stage;

public class Stage11 extends Stage{

	
	/**
	 * Filled in colocarBackground from tmx/chao2.tmx; only its first layer is kept, in tmxLayer,
	 * and attached to the scene.
	 */
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	
	
	/**
	 * One 1280x960 atlas holds both parallax images, the back image at atlas row 0 and the mid
	 * image at row 480.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	
	
	/* ----------- métodos abstratos definidos ---------------- */	
	
	@Override
	public void colocarPombo() {
		// iniciarAtaque(2400) is called on the object putPombo returns, so the attack is armed as
		// soon as the stage is built.
		ControladorDeSprites.putPombo(200f, 20 , dog, stageScene, this, physicsWorld).iniciarAtaque(2400);
		
	}
	@Override
	public void colocarOssos() {
		// The third arguments in this method add up to 23, the value putEnd gives totalDeOssos,
		// and the star thresholds compare the score with that total; changing a row here changes
		// what 3 stars requires.
		ControladorDeOssos.putLinhaN(1650f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2650f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3650f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(4650f, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(5150f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5700f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6100f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		// The rows from 5150 to 8900 lie over the stretch with no platform between x 5100 and
		// 9200, where the bombs stand.
		ControladorDeOssos.putLinhaN(7400f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7900f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8400f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8900f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		
		ControladorDeOssos.putLinhaN(10250f, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10750f, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(11350f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(11850f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(12350f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(13300f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
	}
	@Override
	public void colocarPlataformas() {
		// Platforms use three heights, y 290, 230 and 170, mostly 500 apart in x, with a gap from
		// 5100 to 9200.
		ControladorDeSprites.putPlataforma(600f, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1100f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1600f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2100f, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2600f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(3100f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(3600f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(4100f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(4600f, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(5100f, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(9200f, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9700f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(10200f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(10700f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(11300f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(11800f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(12300f, 230, stageScene, dog, this, physicsWorld);
		
	}
	@Override
	public void colocarSolos() {
		// A single ground strip from x 0 out to 17000 at y 460, past refFinal at 14600, so the
		// floor continues until the dog is stopped.
		ControladorDeSolo.put(0f, 460f, 17000f, stageScene, dog, physicsWorld);
		
	}
	@Override
	public void colocarBarreiras() {
		// Three bombs sit in the platform-free gap; the two at 12750 and 13050 come after the last
		// platform and before the finish at 13800.
		ControladorDeSprites.putBomba(6500f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(6800f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(7150f, 325, stageScene, dog, this);
		
		ControladorDeSprites.putBomba(12750f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(13050f, 325, stageScene, dog, this);
	}
	
	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);
		// The mid image is packed below the back image so both regions share one texture; the
		// atlas is loaded only after both regions are added.
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);
		
		
		this.mAutoParallaxBackgroundTexture.load();

		// Black clear colour with a parallax change of 3 per second; each entity's factor scales
		// that value, so the mid layer at -20 moves twice as fast as the back layer at -10.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// y is CAMERA_HEIGHT minus the image height, so the image's bottom edge meets the bottom
		// of the screen; the mid layer is lifted a further 64 pixels.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		this.autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-20.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 64, this.mParallaxLayerMid, vertexBufferObjectManager)));
		scene.setBackground(this.autoParallaxBackground);

		
		
		try {
			final TMXLoader tmxLoader = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, this.getVertexBufferObjectManager());
			this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao2.tmx");
					
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
				}
			});
		} catch (final TMXLoadException e) {
		}
		
		
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Moved 96 pixels up; as a child of the scene it draws in front of the parallax
		// background.
		this.tmxLayer.setPosition(0, -96);
		scene.attachChild(tmxLayer);
		
		
	}
	@Override
	public void putEnd() {
		// With 23, the hydrant trigger gives 1 star below 20, 2 stars at 20 or 21 and 3 stars at
		// 22 or 23.
		this.totalDeOssos = 23;
		
		// Invisible 10x460 trigger at x 13800; on each frame the dog overlaps it while onFinal is
		// false, it sets the background's change per second to 0, runs finalPresentation and hides
		// the HUD. The cast needs the background set in colocarBackground.
		Rectangle finalPoint = new Rectangle(13800f, 0f, 10f, 460F, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && !onFinal)
				{	((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(0f);
					finalPresentation();
					hud.setVisible(false);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);
		
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292f, stageScene, this);
		
		
		// 3x50 trigger at x 14015 (13800 + 215), from y 410 down to the ground line at 460; all
		// three triggers and the hydrant are placed relative to finalPoint.
		Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215f, 410f, 3f, 50f, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				if(collidesWith(dog) && !onHidrante)
				{
					// Set first so the scoring block runs only once; later overlapping frames fall
					// to the else branch. Example: score 21 fails 21 < 20 and passes 21 < 22,
					// giving 2 stars.
					onHidrante = true;
					dog.urinar();
					if(textoScore.getScore() < totalDeOssos-3)
					{
						stars = 1;
					} else if(textoScore.getScore() < totalDeOssos-1)
					{
						stars = 2;
					} else{
						stars = 3;
					}
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage11.this, Stage12.class);
					// escreverResultados reads stars, so it has to follow the branch above.
					escreverResultados();
				} else if(collidesWith(dog) && ! dog.isAnimationRunning())
				{
					finalPresentation();
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);
		
		// Trigger at x 14600 (13800 + 800) from y 0 to 500; once onHidrante is set it calls
		// dog.parar on every overlapping frame.
		Rectangle refFinal = new Rectangle(finalPoint.getX() + 800f, 0f, 3f, 500f, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				if(collidesWith(dog) && onHidrante)
				{
					dog.parar();
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refFinal.setVisible(false);
		stageScene.attachChild(refFinal);
		
		
	}
	@Override
	public void escreverResultados() {
		// The keys 2 and 11 match the world2 package and this class's number; Stage12 writes 2 and
		// 12.
		DadosInternos.getInstancia().setInfoStages(2, 11, stars, textoScore.getScore(), this);
	}
	
	
	
}
