/*
 * Builds one side-scrolling stage from fixed world coordinates by filling in the Stage base class
 * hooks: ground and aerial platforms, bone lines, a two-layer parallax sky, touch controls for
 * flying, and an end sequence made of invisible trigger rectangles. colocarSolos must run before
 * colocarPlataformas, because it creates the montador that the later call uses. The end triggers
 * share the onFinal and onHidrante flags. The hydrant trigger scores once and sets onHidrante, and
 * after that the last trigger stops the dog.
 */
package world3;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import projection.crazydog.ControladorDeOssos;
import projection.crazydog.ControladorDeSprites;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.MontadorAereo;
import projection.crazydog.Stage;

public class Stage09 extends Stage {
	
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Created in colocarSolos and reused by colocarPlataformas, so it is null until colocarSolos
	 * has run.
	 */
	private MontadorAereo montador;
	
	@Override
	public void colocarSolos() {

		montador = new MontadorAereo(stageScene, dog, physicsWorld, textoScore,
				ossoRegiao);
		// One ground piece sits at the start and one at 10900, under the end sequence that begins
		// at 11100.
		montador.putPiso(0, 480, this);
		montador.putPiso(10900, 480, this);
	}

	@Override
	public void colocarPlataformas() {

		montador.putAerea1(2800, 480, this);
		montador.putAerea2(5500, 480, this);
		montador.putAerea6(7900, 480, this);

		ControladorDeSprites.putChamine(9600, 480, stageScene, dog, this);

	}

	@Override
	public void colocarOssos() {

		ControladorDeOssos.putLinhaN(1400, 133, 2, stageScene, dog, textoScore,
				ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2000, 43, 2, stageScene, dog, textoScore,
				ossoRegiao, this);

		ControladorDeOssos.putLinhaN(4000, 120, 2, stageScene, dog, textoScore,
				ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4500, 300, 2, stageScene, dog, textoScore,
				ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5000, 120, 2, stageScene, dog, textoScore,
				ossoRegiao, this);

		ControladorDeOssos.putLinhaN(9900, 160, 2, stageScene, dog, textoScore,
				ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10200, 380, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
	}

	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();
		// Both layers share this 719x888 atlas. The sky is packed at y 0 and the clouds at y 480,
		// so the sky image has to fit in the first 480 rows or the two regions overlap.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 719, 888, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"ceu2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"nuvens.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();

		// Scrolling starts at 3 per second; AlterarVelocidadeBackground later switches the rate
		// between 3 and 5.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// A factor of 0 keeps the sky still, and y = CAMERA_HEIGHT minus the image height puts its
		// bottom edge on the bottom of the screen.
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
						0.0f, new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerBack.getHeight(),
								this.mParallaxLayerBack,
								vertexBufferObjectManager)));
		// The clouds scroll at factor -30 and sit 50 pixels above bottom alignment; the entity is
		// also kept in parallaxMeio.
		autoParallaxBackground
				.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(
						-30, new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerMid.getHeight() - 50,
								this.mParallaxLayerMid,
								vertexBufferObjectManager)));

		scene.setBackground(autoParallaxBackground);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		if (!currentScene.equals(SceneType.STAGE) || onFinal)
			return false;

		// Shifts the scene x so that the camera centre maps to 320. For example, camera centre
		// 5000 and a touch at 5100 give 420, so the toggle hit test works anywhere in the level.
		final float[] ponto = { pSceneTouchEvent.getX() - camera.getCenterX() + 320, 
				pSceneTouchEvent.getY() };
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// A touch on the state-toggle control is passed on to it rather than consumed.
			if (tocaAlternaEstado(ponto[0],
					ponto[1]))
				return false;

			// While jumping and flying, a touch calls voar(-8); while only flying, it calls
			// pular(-10); any other down touch is consumed with no action.
			if (dog.isPulando() && dog.isVoando()) {
				dog.voar(-8);
				return true;
			} else if (dog.isVoando()) {
				dog.pular(-10);
				return true;
			}
			return true;
		}
		return false;

	}

	@Override
	public void colocarOutrasCoisas() {
		// The toggle and its HUD touch area are removed before dog.alternar, so the toggle cannot
		// be touched during this stage.
		ControladorDeSprites.removeAlternaEstado();
		hud.unregisterTouchArea(ControladorDeSprites.getAlternaEstado());
		dog.alternar();

		ControladorDeSprites.putPena(350f, 380f, stageScene, dog, this, hud);

		// Positive y points down the screen in AndEngine, so this pulls bodies downward at 20.
		physicsWorld.setGravity(new Vector2(0f, 20f));
	}
	
	@Override
	public void AlterarVelocidadeBackground(Scene scene) {
		System.out.println("Ele esta correndo? R:" + dog.isCorrendo());
		// Casts the scene background, which must be an AutoParallaxBackground or the cast throws.
		if(!(dog.isCorrendo())) {
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(3.0f);
		}
		else {
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(5.0f);
		}
	}
	
	@Override
	public void putEnd() {
		// The star thresholds in the hydrant trigger are derived from this total.
		totalDeOssos = 18;

		// Invisible 10x460 trigger at x 11100; the hydrant and both later triggers are placed
		// relative to its x.
		final Rectangle finalPoint = new Rectangle(11100, 0, 10, 460,
				getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// Only while onFinal is false does a collision stop both parallax references and
				// start the final presentation.
				if (this.collidesWith(dog) && !onFinal) {
					final AutoParallaxBackground back = (AutoParallaxBackground) stageScene
							.getBackground();
					back.setParallaxChangePerSecond(0);
					autoParallaxBackground.setParallaxChangePerSecond(0);
					finalPresentation();
					hud.setVisible(false);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);

		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292, stageScene, this);

		// The hydrant is drawn at 11230, and this 3x50 trigger sits at 11355, covering y 410 to
		// 460.
		final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 255, 410, 3f, 50f, 
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
	
				// Setting onHidrante makes the scoring branch run once. On later updates where the
				// dog still overlaps and its animation has ended, finalPresentation is called
				// again.
				if (this.collidesWith(dog) && !onHidrante) {
					onHidrante = true;

					dog.urinar();

					// With 18 bones, a score below 12 gives one star, 12 or 13 gives two, and 14
					// or more gives three; for example, a score of 13 gives 2.
					if(textoScore.getScore() < (totalDeOssos - 6)) {
						stars = 1;
					} else if(textoScore.getScore() < (totalDeOssos - 4)) {
						stars = 2;
					} else {
						stars = 3;
					}
					
					// Shows the score at the camera centre and passes Stage10.class as the
					// following stage.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage09.this,
							Stage10.class);

					escreverResultados();

				} else if (this.collidesWith(dog) && !dog.isAnimationRunning())
					finalPresentation();

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);

		// Placed at 11900, 800 past the first trigger; it halts the dog only after onHidrante has
		// been set.
		final Rectangle refFinal = new Rectangle(800+finalPoint.getX(), 0, 3f, 500f, 
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				if (this.collidesWith(dog) && onHidrante) 
					dog.parar();
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refFinal.setVisible(false);
		stageScene.attachChild(refFinal);
	}

	@Override
	public void escreverResultados() {
		// Stores the stars and score under the arguments 3 and 9.
		DadosInternos.getInstancia().setInfoStages(3, 9, stars, textoScore.getScore(), this);

	}

}
