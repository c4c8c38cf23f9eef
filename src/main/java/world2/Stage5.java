/*
 * Builds the level that follows Stage4 through the same Stage hooks: placement helpers fill the
 * shared stageScene with a pigeon, bone rows, platforms, one continuous ground segment, bombs, two
 * hydrants, the parallax background with the tiled ground layer, and the end sequence. The end
 * sequence uses invisible trigger rectangles that check the inherited dog against the flags
 * onFinal and onHidrante. It rates the bone score against totalDeOssos, points the score display
 * at Stage6, and saves the result via DadosInternos.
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

public class Stage5 extends Stage {

	/**
	 * Created and loaded in colocarBackground; the back and middle parallax regions are both cut
	 * from it.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Layer 0 of the loaded tile map, shifted up and attached to the scene as the ground tiles.
	 */
	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;

	@Override
	public void colocarPombo() {
		// The attack is started on the pigeon object that putPombo returns.
		ControladorDeSprites.putPombo(200.0f, 20.0f, dog, stageScene, this,
				physicsWorld).iniciarAtaque(2400);
	}

	@Override
	public void colocarOssos() {
		// Several rows sit 50 px right of a platform's x (1650 by 1600, 9850 by 9800, 12050, 12550
		// and 13050 by 12000 to 13000), so they are reached from those platforms.
		ControladorDeOssos.putLinhaN(1650, 170, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(3000, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3400, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4600, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(5750, 80, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(6400, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6800, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(9850, 170, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(12050, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(12550, 170, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(13050, 170, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14100	, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
	}

	@Override
	public void colocarPlataformas() {
		// y 290, 230, 170 climb 60 px per 500 px in x, with a smaller y higher on screen. The runs
		// at 1100 and 8300 climb to 170 and then drop back to 230.
		ControladorDeSprites.putPlataforma(1100, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1600, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2100, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2600, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(5200, 290, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(8300, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(8800, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9300, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(9800, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(12000, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(12500, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(13000, 230, stageScene, dog, this, physicsWorld);
	}

	@Override
	public void colocarSolos() {
		// One segment from x 0 with third argument 17500 and no holes; the stop wall in putEnd at
		// 15300 lies inside it.
		ControladorDeSolo.put(0.0f, 460.0f, 17500.0f, stageScene, dog,
				physicsWorld);
	}

	@Override
	public void colocarBarreiras() {
		// The bombs share y 325; the one at 13450 comes right after the platform run ending at
		// 13000.
		ControladorDeSprites.putBomba(4900, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(7400, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(13450, 325, stageScene, dog, this);
	}

	@Override
	public void colocarOutrasCoisas() {
		// Stage5 overrides this hook and Stage4 does not; it places hydrants at x 4000 and 6100,
		// both at y 280.
		ControladorDeSprites.putHidrante(4000.0f, 280.0f, stageScene,
				dog, this);
		ControladorDeSprites.putHidrante(6100.0f, 280.0f, stageScene,
				dog, this);
	}

	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this
				.getVertexBufferObjectManager();
		// Back image at atlas origin, middle image at y 480 of the same 1280x960 atlas; load()
		// follows both region creations so both images are uploaded.
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);

		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture,
						this, "BackgroundW2.png", 0, 0);

		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture,
						this, "parallax_mid2.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();

		// Black clear colour with a parallax change of 3 per second, which the end strip sets to
		// 0.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);

		// Factors -10 and -20 make the middle layer move twice as far as the back one. Each sprite
		// is bottom-aligned to CAMERA_HEIGHT, and the middle one is raised a further 64 px.
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(
						0,
						CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack, vertexBufferObjectManager)));

		// The middle entity is kept in the inherited parallaxMeio field as well.
		autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(
				-20.0f,
				new Sprite(0, (CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight())
						- 64, this.mParallaxLayerMid,
						vertexBufferObjectManager)));

		scene.setBackground(autoParallaxBackground);

		/* TMX */
		try {
			final TMXLoader tmxLoader = new TMXLoader(this.getAssets(),
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					this.getVertexBufferObjectManager());
			// Uses the same tmx/chao2.tmx as Stage4; a TMXLoadException is caught and ignored.
			this.mTMXTiledMap = tmxLoader
					.loadFromAsset("tmx/chao2.tmx");
			this.runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		} catch (final TMXLoadException e) {

		}

		// Only layer 0 is attached, moved up 96 px; as a child it draws over the background.
		this.tmxLayer =  mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(0,-96);
		scene.attachChild(this.tmxLayer);
	}

	@Override
	public void putEnd() {
		totalDeOssos = 19;
		// The end strip is at x 14500. On overlap with the dog while onFinal is false, it freezes
		// the scroll, runs finalPresentation and hides the HUD, then always calls super.
		Rectangle finalPoint = new Rectangle(14500, 0, 10, 460, this
				.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (this.collidesWith(dog) && !onFinal) {
					((AutoParallaxBackground) stageScene.getBackground())
							.setParallaxChangePerSecond(0);
					finalPresentation();
					hud.setVisible(false);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);

		// The hydrant is at 14630 and its 3x50 trigger at 14715, spanning y 410 to 460, the
		// ground's y.
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292,
				stageScene, this);

		Rectangle refHidranteDeOuro = new Rectangle(
				finalPoint.getX() + 215, 410, 3, 50, this
						.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Setting onHidrante first limits this branch to one run. Later overlapping frames
				// call finalPresentation whenever the dog's animation is not running.
				if (this.collidesWith(dog) && !onHidrante) {
					onHidrante = true;
					dog.urinar();
					// With totalDeOssos at 19 the thresholds are 16 and 18, the same as in Stage4:
					// a score of 15 gives 1 star, 16 or 17 give 2, and 18 or 19 give 3.
					if (textoScore.getScore() < totalDeOssos - 3)
						stars = 1;
					else if (textoScore.getScore() < totalDeOssos - 1)
						stars = 2;
					else
						stars = 3;
					// Stage6.class is passed as the stage that follows this one.
					ControladorDeSprites.putScore(camera.getCenterX(), stars,
							stageScene, dog, Stage5.this, Stage6.class);
					escreverResultados();
				} else if (this.collidesWith(dog) && !dog.isAnimationRunning()) {
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);

		// The wall at x 15300 stops the dog only after onHidrante is set by the hydrant trigger.
		Rectangle refFinal = new Rectangle(finalPoint.getX() + 800, 0, 3, 500,
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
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
	public void escreverResultados(){
		// Saves stars and score under the pair 2 and 5, matching package world2 and class Stage5.
		DadosInternos.getInstancia().setInfoStages(2, 5, stars, textoScore.getScore(), this);
	}
}
