/*
 * Builds the ninth stage of world 2 on top of Stage. The colocar… overrides place bones,
 * platforms, ground pieces with holes, four bombs and a pigeon at fixed scene coordinates, and
 * colocarBackground adds a two-layer auto-scrolling parallax background and a TMX ground layer.
 * putEnd lays three invisible triggers that use the inherited onFinal and onHidrante flags to run
 * the end presentation, score at the golden hydrant and then stop the dog, in that order along the
 * x axis. escreverResultados saves the result, and Stage10 is handed on as the next stage.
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

/**
 * Classe:  Stage9
 * 
 * Descrição: Representa a nona fase do mundo 2 dentro do aplicativo. É usada para construir, 
 * 			administrar e organizar a fase. Por isso, nela contém, fundamentalmente, o background, 
 * 			os ossos, quatro bombas, os buracos, as plataformas e um pombo.
 * 
 */

public class Stage9 extends Stage {
	
	// ===========================================================
	// Atributos
	// ===========================================================
	
	/**
	 * Depósitos de Texturas.
	 */
	
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;

	/**
	 * Regiões de camadas do Background.
	 */
	private ITextureRegion mParallaxLayerBack;
	/**
	 * Mid layer region, kept in the lower half of the shared atlas starting at row 480.
	 */
	private ITextureRegion mParallaxLayerMid;

	/**
	 * Mapa tilemap do AndEngine.
	 */
	private TMXTiledMap mTMXTiledMap;

	/**
	 * First layer of the TMX map, held in this field once it has been attached to the scene.
	 */
	private TMXLayer tmxLayer;

	// ===========================================================
	// Métodos
	// ===========================================================
	
	@Override
	public void colocarPombo() {
		// The pigeon starts at (200, 20), and its attack begins immediately with 2400 passed to
		// iniciarAtaque.
		ControladorDeSprites.putPombo(200, 20, dog, stageScene, this, physicsWorld).iniciarAtaque(2400);
	}

	/**
	 * The third arguments of the fifteen calls are 3, 1, 1, 2, 1, 2, 2, 1, 1, 1, 2, 2, 2, 1 and 2,
	 * summing to 24, the totalDeOssos set in putEnd; the two must change together for the star
	 * thresholds to stay meaningful.
	 */
	@Override
	public void colocarOssos() {
		ControladorDeOssos.putLinhaN(600, 190, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2550, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4350, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4700, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5450, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7200, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7600, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(9050, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10550, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(11050, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(11550, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(12050, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(12300, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(12700, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14500, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
	}

	/**
	 * Platform heights are drawn from 290, 230 and 170, added to the same physics world as the
	 * ground.
	 */
	@Override
	public void colocarPlataformas() {
		ControladorDeSprites.putPlataforma(2500, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(3800, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(4300, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(4900, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(5400, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(8000, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(8500, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9000, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9500, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(10000, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(10500, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(11000, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(11500, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(12000, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(13500, 170, stageScene, dog, this, physicsWorld);
	}

	/**
	 * Each hole begins where a ground piece ends: 0 + 900 = 900, 1200 + 100 = 1300, 1600 + 200 =
	 * 1800, 2100 + 3800 = 5900, 6200 + 300 = 6500, and 6800 + 6200 = 13000; the last piece covers
	 * 13300 to 18300, beyond all the end triggers.
	 */
	@Override
	public void colocarSolos() {
		ControladorDeSolo.put(0, 460f, 900f, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(1200, 460f, 100f, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(1600, 460f, 200f, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(2100, 460f, 3800f, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(6200, 460f, 300f, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(6800, 460f, 6200f, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(13300, 460f, 5000f, stageScene, dog, physicsWorld);
		ControladorDeSprites.putBuraco(900, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(1300, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(1800, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(5900, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(6500, 480, stageScene, dog, this, 2);
		ControladorDeSprites.putBuraco(13000, 480, stageScene, dog, this, 2);
	}

	/**
	 * Three bombs 300 px apart at x 3000, 3300 and 3600, and one at 7000, all at y 325 and all
	 * over solid ground.
	 */
	@Override
	public void colocarBarreiras() {
		ControladorDeSprites.putBomba(3000, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(3300, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(3600, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(7000, 325, stageScene, dog, this);
	}

	/**
	 * Loads the textures, attaches the parallax background, then adds the TMX ground layer to the
	 * scene.
	 */
	@Override
	public void colocarBackground(Scene scene) {
		
		/* Atribuindo var local. */
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

		/* Carregando Texturas do Background. */
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);
		// Back layer at the atlas origin; its image must fit in the 1280×480 band above the mid
		// layer.
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);
		// Loaded only after both regions have been placed.
		this.mAutoParallaxBackgroundTexture.load();

		/* Alocando background. */
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// The back sprite is bottom-aligned; with a factor of -10 against the mid layer's -20, it
		// moves half as fast as the mid layer.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// The mid sprite is raised 64 px from the bottom, and its entity is also stored in
		// parallaxMeio.
		autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-20.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 64, this.mParallaxLayerMid, vertexBufferObjectManager)));
		scene.setBackground(autoParallaxBackground);

		/* Alocando Chão. */
		try {
			// Loads the same ground map, tmx/chao2.tmx, with premultiplied-alpha bilinear
			// filtering.
			this.mTMXTiledMap = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, this.getVertexBufferObjectManager()).loadFromAsset("tmx/chao2.tmx");
			
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}

			});
		} catch (final TMXLoadException e) {
		}

		// Only the first map layer is used.
		tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);

		// Moved up 96 px before attaching.
		tmxLayer.setPosition(0, -96);
		scene.attachChild(tmxLayer);

	}

	@Override
	public void putEnd() {
		// 24 is the number of bones placed in colocarOssos, and the star cut-offs below subtract
		// from it.
		totalDeOssos = 24;
		// Invisible 10×460 trigger at x 14900 covering y 0 to 460, so contact happens at any
		// height.
		final Rectangle finalPoint = new Rectangle(14900, 0, 10, 460, getVertexBufferObjectManager()) {
			protected void onManagedUpdate(float pSecondsElapsed) {
				// On contact while onFinal is false, the scrolling background stops,
				// finalPresentation runs and the HUD is hidden.
				if (this.collidesWith(dog) && !onFinal) {
					((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(0);
					finalPresentation();
					hud.setVisible(false);
				}
				// super is called every frame so the rectangle's normal update still runs.
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);

		// Golden hydrant 130 px past the trigger, at x 15030, y 292.
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292, stageScene, this);

		// Scoring trigger at 14900 + 215 = 15115, 3 px wide, spanning y 410 to 460 on top of the
		// ground.
		final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215, 410, 3, 50, getVertexBufferObjectManager()) {

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {

				// Setting onHidrante first limits urinating, scoring and saving to a single
				// contact.
				if (this.collidesWith(dog) && !onHidrante) {
					onHidrante = true;

					dog.urinar();
					// With a total of 24, a score below 19 gives 1 star, 19 or 20 give 2, and 21
					// or more give 3.
					if (textoScore.getScore() < totalDeOssos - 5)
						stars = 1;
					else if (textoScore.getScore() < totalDeOssos - 3)
						stars = 2;
					else
						stars = 3;
					// Shows the score at the camera centre and names Stage10.class as the next
					// stage.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage9.this, Stage10.class);
					escreverResultados();
				} else if (this.collidesWith(dog) && !dog.isAnimationRunning()) {
					// Once scored, a frame where the dog still overlaps the trigger with no
					// animation running calls finalPresentation again.
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}

		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);

		// Invisible 3×500 rectangle at 14900 + 800 = 15700, still over the last ground piece that
		// ends at 18300.
		final Rectangle refFinal = new Rectangle(800 + finalPoint.getX(), 0, 3, 500, getVertexBufferObjectManager()) {

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {

				// Halts the dog only after onHidrante is set, so crossing this line before scoring
				// has no effect.
				if (this.collidesWith(dog) && onHidrante) {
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
		// Saves world 2, stage 9, the stars and the score through the DadosInternos singleton.
		DadosInternos.getInstancia().setInfoStages(2, 9, stars, textoScore.getScore(), this);
	}

}
