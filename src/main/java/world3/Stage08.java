/*
 * Builds a flight level: three floor pieces, aerial platform groups, two cranes and bone lines,
 * under the same two-layer scrolling sky. In colocarOutrasCoisas, the state-toggle control is
 * replaced with a feather, the dog is switched to its other state and gravity is set.
 * onSceneTouchEvent turns taps into flaps or jumps. putEnd adds invisible trigger rectangles that
 * stop the scroll, score the run at a golden hydrant and then halt the dog.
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

public class Stage08 extends Stage {
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Created in colocarSolos and also used by colocarPlataformas, so colocarSolos must be called
	 * first or the aerial platforms hit a null reference.
	 */
	private MontadorAereo montador ;

	public void colocarSolos(){
		montador= new MontadorAereo(stageScene, dog, physicsWorld, textoScore, ossoRegiao);
		montador.putPiso(0, 480, this);
		montador.putPisoMaior(6400, 480, this);
		montador.putPisoMaior(10900, 480, this);
	}

	public void colocarPlataformas(){
		// The putAerea variants come from MontadorAereo, all at y 480, and fill the long stretches
		// between the three floor pieces.
		montador.putAerea1(2800, 480, this);
		montador.putAerea6(5000, 480, this);
		ControladorDeSprites.putGuindaste(7000, -30, 800, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(8100, -30, 700, stageScene, dog, this, physicsWorld);
		montador.putAerea4(9300, 480, this);
	}

	public void colocarOssos(){
		ControladorDeOssos.putLinhaN(1400, 133, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2000, 43, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4000, 120, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4500, 300, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7050, 420, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8300, 100, 2, stageScene, dog, textoScore, ossoRegiao, this);
	}

	@Override
	public void colocarBackground(Scene scene){
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		/*
		 * Coloca o background do stage.
		 */
		////////////fundos///////////
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 719, 888, TextureOptions.BILINEAR);
		// The sky region starts at the atlas origin and the clouds at y 480 of the same 719 by 888
		// atlas. load is called only after both are created.
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ceu2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "nuvens.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();

		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// Factor 0 keeps the sky fixed, while factor -30 scrolls the clouds. The sky's bottom edge
		// is aligned with the bottom of the camera, and the clouds sit 50 pixels higher.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-50, this.mParallaxLayerMid, vertexBufferObjectManager)));
		scene.setBackground(autoParallaxBackground);
	}

	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
		if(currentScene.equals(Stage.SceneType.STAGE)&& !onFinal){	

			// Converte o toque para coordenadas relativas a tela
			final float[] ponto = { (pSceneTouchEvent.getX()-camera.getCenterX())+320,pSceneTouchEvent.getY() };
			// A tap on the toggle button is not used for flight.
			if (pSceneTouchEvent.getAction()== TouchEvent.ACTION_DOWN && !tocaAlternaEstado(ponto[0], ponto[1])) { 
				// A jumping, flying dog gets a smaller upward push through voar(-8); a flying dog
				// on the ground jumps with -10. Touches are accepted only in the STAGE scene
				// before the finish.
				if(dog.isPulando()&& dog.isVoando()){
					dog.voar(-8);
				}else{
					if (dog.isVoando()) {
						dog.pular(-10);
					}
				}
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public void colocarOutrasCoisas() {
		// The toggle is removed and its HUD touch area unregistered, so every tap reaches the
		// flight handler. Gravity of 20 along positive y pulls the dog down between flaps.
		ControladorDeSprites.removeAlternaEstado();
		hud.unregisterTouchArea(ControladorDeSprites.getAlternaEstado());
		dog.alternar();
		ControladorDeSprites.putPena(350, 380, stageScene,dog, this, hud);
		physicsWorld.setGravity(new Vector2(0,20));
	}
	
	public void AlterarVelocidadeBackground(final Scene scene){

		System.out.println("Ele esta correndo? R:"+dog.isCorrendo());
		// A rate of 5 while running and 3 otherwise. The cast assumes colocarBackground already
		// set an AutoParallaxBackground on stageScene.
		if(!dog.isCorrendo()){
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(3);
		}else{
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(5);
		}


	}
	@Override
	public void putEnd(){
		// Total that the scoring thresholds are measured against.
		totalDeOssos = 18;
		// The finish strip sits at x 11700. The hydrant and later triggers are offset from its x,
		// so moving it moves the whole ending.
		final Rectangle finalPoint = new Rectangle(11700, 0, 10, 460, 
				this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				// Runs each frame, so the onFinal check stops the scroll and the presentation
				// being restarted while the dog overlaps.
				if(this.collidesWith(dog)&& !onFinal)
				{
					AutoParallaxBackground backParallax;
					backParallax = ((AutoParallaxBackground) stageScene.getBackground());
					backParallax.setParallaxChangePerSecond(0);
					autoParallaxBackground.setParallaxChangePerSecond(0);
					finalPresentation();
					hud.setVisible(false);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		this.stageScene.attachChild(finalPoint);
		HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 292, this.stageScene, this);
		final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+255, 410, 3, 50, 
				this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				if(this.collidesWith(dog)&& !onHidrante)
				{
					// Setting onHidrante first makes scoring happen once and arms the stop strip
					// further right.
					onHidrante = true; 
					dog.urinar();
					// With 18 bones: a score below 12 gives 1 star, 12 or 13 gives 2 stars, and 14
					// or more gives 3 stars.
					if (textoScore.getScore()<totalDeOssos-6) {
						stars = 1;
					} else if (textoScore.getScore()<totalDeOssos-4) {
						stars = 2;
					} else {
						stars = 3;
					}
					// Stage09.class is passed as the level that follows this one on the score
					// panel.
					ControladorDeSprites.putScore(camera.getCenterX(),stars ,stageScene, dog, Stage08.this, Stage09.class);
					escreverResultados();
				}else{
					// Once scored, continued contact replays the presentation each time the dog's
					// animation has finished.
					if(this.collidesWith(dog) && !dog.isAnimationRunning())
					{
						finalPresentation();
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		this.stageScene.attachChild(refHidranteDeOuro);
		final Rectangle refFinal = new Rectangle(800+finalPoint.getX(), 0, 3, 500, 
				this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				// Only stops the dog after the hydrant has been reached.
				if(this.collidesWith(dog)&& onHidrante)
				{
					dog.parar();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refFinal.setVisible(false);
		this.stageScene.attachChild(refFinal);
	}
	
	@Override 
	public void escreverResultados(){
		// Records the result under world 3, stage 8.
		DadosInternos.getInstancia().setInfoStages(3, 8, stars, textoScore.getScore(), this);
	}

}
