/*
 * Lays out another world2 level as a Stage subclass, with the same flow as its sibling. The
 * colocar methods drop pigeon, bones, platforms, ground, bombs and enemy birds into stageScene at
 * fixed x positions. The background is a parallax of two layers plus the first layer of
 * tmx/chao2.tmx. putEnd fixes totalDeOssos at 25 and chains three hidden triggers past x 13200:
 * the first freezes scrolling and presents the ending, the second scores stars once at the golden
 * hydrant and records them, and the third halts the dog. Here the score sprite gets
 * CrazyDog.class, not a stage class.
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
import projection.crazydog.CrazyDog;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.Stage;

public class Stage12 extends Stage{

	
	/**
	 * Only the map's layer 0 is used, held in tmxLayer once colocarBackground has run.
	 */
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	
	
	/**
	 * Atlas and regions for the two parallax images, built and loaded inside colocarBackground.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	
	
	/* ----------- métodos abstratos definidos ---------------- */	
	
	@Override
	public void colocarPombo() {
		// Same pigeon setup as Stage11: spawned at x 200, y 20, with iniciarAtaque(2400) called
		// right away on the returned object.
		ControladorDeSprites.putPombo(200f, 20 , dog, stageScene, this, physicsWorld).iniciarAtaque(2400);
		
	}
	@Override
	public void colocarOssos() {
		// The third arguments here sum to 25, the totalDeOssos set in putEnd, so editing a row
		// here moves the star thresholds as well.
		ControladorDeOssos.putLinhaN(1050f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1350f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1650f, 170, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(2400f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(3800f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4200f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4600f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(5050f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5350f, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5650f, 170, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		// These rows at y 80 line up with the platforms at x 6000, 6400 and 6700, which sit at y
		// 170.
		ControladorDeOssos.putLinhaN(6150f, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6450f, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6750f, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		// The same pattern is used here, with the platforms at 9900 and 10400.
		ControladorDeOssos.putLinhaN(9950f, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10450f, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(11300f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(11700f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(12800f, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
	}
	@Override
	public void colocarPlataformas() {
		// The platforms come in groups with open ground between them, from 1500 to 2800, from 3300
		// to 5000 and from 7200 to 8400; the birds and some of the bombs are placed in those
		// stretches.
		ControladorDeSprites.putPlataforma(1000f, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1500f, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(2800f, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(3300f, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(5000f, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(5500f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(6000f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(6400f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(6700f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(7200f, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(8400f, 290, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(8900f, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9400f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9900f, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(10400f, 170, stageScene, dog, this, physicsWorld);
		
	}
	@Override
	public void colocarSolos() {
		// Ground from x 0 out to 14200 at y 460; refFinal at 14000 falls inside it, so the dog is
		// stopped while it still has floor under it.
		ControladorDeSolo.put(0f, 460f, 14200f, stageScene, dog, physicsWorld);
		
	}
	@Override
	public void colocarBarreiras() {
		// Bombs at y 325: one at 600, before the first platform at 1000, two in the 7200 to 8400
		// gap, and one at 11000, after the last platform.
		ControladorDeSprites.putBomba(600f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(7800f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(8100f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(11000f, 325, stageScene, dog, this);
	}
	
	public void colocarPassaros()
	{
		
		ControladorDeSprites.putPassaroInimigo(2100f, 200f, 3, stageScene, dog, this);
		ControladorDeSprites.putPassaroInimigo(2400f, 200f, 3, stageScene, dog, this);
		ControladorDeSprites.putPassaroInimigo(12500f, 200f, 3, stageScene, dog, this);
	}
	
	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);
		// Packed at atlas row 480 under the back image at row 0; the single load call follows both
		// region creations.
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);
		
		
		this.mAutoParallaxBackgroundTexture.load();

		// The parallax advances by 3 per second; the back entity's factor of -10 and the mid
		// entity's factor of -20 make the mid layer scroll twice as fast.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// The mid sprite is lifted 64 pixels above the screen bottom, and its entity is also
		// stored in the inherited parallaxMeio field.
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
		// Raised 96 pixels before being attached, so it is drawn over the parallax background.
		this.tmxLayer.setPosition(0, -96);
		scene.attachChild(tmxLayer);
		
		
	}
	@Override
	public void putEnd() {
		// With 25, scores up to 22 earn 1 star, 23 or 24 earn 2, and only a full 25 earns 3.
		this.totalDeOssos = 25;
		
		// 10x460 hidden trigger at x 13200. While the dog overlaps it and onFinal is false, it
		// stops the parallax, calls finalPresentation and hides the HUD, and it does this on every
		// such frame.
		Rectangle finalPoint = new Rectangle(13200f, 0f, 10f, 460F, getVertexBufferObjectManager())
		{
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
		
		
		// 3x50 trigger at x 13415 (13200 + 215) whose bottom meets the ground at y 460, just past
		// the hydrant placed at 13330.
		Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215f, 410f, 3f, 50f, getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				if(collidesWith(dog) && !onHidrante)
				{
					// Raised before anything else so urinar, the star choice, putScore and the
					// results write happen once. Example: a score of 24 fails 24 < 23 and passes
					// 24 < 25, giving 2 stars.
					onHidrante = true;
					dog.urinar();
					if(textoScore.getScore() < totalDeOssos-2)
					{
						stars = 1;
					} else if(textoScore.getScore() < totalDeOssos)
					{
						stars = 2;
					} else{
						stars = 3;
					}
					// CrazyDog.class is passed where Stage11 passes Stage12.class.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage12.this, CrazyDog.class);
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
		
		// At x 14000 (13200 + 800) across y 0 to 500; it calls dog.parar only after the hydrant
		// trigger has set onHidrante.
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
		// Stores stars and score under 2 and 12; it is called after stars is assigned in the
		// hydrant trigger.
		DadosInternos.getInstancia().setInfoStages(2, 12, stars, textoScore.getScore(), this);
	}
	
	
	
}
