/*
 * Uses the same stage flow as the level before it: ground, aerial platforms with enemy birds, bone
 * lines, a parallax sky, flying controls and a hydrant end sequence. It adds a closing
 * congratulations screen. colocarOutrasCoisas builds that screen through initCongratsScene, so
 * congratScene exists before any trigger can call startCongratScene. After the hydrant, a trigger
 * at 10800 swaps the stage scene for the congratulations scene, which recentres the camera, hides
 * the HUD, shows the exit button and plays closing music. Scoring goes through putScoreFinal with
 * CrazyDog.class.
 */
package world3;

import com.badlogic.gdx.math.Vector2;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

import projection.crazydog.ControladorDeOssos;
import projection.crazydog.ControladorDeSprites;
import projection.crazydog.CrazyDog;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.MontadorAereo;
import projection.crazydog.Stage;

public class Stage10 extends Stage {

	/**
	 * Built by initCongratsScene and shown by startCongratScene; it is null until
	 * colocarOutrasCoisas runs.
	 */
	Scene congratScene;

	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Created in colocarSolos and used by colocarPlataformas, so colocarSolos must run first.
	 */
	private MontadorAereo montador;

	@Override
	public void colocarSolos() {
		
		montador = new MontadorAereo(stageScene, dog, physicsWorld, textoScore,
				ossoRegiao);
		// Ground pieces sit at the start and at 9900, under the end sequence that begins at 10100.
		montador.putPiso(0, 480, this);
		montador.putPiso(9900, 480, this);

	}

	@Override
	public void colocarPlataformas() {
		
		// Each enemy bird shares its x with an aerial platform piece: 2000 here and 6000 below.
		ControladorDeSprites.putPassaroInimigo(2000, 340, 1, stageScene, dog, this);
		montador.putAerea7(2000, 480, this);
		montador.putAerea7(3300, 480, this);
		
		ControladorDeSprites.putPassaroInimigo(6000, 340, 1, stageScene, dog, this);
		montador.putAerea7(6000, 480, this);
		montador.putAerea7(7200, 480, this);
		montador.putAerea7(8400, 480, this);


	}

	@Override
	public void colocarOssos() {

		ControladorDeOssos.putLinhaN(2700, 320, 2, stageScene, dog, textoScore,
				ossoRegiao, this);

		ControladorDeOssos.putLinhaN(4600, 300, 3, stageScene, dog, textoScore,
				ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4800, 260, 3, stageScene, dog, textoScore,
				ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(6700, 320, 2, stageScene, dog,
				textoScore, ossoRegiao, this);

	}

	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();
		// The sky is packed at y 0 and the clouds at y 480 in one 719x888 atlas, so the sky must
		// fit in 480 rows.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 719, 888, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"ceu2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"nuvens.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();

		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(
						0.0f, new Sprite(0, CAMERA_HEIGHT
								- this.mParallaxLayerBack.getHeight(),
								this.mParallaxLayerBack,
								vertexBufferObjectManager)));
		// The clouds scroll at factor -30, sit 50 pixels above bottom alignment, and are also kept
		// in parallaxMeio.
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

		// Maps the camera centre to x 320; for example, centre 5000 and a touch at 5100 give 420
		// for the toggle hit test.
		final float[] ponto = { pSceneTouchEvent.getX() - camera.getCenterX() + 320, 
				pSceneTouchEvent.getY() };
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (tocaAlternaEstado(ponto[0],
					ponto[1]))
				return false;

			// Jumping while flying triggers voar(-8); flying alone triggers pular(-10); any other
			// down touch is consumed with no action.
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
		// Must come first, because finalPoint2 later shows congratScene and the exit sprite that
		// are built here.
		initCongratsScene();
		
		ControladorDeSprites.removeAlternaEstado();
		hud.unregisterTouchArea(ControladorDeSprites.getAlternaEstado());
		// The toggle and its touch area are removed before alternar, so the toggle cannot be
		// touched in this stage.
		dog.alternar();

		ControladorDeSprites.putPena(350f, 380f, stageScene, dog, this, hud);

		// Positive y points down in AndEngine, so gravity pulls downward at 20.
		physicsWorld.setGravity(new Vector2(0f, 20f));
		
	}
	
	@Override
	public void AlterarVelocidadeBackground(Scene scene) {
		System.out.println("Ele esta correndo? R:" + dog.isCorrendo());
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
		totalDeOssos = 10;

		final Rectangle finalPoint = new Rectangle(10100, 0, 10, 460,
				getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// Only while onFinal is false does a collision stop scrolling and start the final
				// presentation.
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
		
		// Second trigger at 10800, between the hydrant trigger at 10355 and refFinal at 10900; it
		// calls startCongratScene on each update where it overlaps the dog.
		final Rectangle finalPoint2 = new Rectangle(10800, 0, 10, 460,
				getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				if (this.collidesWith(dog)) {
					startCongratScene();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint2.setVisible(false);
		stageScene.attachChild(finalPoint2);

		// The hydrant is drawn at 10230, and the 3x50 trigger below sits at 10355.
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292, stageScene, this);

		final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 255, 410, 3f, 50f, 
				this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
	
				// onHidrante makes scoring run once; later overlaps with the dog's animation
				// finished call finalPresentation again.
				if (this.collidesWith(dog) && !onHidrante) {
					onHidrante = true;

					dog.urinar();

					// With 10 bones, a score below 6 gives one star, 6 or 7 gives two, and 8 or
					// more gives three; for example, 7 gives 2.
					if (textoScore.getScore() < (totalDeOssos - 4)) {
						stars = 1;
					} else if (textoScore.getScore() < (totalDeOssos - 2)) {
						stars = 2;
					} else {
						stars = 3;
					}

					// Uses putScoreFinal and passes CrazyDog.class where the earlier stage passes
					// its next stage class.
					ControladorDeSprites.putScoreFinal(camera.getCenterX(), stars, stageScene, dog, Stage10.this, CrazyDog.class);

					escreverResultados();

				} else if (this.collidesWith(dog) && !dog.isAnimationRunning())
					finalPresentation();

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);

		// At 10900; it stops the dog only once onHidrante is set.
		final Rectangle refFinal = new Rectangle(800 + finalPoint.getX(), 0,
				3f, 500f, this.getVertexBufferObjectManager()) {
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

	 private void initCongratsScene(){
		
		 congratScene = new Scene();
		 // A black backdrop sits behind a 640x480 image drawn at the origin.
		 congratScene.setBackground(new Background(Color.BLACK));
		 
		 BitmapTextureAtlas congratTextureAtlas =  new BitmapTextureAtlas(getTextureManager(), 640 , 480, TextureOptions.BILINEAR);

		 ITextureRegion congratTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(congratTextureAtlas,this, "congratulation.png", 0, 0);
		 congratTextureAtlas.load();
		
		Sprite image = new Sprite(0, 0, congratTextureRegion, this.getVertexBufferObjectManager());
		 congratScene.attachChild(image);
		 congratScene.registerTouchArea(image);
		
		// Exit button at 527,380. It acts only while visible and only on ACTION_DOWN, hiding the
		// ad and then calling quit.
		exit = new Sprite(527,380, exitRegiao,this.getVertexBufferObjectManager()){
			@Override
			 public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				 if(this.isVisible()){
					 if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
						 setAdMobInvisible();
						 quit();
					 }
				 }
				 return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			 }
		 };
		
		 congratScene.attachChild(exit);
		 congratScene.registerTouchArea(exit);
		
		 // Both reset and onUpdate are empty, so this handler does nothing each frame.
		 congratScene.registerUpdateHandler(new IUpdateHandler()
		 {
		
			 @Override
			 public void reset() { }
		
			 @Override
			 public void onUpdate(final float pSecondsElapsed) { }
		 }); 
	 }
	
	 private void startCongratScene(){
		// Drops the chase target and recentres the camera at 320,240, lining the view up with the
		// image placed at the origin rather than the level position it was following.
		camera.setChaseEntity(null);
		camera.updateChaseEntity();
		camera.setCenter(320, 240);
		hud.setVisible(false);
		mEngine.setScene(congratScene);
		 
	 	// Made visible here because its touch handler ignores touches while it is hidden.
	 	exit.setVisible(true);

	 	setAdMobInvisible2();
	 
	 	// A new Music is created and played on each call. Load failures are only printed, so the
	 	// scene still shows without music.
	 	try {
			Music finalMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "mfx/Lively Meadow.ogg");
		    finalMusic.play();
		} catch (IllegalStateException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	 }
	 
	@Override
	public void escreverResultados() {
		// Stores the stars and score under the arguments 3 and 10.
		DadosInternos.getInstancia().setInfoStages(3, 10, stars, textoScore.getScore(), this);

	}

}
