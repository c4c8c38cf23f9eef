/*
 * Builds a longer stage on the same Stage base: the colocar methods lay eight floor segments,
 * eight holes, six bone rows, three bombs and eleven platforms, colocarBackground sets the
 * two-layer auto parallax and the chao.tmx map, and putEnd places three invisible trigger strips
 * from x 9400. Shared state is read from and written to Stage fields such as stageScene, dog, hud,
 * textoScore, onFinal, onHidrante and stars. The hydrant strip sets onHidrante, chooses the stars,
 * shows the score with Stage06.class as the next stage and saves the result. Only once onHidrante
 * is set does the last strip stop the dog.
 */
package world1;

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

public class Stage05 extends Stage {

	/**
	 * Holds both parallax images, the back one at y 79 and the mid one at y 559.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;

	//*********************[ baby dog method ]*********************//
	// ------> override methods to init the stage
	// -> position of the floor
	public void colocarSolos() {
		// All floor segments sit at y 460; several are short steps of width 100 between holes.
		ControladorDeSolo.put(0, 460, 1400, this.stageScene, this.dog,
				this.physicsWorld);
		ControladorDeSolo.put(1700, 460, 100, this.stageScene, this.dog,
				this.physicsWorld);
		ControladorDeSolo.put(2100, 460, 2000, this.stageScene, this.dog,
				this.physicsWorld);

		ControladorDeSolo.put(4400, 460, 700, this.stageScene, this.dog,
				this.physicsWorld);
		ControladorDeSolo.put(5400, 460, 900, this.stageScene, this.dog,
				this.physicsWorld);
		ControladorDeSolo.put(6600, 460, 1800, this.stageScene, this.dog,
				this.physicsWorld);

		ControladorDeSolo.put(8700, 460, 100, this.stageScene, this.dog,
				this.physicsWorld);
		ControladorDeSolo.put(9100, 460, 2000, this.stageScene, this.dog,
				this.physicsWorld);

		// buracos
		ControladorDeSprites.putBuraco(1400, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(1800, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(2200, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(4100, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(5100, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(6300, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(8400, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(8800, 460 + 20, this.stageScene,
				this.dog, this, 1);
	}

	// -> linha de ossos
	public void colocarOssos() {
		// The third arguments add up to 2 + 2 + 3 + 3 + 3 + 3 = 16, the figure putEnd stores in
		// totalDeOssos for the star thresholds; x is written as a base plus an offset, e.g. 2600 +
		// 580 = 3180.
		ControladorDeOssos.putLinhaN(800, 190, 2, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1200, 190, 2, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2600 + 580, 80, 3, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4000 + 1180, 300, 3, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5000 + 1380, 300, 3, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7000 + 780, 80, 3, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);

	}

	// barreiras
	public void colocarBarreiras() {
		// Ground bomb at 460 - 135 = 325, above the floor line; the next two hang much higher, at
		// y 40 and 80.
		ControladorDeSprites.putBomba(1100, 460 - 135, this.stageScene,
				this.dog, this);
		ControladorDeSprites
				.putBomba(7000 + 230, 40, this.stageScene, this.dog, this);
		// A different obstacle kind from putBomba, placed at x 8100.
		ControladorDeSprites.putBombaBalao(8000 + 100, 80, this.stageScene, this.dog, this);
	}

	// -> platforms
	public void colocarPlataformas() {
		// Eleven platforms alternate mostly between heights 290 and 170, with one at 140.
		ControladorDeSprites.putPlataforma(2600, 290, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(3100, 170, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(3600, 290, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(4100, 170, this.stageScene,
				this.dog, this, this.physicsWorld);
		
		ControladorDeSprites.putPlataforma(4800, 290, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(5400, 290, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(6000, 290, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(6300, 140, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(6600, 290, this.stageScene,
				this.dog, this, this.physicsWorld);

		ControladorDeSprites.putPlataforma(7100, 170, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(7700, 170, this.stageScene,
				this.dog, this, this.physicsWorld);
	}

	// -> scene background
	public void colocarBackground(final Scene scene) {
		VertexBufferObjectManager vbom = this.getVertexBufferObjectManager();
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"parallax_background.png", 0, 79);

		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"parallax_mid.png", 0, 559);

		this.mAutoParallaxBackgroundTexture.load();
		// Black clear color and a change of 3 per second; the back layer's factor 0 keeps it
		// still, the mid layer's -30 scrolls it.
		this.autoParallaxBackground = new AutoParallaxBackground(0f, 0f, 0f, 3f);
		// Bottom-aligned: y is CAMERA_HEIGHT minus the region height.
		this.autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0,
						CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack, this
								.getVertexBufferObjectManager())));
		// Stored in the Stage field parallaxMeio, 50 pixels higher than the back layer.
		this.autoParallaxBackground
				.attachParallaxEntity(this.parallaxMeio = new ParallaxBackground.ParallaxEntity(
						-30.0f, new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerMid.getHeight() - 50,
								this.mParallaxLayerMid, vbom)));
		scene.setBackground(this.autoParallaxBackground);

		// Load the tile map
		try {
			// Map textures use premultiplied alpha, unlike the plain BILINEAR atlas above.
			this.mTMXTiledMap = new TMXLoader(this.getAssets(),
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA, vbom)
					.loadFromAsset("tmx/chao.tmx");

			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		} catch (final TMXLoadException tmxle) {
		}
		// Only the first map layer is used, shifted up by 96.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(0, -96);
		scene.attachChild(this.tmxLayer);
	}

	@Override
	public void putEnd() {
		// Matches the sixteen bones laid in colocarOssos; the star thresholds below are derived
		// from it.
		this.totalDeOssos = 16;
		// Invisible 10-wide, 460-tall strip at x 9400; the hydrant and the other triggers take
		// their x from it.
		final Rectangle finalPoint = new Rectangle(9400, 0, 10, 460,
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// On contact it freezes the parallax, calls finalPresentation and hides the HUD;
				// onFinal is only read here.
				if (this.collidesWith(Stage05.this.dog)
						&& !Stage05.this.onFinal) {
					((AutoParallaxBackground) Stage05.this.stageScene
							.getBackground()).setParallaxChangePerSecond(0);
					Stage05.this.finalPresentation();
					Stage05.this.hud.setVisible(false);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		this.stageScene.attachChild(finalPoint);
		// Hydrant at 9400 + 130 = 9530, y 480 - 188 = 292.
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 480 - 188,
				this.stageScene, this);

		// 3x50 strip at 9400 + 215 = 9615 and y 410, bottom on the floor line at 460.
		final Rectangle refHidranteDeOuro = new Rectangle(
				finalPoint.getX() + 215, 410, 3, 50,
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// Setting onHidrante first makes this branch run once and arms refFinal; later
				// contact while the dog has no animation running calls finalPresentation again.
				if (this.collidesWith(Stage05.this.dog)
						&& !Stage05.this.onHidrante) {
					Stage05.this.onHidrante = true;
					// Stars by score with 16 bones: 12 or less gives 1 (below 16 - 3 = 13), 13 or
					// 14 give 2 (below 15), 15 or 16 give 3.
					Stage05.this.dog.urinar();

					// ajustando numero de estrelas
					if (Stage05.this.textoScore.getScore() < Stage05.this.totalDeOssos - 3)
						Stage05.this.stars = 1;
					else if (Stage05.this.textoScore.getScore() < Stage05.this.totalDeOssos - 1)
						Stage05.this.stars = 2;
					else
						Stage05.this.stars = 3;

					// calculo ativo
					ControladorDeSprites.putScore(Stage05.this.camera
							.getCenterX(), Stage05.this.stars,
							Stage05.this.stageScene,
							Stage05.this.dog, Stage05.this, Stage06.class);
					// Runs after stars is chosen, because escreverResultados saves it.
					Stage05.this.escreverResultados();
				} else if (this.collidesWith(Stage05.this.dog)
						&& !Stage05.this.dog.isAnimationRunning())
					Stage05.this.finalPresentation();
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		this.stageScene.attachChild(refHidranteDeOuro);

		// Last strip at 800 + 9400 = 10200; it stops the dog only after onHidrante is set.
		final Rectangle refFinal = new Rectangle(800 + finalPoint.getX(), 0, 3,
				500, this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				if (this.collidesWith(Stage05.this.dog)
						&& Stage05.this.onHidrante)
					Stage05.this.dog.parar();
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refFinal.setVisible(false);
		this.stageScene.attachChild(refFinal);
	}

	@Override
	public void escreverResultados() {
		// The 1 and 5 match the package world1 and this stage's number; stars comes from the
		// hydrant trigger that calls this method.
		DadosInternos.getInstancia().setInfoStages(1, 5, this.stars,
				this.textoScore.getScore(), this);

	}
}
