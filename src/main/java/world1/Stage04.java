/*
 * Builds a stage as a Stage subclass: the overridden colocar methods lay floor segments, holes,
 * bone rows, bombs, a trampoline, a button pickup and platforms along x, colocarBackground sets a
 * two-layer auto parallax and a tile map, and putEnd places three invisible trigger strips near x
 * 9500 that end the run. Shared state lives in Stage fields such as stageScene, dog, hud,
 * textoScore, onFinal and onHidrante. The hydrant trigger sets onHidrante, which arms the last
 * trigger to stop the dog, and it picks the star count that escreverResultados saves.
 * Stage05.class is handed on as the stage that follows.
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

public class Stage04 extends Stage {

	/**
	 * Holds both parallax images, the back one at y 79 and the mid one at y 559 inside this one
	 * texture.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Region for the button pickup; loadOtherResources must run before colocarOutrasCoisas, which
	 * builds the sprite from it.
	 */
	private ITextureRegion bDRegiao;
	private BitmapTextureAtlas bDTextureAtlas;
	private TMXTiledMap mTMXTiledMap;
	/**
	 * First layer of tmx/chao.tmx, attached to the scene as floor art.
	 */
	private TMXLayer tmxLayer;

	//Resources
	public void loadOtherResources() {
		// An 82x81 atlas that holds only the dogButton image at its origin; load() comes after the
		// region is created so that image is part of the upload.
		this.bDTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				82, 81, TextureOptions.BILINEAR);
		this.bDRegiao = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bDTextureAtlas, this, "dogButton.png",
						0, 0);
		this.bDTextureAtlas.load();
	}

	//*********************[ baby dog method ]*********************//
	// ------> override methods to init the stage
	// -> position of the floor
	public void colocarSolos() {
		// Every floor segment sits at y 460; the gaps between them are where the holes below go.
		ControladorDeSolo.put(0, 460, 4000, this.stageScene, this.dog,
				super.physicsWorld);
		ControladorDeSolo.put(4300, 460, 1000, this.stageScene, this.dog,
				super.physicsWorld);
		ControladorDeSolo.put(5600, 460, 300, this.stageScene, this.dog,
				super.physicsWorld);
		ControladorDeSolo.put(6200, 460, 300, this.stageScene, this.dog,
				super.physicsWorld);
		ControladorDeSolo.put(6800, 460, 300, this.stageScene, this.dog,
				super.physicsWorld);
		ControladorDeSolo.put(7400, 460, 600, this.stageScene, this.dog,
				super.physicsWorld);
		ControladorDeSolo.put(8300, 460, 8000, this.stageScene, this.dog,
				super.physicsWorld);
		// Each hole starts where the floor segment before it ends, reading the third argument of
		// ControladorDeSolo.put as a width: 0 + 4000 = 4000, 4300 + 1000 = 5300, through 7400 +
		// 600 = 8000. The y of 460 + 20 puts them 20 below the floor line.
		ControladorDeSprites.putBuraco(4000, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(5300, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(5900, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(6500, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(7100, 460 + 20, this.stageScene,
				this.dog, this, 1);
		ControladorDeSprites.putBuraco(8000, 460 + 20, this.stageScene,
				this.dog, this, 1);
	}

	// -> linha de ossos
	public void colocarOssos() {
		// The third arguments add up to 2 + 3 + 2 + 2 + 2 = 11, the same figure putEnd stores in
		// totalDeOssos for the star thresholds, so the two numbers are tied.
		ControladorDeOssos.putLinhaN(1180, 190, 2, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3050, 60, 3, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3500, 190, 2, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7800, 190, 2, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8300, 80, 2, this.stageScene,
				this.dog, this.textoScore, this.ossoRegiao, this);

	}

	// barreiras
	public void colocarBarreiras() {
		// All six bombs share y 460 - 135 = 325, a fixed offset above the floor line; the first
		// two stand only 140 apart.
		ControladorDeSprites.putBomba(2900, 460 - 135,
				this.stageScene, this.dog, this);
		ControladorDeSprites.putBomba(3040, 460 - 135,
				this.stageScene, this.dog, this);
		ControladorDeSprites.putBomba(3700, 460 - 135, this.stageScene,
				this.dog, this);
		ControladorDeSprites.putBomba(5700, 460 - 135, this.stageScene,
				this.dog, this);
		ControladorDeSprites.putBomba(6300, 460 - 135, this.stageScene,
				this.dog, this);
		ControladorDeSprites.putBomba(6900, 460 - 135, this.stageScene,
				this.dog, this);
	}

	// -> other objects
	public void colocarOutrasCoisas() {
		// trampolin
		ControladorDeSprites.putTrampolin(4500, 460 + 20, this.stageScene,
				this.dog, this);
		// button dog
		final Sprite bD = new Sprite(4700, 160, this.bDRegiao,
				this.getVertexBufferObjectManager()) {
			@Override
			public void onManagedUpdate(final float pSecondsElapsed) {
				// Fires once: the pickup hides itself on first contact, and the isVisible check
				// keeps later frames from growing the dog again or adding another HUD button.
				if (this.collidesWith(Stage04.this.dog) && this.isVisible()) {
					ControladorDeSprites.putButtonSuperDog(Stage04.this.dog,
							Stage04.this.hud, Stage04.this);
					Stage04.this.dog.crescer(Stage04.this.hud);
					this.setVisible(false);
				}
			}
		};
		// Drawn at 60% of the region's size.
		bD.setScale(.6f);
		this.stageScene.attachChild(bD);
	}

	// -> platforms
	public void colocarPlataformas() {
		ControladorDeSprites.putPlataforma(1500, 290, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(2000, 230, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(2500, 170, this.stageScene,
				this.dog, this, this.physicsWorld);

		ControladorDeSprites.putPlataforma(8200, 290, this.stageScene,
				this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(8700, 290, this.stageScene,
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
		// Black clear color and a change of 3 per second; each entity's factor scales that rate,
		// so the back layer (factor 0) stays still while the mid layer (-30) scrolls. putEnd sets
		// the rate to 0 to halt it.
		this.autoParallaxBackground = new AutoParallaxBackground(0f, 0f, 0f,
				3f);
		// Bottom-aligned: y is CAMERA_HEIGHT minus the region height.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
				0.0f, new Sprite(0, CAMERA_HEIGHT
						- this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack,
						this.getVertexBufferObjectManager())));
		// Stored in the Stage field parallaxMeio and drawn 50 pixels higher than the
		// bottom-aligned back layer.
		this.autoParallaxBackground
				.attachParallaxEntity(this.parallaxMeio = new ParallaxBackground.ParallaxEntity(
						-30.0f, new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerMid.getHeight() - 50,
								this.mParallaxLayerMid, vbom)));
		scene.setBackground(autoParallaxBackground);

		// Load the tile map
		try {
			// Map textures use premultiplied alpha, unlike the plain BILINEAR atlases above.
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
		// Matches the eleven bones laid in colocarOssos; the star thresholds below are derived
		// from it.
		this.totalDeOssos = 11;
		// Invisible 10-wide, 460-tall strip at x 9500; the hydrant and the other two triggers take
		// their x from it.
		Rectangle finalPoint = new Rectangle(9500, 0, 10, 460,
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// On contact it freezes the parallax, runs finalPresentation and hides the HUD;
				// this override only reads onFinal and never sets it.
				if (this.collidesWith(Stage04.this.dog)
						&& !Stage04.this.onFinal) {
					((AutoParallaxBackground) Stage04.this.stageScene
							.getBackground()).setParallaxChangePerSecond(0);
					Stage04.this.finalPresentation();
					Stage04.this.hud.setVisible(false);

				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		this.stageScene.attachChild(finalPoint);
		// Hydrant at 9500 + 130 = 9630, y 480 - 188 = 292.
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 480 - 188,
				this.stageScene, this);

		// 3x50 strip at 9500 + 215 = 9715 and y 410, so its bottom lies on the floor line at 460.
		Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215,
				410, 3, 50, this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// Setting onHidrante first makes this branch run once and arms refFinal; on later
				// frames, contact while the dog has no animation running calls finalPresentation
				// again.
				if (this.collidesWith(Stage04.this.dog)
						&& !Stage04.this.onHidrante) {
					Stage04.this.onHidrante = true;
					// Stars by score with 11 bones: 7 or less gives 1 (below 11 - 3 = 8), 8 or 9
					// give 2 (below 10), 10 or 11 give 3.
					Stage04.this.dog.urinar();
					// ajustando numero de estrelas
					if (Stage04.this.textoScore.getScore() < Stage04.this.totalDeOssos - 3)
						Stage04.this.stars = 1;
					else if (Stage04.this.textoScore.getScore() < Stage04.this.totalDeOssos - 1)
						Stage04.this.stars = 2;
					else
						Stage04.this.stars = 3;

					// calculo ativo
					ControladorDeSprites.putScore(Stage04.this.camera
							.getCenterX(), Stage04.this.stars,
							Stage04.this.stageScene,
							Stage04.this.dog, Stage04.this, Stage05.class);
					// Saves only after stars is chosen, since escreverResultados reads it.
					Stage04.this.escreverResultados();
				} else if (this.collidesWith(Stage04.this.dog)
						&& !Stage04.this.dog.isAnimationRunning())
					Stage04.this.finalPresentation();
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		this.stageScene.attachChild(refHidranteDeOuro);

		// Last strip at 800 + 9500 = 10300; it stops the dog only once the hydrant trigger has set
		// onHidrante.
		Rectangle refFinal = new Rectangle(800 + finalPoint.getX(), 0, 3, 500,
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				if (this.collidesWith(Stage04.this.dog)
						&& Stage04.this.onHidrante)
					Stage04.this.dog.parar();
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refFinal.setVisible(false);
		this.stageScene.attachChild(refFinal);
	}

	public void escreverResultados() {
		// The 1 and 4 match the package world1 and this stage's number; the score saved is the one
		// at the moment the hydrant is reached.
		DadosInternos.getInstancia().setInfoStages(1, 4, this.stars,
				this.textoScore.getScore(), this);
	}

}
