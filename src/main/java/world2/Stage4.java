/*
 * Builds one side-scrolling level by overriding Stage's placement hooks. Each hook calls static
 * helpers that put into the shared stageScene a pigeon, rows of bones, stepped platforms, ground
 * with two holes, bombs, a parallax background with a tiled ground layer, and an end sequence, all
 * tied to the inherited dog and physicsWorld. The end sequence is three invisible trigger
 * rectangles along x. They react to the dog through the inherited flags onFinal and onHidrante,
 * rate the bone score against totalDeOssos, open the score display that leads to Stage5, and save
 * the result through DadosInternos.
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

public class Stage4 extends Stage {

	/**
	 * Created and loaded in colocarBackground; both parallax regions below are cut from this one
	 * atlas.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Layer 0 of mTMXTiledMap, kept so it can be shifted and attached to the scene as the ground
	 * tiles.
	 */
	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;

	@Override
	public void colocarPombo() {
		// putPombo returns the placed pigeon, so its attack is started on that same object in one
		// expression.
		ControladorDeSprites.putPombo(200.0f, 20.0f, dog, stageScene, this,
				physicsWorld).iniciarAtaque(2400);
	}

	@Override
	public void colocarOssos() {
		ControladorDeOssos.putLinhaN(600.0f, 190, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1000.0f, 190, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2200.0f, 190, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2600.0f, 190, 2, stageScene, dog,
				textoScore, ossoRegiao, this);

		// The rows at y 80 (x 6450, 7450, 8450) sit 50 px right of the platforms at 6400, 7400 and
		// 8400, while the rows at y 190 lie between the platform runs.
		ControladorDeOssos.putLinhaN(6450.0f, 80, 1, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6450.0f, 80, 1, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7450.0f, 80, 1, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8450.0f, 80, 1, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10000.0f, 190, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(11300.0f, 190, 3, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14100.0f, 190, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14500.0f, 190, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
	}

	@Override
	public void colocarPlataformas() {
		// Platforms rise in steps of 60 px (y 290, 230, 170) every 500 px in x, where a smaller y
		// is higher on screen. This forms runs that start at 3800, 5900 and 12700.
		ControladorDeSprites.putPlataforma(3800.0f, 290, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(4300.0f, 230, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(4800.0f, 170, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(5900.0f, 290, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(6400.0f, 230, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(6900.0f, 230, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(7400.0f, 170, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(7900.0f, 230, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(8400.0f, 230, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPlataforma(8900.0f, 230, stageScene, dog, this,
				physicsWorld);

		ControladorDeSprites.putPlataforma(12700.0f, 290, stageScene, dog,
				this, physicsWorld);
		ControladorDeSprites.putPlataforma(13200.0f, 230, stageScene, dog,
				this, physicsWorld);
		ControladorDeSprites.putPlataforma(13700.0f, 170, stageScene, dog,
				this, physicsWorld);
	}

	@Override
	public void colocarSolos() {
		// The holes at x 1500 and 3100 equal x plus the third argument of the first two ground
		// segments (0+1500, 1800+1300). This leaves gaps up to 1800 and 3400, where the next
		// segments begin.
		ControladorDeSolo.put(0.0f, 460.0f, 1500.0f, stageScene, dog,
				physicsWorld);
		ControladorDeSolo.put(1800.0f, 460.0f, 1300.0f, stageScene, dog,
				physicsWorld);
		ControladorDeSolo.put(3400.0f, 460.0f, 13600.0f, stageScene, dog,
				physicsWorld);

		ControladorDeSprites.putBuraco(1500.0f, 480.0f, stageScene, dog, this,
				2);
		ControladorDeSprites.putBuraco(3100.0f, 480.0f, stageScene, dog, this,
				2);
	}

	@Override
	public void colocarBarreiras() {
		// All bombs share y 325; the last one, at 15300, lies 700 px before the end strip at x
		// 16000.
		ControladorDeSprites.putBomba(9700.0f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(10700.0f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(12300.0f, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(15300.0f, 325, stageScene, dog, this);
	}

	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this
				.getVertexBufferObjectManager();
		// One 1280x960 atlas holds the back image at its origin and the middle image at y 480.
		// load() is called only after both regions are created, so the atlas is uploaded with both
		// images in it.
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);

		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture,
						this, "BackgroundW2.png", 0, 0);

		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture,
						this, "parallax_mid2.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();

		// The arguments are a black clear colour and a parallax change of 3 per second; putEnd
		// sets that rate to 0 when the dog reaches the end strip.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);

		// The back layer uses factor -10 and the middle layer -20, so the middle layer moves twice
		// as far for the same parallax value. Each sprite's y is CAMERA_HEIGHT minus the image
		// height, so its bottom edge meets the screen bottom; the middle one is lifted 64 px more.
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(
						0,
						CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack, vertexBufferObjectManager)));

		// The middle entity is also stored in the inherited field parallaxMeio, so it stays
		// reachable outside this method.
		autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(
				-20.0f,
				new Sprite(0, (CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight())
						- 64, this.mParallaxLayerMid,
						vertexBufferObjectManager)));

		scene.setBackground(autoParallaxBackground);

		/* TMX */
		try {
			// Loads the ground tile map from tmx/chao2.tmx with premultiplied-alpha filtering; a
			// TMXLoadException is caught and ignored here.
			final TMXLoader tmxLoader = new TMXLoader(this.getAssets(),
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					this.getVertexBufferObjectManager());
			this.mTMXTiledMap = tmxLoader
					.loadFromAsset("tmx/chao2.tmx");
			this.runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		} catch (final TMXLoadException e) {

		}

		// Only layer 0 is used. Setting its y to -96 raises the tiles by 96 px, and as a scene
		// child it is drawn over the background.
		this.tmxLayer =  mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(0,-96);
		scene.attachChild(this.tmxLayer);
	}

	@Override
	public void putEnd() {
		totalDeOssos = 21;
		// A 10x460 strip at x 16000. On a frame where it overlaps the dog while onFinal is false,
		// it stops the background scroll, runs finalPresentation and hides the HUD.
		// super.onManagedUpdate runs after the check, so the entity's own update still happens
		// every frame.
		Rectangle finalPoint = new Rectangle(16000, 0, 10, 460, this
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

		// The golden hydrant sits 130 px past the end strip. Its trigger is 215 px past it (x
		// 16215), a 3x50 strip spanning y 410 to 460, the ground's y.
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292,
				stageScene, this);

		Rectangle refHidranteDeOuro = new Rectangle(
				finalPoint.getX() + 215, 410, 3, 50, this
						.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// onHidrante is set first, so this branch runs once. Later frames that still
				// overlap the dog fall to the else branch, which calls finalPresentation again
				// when the dog's animation is not running.
				if (this.collidesWith(dog) && !onHidrante) {
					onHidrante = true;
					dog.urinar();
					// With totalDeOssos at 21 the thresholds are 16 and 18: a score of 15 gives 1
					// star, 17 gives 2, and 18 or more gives 3.
					if (textoScore.getScore() < totalDeOssos - 5)
						stars = 1;
					else if (textoScore.getScore() < totalDeOssos - 3)
						stars = 2;
					else
						stars = 3;
					// The score display is centred on the camera and given Stage5.class as the
					// next stage; the result is saved right after.
					ControladorDeSprites.putScore(camera.getCenterX(), stars,
							stageScene, dog, Stage4.this, Stage5.class);
					escreverResultados();
				} else if (this.collidesWith(dog) && !dog.isAnimationRunning()) {
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);

		// A 3x500 wall 800 px past the end strip (x 16800). It stops the dog only once onHidrante
		// is true, so it does nothing until the hydrant trigger has fired.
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
		// Saves stars and score under the pair 2 and 4, matching package world2 and class Stage4,
		// through the DadosInternos singleton.
		DadosInternos.getInstancia().setInfoStages(2, 4, stars, textoScore.getScore(), this);
	}
}
