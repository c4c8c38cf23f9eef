/*
 * Builds one level of the side-scrolling game by filling a scene with its pieces. These are a
 * pigeon, rows of bones, platforms, ground strips with holes between them, bombs, a hydrant, a
 * two-layer auto-scrolling background over a tiled ground map, and a hidden finish sequence. The
 * placement overrides pass fixed world coordinates to static helpers that share stageScene, dog,
 * this and, where bodies are needed, physicsWorld. putEnd chains three invisible rectangles that
 * test the dog every frame through the inherited flags onFinal and onHidrante. It then rates the
 * run in stars, hands Stage7.class to putScore and saves the result through escreverResultados.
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

public class Stage6 extends Stage{
	
	/**
	 * Filled in by colocarBackground: one atlas holds both parallax images, and tmxLayer is the
	 * first layer of the loaded ground map.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	@Override
	public void colocarPombo() {
		ControladorDeSprites.putPombo(200f, 20f, dog, stageScene, this, physicsWorld).iniciarAtaque(2400);
	}

	@Override
	public void colocarOssos() {
	// Rows sit at two heights, y 80 and y 190. The rows at 1650, 2150, 2650, 9150 and 9650 start
	// 50 past the platforms at 1600, 2100, 2600, 9100 and 9600, all of which use y 170.
	ControladorDeOssos.putLinhaN(1650, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
		
	ControladorDeOssos.putLinhaN(2150, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
	
	ControladorDeOssos.putLinhaN(2650, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
		
	ControladorDeOssos.putLinhaN(4500, 190, 4, stageScene, dog, textoScore, ossoRegiao, this);
		
	ControladorDeOssos.putLinhaN(4900, 190, 4, stageScene, dog, textoScore, ossoRegiao, this);
	ControladorDeOssos.putLinhaN(5450, 190, 3, stageScene, dog, textoScore, ossoRegiao, this);
	ControladorDeOssos.putLinhaN(6200, 190, 4, stageScene, dog, textoScore, ossoRegiao, this);
		
	ControladorDeOssos.putLinhaN(9150, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
	ControladorDeOssos.putLinhaN(9650, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
	
	ControladorDeOssos.putLinhaN(11700, 190, 4, stageScene, dog, textoScore, ossoRegiao, this);
	ControladorDeOssos.putLinhaN(12100, 190, 4, stageScene, dog, textoScore, ossoRegiao, this);
	ControladorDeOssos.putLinhaN(12700, 190, 4, stageScene, dog, textoScore, ossoRegiao, this);
	}

	@Override
	public void colocarPlataformas() {
		// Platform y values step by 60 (290, 230, 170), as in the run 600 → 1100 → 1600.
		ControladorDeSprites.putPlataforma(600, 290, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(1100, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(1600, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2100, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2600, 170, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(5400, 290, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(7600, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(8100, 290, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(8600, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9100, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9600, 170, stageScene, dog, this, physicsWorld);
	}

	@Override
	public void colocarSolos() {
		// All strips share y 460. Adding the third argument to the x gives the next hole's x: 0 +
		// 2900 = 2900 is the first putBuraco, and the next strip starts 300 further on, at 3200.
		ControladorDeSolo.put(0, 460, 2900, stageScene, dog, physicsWorld);
		
		ControladorDeSolo.put(3200, 460, 100, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(3600, 460, 2100, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(6000, 460, 600, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(6900, 460, 4200, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(11400, 460, 2700, stageScene, dog, physicsWorld);
		
		// Holes sit at y 480, below the ground line at 460. Each x equals one strip's x plus its
		// third argument, for example 3600 + 2100 = 5700 and 6900 + 4200 = 11100.
		ControladorDeSprites.putBuraco(2900, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(3300, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(5700, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(6600, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(11100, 480, stageScene, dog, this, 2);
	}

	@Override
	public void colocarBarreiras() {
		// Bombs use y 325 in two pairs, 400 and 500 apart.
		ControladorDeSprites.putBomba(3800, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(4200, 325, stageScene, dog, this);
		
		ControladorDeSprites.putBomba(10200, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(10700, 325, stageScene, dog, this);
		
	}

	@Override
	public void colocarOutrasCoisas() {
		// The regular hydrant; the golden one is placed separately in putEnd through
		// HidranteDourado.
		ControladorDeSprites.putHidrante(7300, 280, stageScene, dog, this);
		
	}

	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		/* Auto parallax background */
		{
			// The 1280×960 atlas stacks the back image at row 0 and the middle image from row 480,
			// so the back image has to fit in the top 480 rows or the regions overlap.
			this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);
			this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);
			this.mParallaxLayerMid  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);
			
			// load() comes after both regions are registered on the atlas.
			this.mAutoParallaxBackgroundTexture.load();

			// Uses a black clear colour and a parallax change of 3 per second, so the layers
			// scroll with no camera input until the first trigger in putEnd sets the change to 0.
			this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
			// Factor −10 here and −20 for the middle layer, so the middle layer moves twice as far
			// per unit of change. Subtracting each sprite's height from CAMERA_HEIGHT puts its
			// bottom edge on the screen bottom, and the middle layer is raised a further 64.
			autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
			
			// The middle entity is also kept in the inherited parallaxMeio field.
			autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-20.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 64f, this.mParallaxLayerMid, vertexBufferObjectManager)));
			
			scene.setBackground(this.autoParallaxBackground);
		}

		try {
			// Map tiles use premultiplied-alpha bilinear filtering.
			final TMXLoader tmxLoader = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, this.getVertexBufferObjectManager());
			this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao2.tmx");
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} catch (final TMXLoadException tmxle) {
		}

		// Only the first map layer is used. It is shifted by −96 in y and attached after
		// setBackground, so it draws over the parallax layers.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		tmxLayer.setPosition(0, -96);
		
		scene.attachChild(tmxLayer);
	}

	@Override
	public void putEnd() {
		// With 19, the rating below gives 1 star under 16 bones, 2 stars for 16 or 17, and 3 stars
		// for 18 or more.
		this.totalDeOssos = 19;
		// Invisible 10×460 trigger at x 12900. While onFinal is false, a touch by the dog stops
		// the scroll, starts finalPresentation and hides the HUD. The cast relies on the scene
		// background being the AutoParallaxBackground from colocarBackground.
		final Rectangle finalPoint = new Rectangle(12900, 0, 10, 460, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && !onFinal){
					((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(0);
					finalPresentation();
					hud.setVisible(false);
				}
				// The super call keeps the rectangle's own update running after the check.
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);
		
		//colocando hidrante dourado
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292, stageScene, this);
		
		// The golden hydrant goes at 12900 + 130 = 13030, and this 3×50 strip sits at 12900 + 215
		// = 13115, spanning y 410–460. The first contact sets onHidrante, so urinating, rating,
		// scoring and saving happen once. Later contacts re-run finalPresentation only when the
		// dog's animation has stopped.
		Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+215, 410f, 3, 50, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && !onHidrante){
					onHidrante = true;
					dog.urinar();
					if(textoScore.getScore() < totalDeOssos - 3){
						stars = 1;
					}else if(textoScore.getScore() < totalDeOssos - 1){
						stars = 2;
					}else{
						stars = 3;
					}
					// Passes the camera centre x, the stars and Stage7.class, the next class in
					// this package's numbering.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage6.this, Stage7.class);
					escreverResultados();
				}else if(collidesWith(dog) && !dog.isAnimationRunning()){
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);
		
		// Strip at 12900 + 800 = 13700 that calls parar() on the dog only once onHidrante is true,
		// so it does nothing before the hydrant strip is reached.
		Rectangle refFinal = new Rectangle(finalPoint.getX() + 800, 0, 3, 500, getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && onHidrante){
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
		// Saves under the pair (2, 6), which matches the package world2 and this class's number.
		// It runs right after stars is set on the hydrant strip, so it stores the current rating.
		DadosInternos.getInstancia().setInfoStages(2, 6, stars, textoScore.getScore(), this);
	}

}
