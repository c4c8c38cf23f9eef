/*
 * Defines one side-scrolling level as a subclass of Stage, overriding its hooks to lay out floor
 * and aerial pieces, enemies, bone lines, a two-layer parallax sky and the finish sequence.
 * colocarOutrasCoisas removes the state-toggle control and switches the dog's state, and taps then
 * call its fly or jump moves. Invisible trigger rectangles near the end stop the background and
 * rate the run by comparing the score with totalDeOssos. They then record the result and pass
 * Stage04 to the score display. Inherited fields such as stageScene, dog, onFinal and onHidrante
 * carry state between these handlers.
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
import org.andengine.util.Constants;

import projection.crazydog.ControladorDeOssos;
import projection.crazydog.ControladorDeSprites;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.MontadorAereo;
import projection.crazydog.Stage;

public class Stage03 extends Stage{

	//Controle
	private MontadorAereo montador;
	
	//Background
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;

	@Override
	public void colocarSolos() {
		
		// Builds the assembler from the inherited scene, dog, physics world, score text and bone
		// region; colocarPlataformas overwrites this field with a new one built the same way.
		montador = new MontadorAereo(stageScene, dog, physicsWorld, 
				textoScore, ossoRegiao);
		
		montador.putPiso(0, 480, this);
		montador.putPiso(11500, 480, this);
		
	}

	@Override
	public void colocarPlataformas() {
		
		montador = new MontadorAereo(stageScene, dog, physicsWorld, 
				textoScore, ossoRegiao);
		
		montador.putAerea3(2300, 480,this);
		montador.putAerea1(4000, 480,this);
		
		ControladorDeSprites.putPassaroInimigo(6400, 140, 1, stageScene, dog, this);
		
		montador.putAerea2(6800, 480,this);
		montador.putAerea4(8200, 480,this);

		ControladorDeSprites.putChamine(5500, 480, stageScene, dog, this);
	
	}

	@Override
	public void colocarOssos() {
		
		// The score these lines feed is what putEnd compares with totalDeOssos of 22, so adding or
		// removing bones here changes how hard each star rating is to reach.
		ControladorDeOssos.putLinhaN(1400, 300, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(1800, 130, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(3600, 120, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(5800, 200, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(6100, 140, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(10000, 400, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
	}

	@Override
	public void colocarBackground(Scene scene) {
		
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		
		 //BG
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 719, 888, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ceu2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "nuvens.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();
		
			// Black clear colour and an automatic scroll rate of 3, the same rate
			// AlterarVelocidadeBackground uses while the dog is not running.
			this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
			// Factor 0 keeps the sky still; the sprite's y puts its bottom edge on the bottom of
			// the camera.
			autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
					new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
			// The cloud layer scrolls at factor -30 and sits 50 px above the bottom; its entity is
			// also kept in the inherited parallaxMeio field.
			autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, 
					new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-50, this.mParallaxLayerMid, vertexBufferObjectManager)));
			
			scene.setBackground(autoParallaxBackground);
		
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		//Touch pular
				///reconhecimento da tela
				if(
						!currentScene.equals(SceneType.STAGE) || onFinal
						){
					return false;
				}
				
				// Makes x relative to the camera by subtracting its centre and adding 320: with
				// the camera centred at 5000, a touch at 4800 becomes 120. Only this converted
				// point is tested against the toggle control.
				final float[] pontoAbsoluto = new float[] {
						pSceneTouchEvent.getX()-camera.getCenterX()+320,
						pSceneTouchEvent.getY() };
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
						&& !tocaAlternaEstado(
								pontoAbsoluto[Constants.VERTEX_INDEX_X],
								pontoAbsoluto[Constants.VERTEX_INDEX_Y])) 
				{
					
					// Flying and already jumping gives voar(-8); flying otherwise gives
					// pular(-10). When the dog is not flying nothing moves, yet the tap is still
					// reported as handled.
					if(dog.isPulando() && dog.isVoando()){
						dog.voar(-8);
					}else{
						if(dog.isVoando())
							dog.pular(-10);
					}
					
					return true;
				}
				
				return false;
	}

	@Override
	public void colocarOutrasCoisas() {
		
		// Takes the state-toggle control away and its HUD touch area out of touch handling,
		// toggles the dog's state once, then adds a feather at (350, 380).
		ControladorDeSprites.removeAlternaEstado();
		hud.unregisterTouchArea(ControladorDeSprites.getAlternaEstado());
		dog.alternar();
		ControladorDeSprites.putPena(350, 380, stageScene, dog, this, hud);
		// Replaces the world's gravity with 20 along the y axis.
		physicsWorld.setGravity(new Vector2(0,20));
	}
	
	@Override
	public void AlterarVelocidadeBackground(Scene scene){
		// Logs the running flag on each call, then sets the scroll rate to 5 while running and 3
		// otherwise; the cast expects the stage background to be the AutoParallaxBackground from
		// colocarBackground.
		System.out.println("Ele esta correndo? R:"+dog.isCorrendo());
		if(!dog.isCorrendo()){
			 ((AutoParallaxBackground)(stageScene.getBackground())).
						setParallaxChangePerSecond(3);
		}else{
			((AutoParallaxBackground)(stageScene.getBackground())).
			setParallaxChangePerSecond(5);
		}
	}

	@Override
	public void putEnd(){
		
	totalDeOssos=22;
	// Invisible 10x460 trigger at x 11700, checked on each update; while onFinal is false, contact
	// halts both the scene background and the stored parallax, starts the final presentation and
	// hides the HUD.
	Rectangle finalPoint = new Rectangle(11700, 0, 10, 460, getVertexBufferObjectManager())
	{
		@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
			
		if(collidesWith(dog) && !onFinal){
			
			AutoParallaxBackground back = ((AutoParallaxBackground)(stageScene.getBackground()));
			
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
	
	// Later triggers are offsets from finalPoint: hydrant at 11830, its contact strip at 11955,
	// the stop line at 12500.
	HidranteDourado.putHidranteDourado(finalPoint.getX()+130,
			292, 
			stageScene,
			this);
	
	Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+255, 410, 3, 50,
			getVertexBufferObjectManager()) {

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {

			// onHidrante lets this branch run once. With 22 bones, a score below 14 gives one
			// star, 14 to 17 two, 18 or more three; a score of 15 earns 2.
			if(collidesWith(dog) && !onHidrante){
				
				onHidrante=true;
				dog.urinar();
				
				if(textoScore.getScore()<totalDeOssos-8){
					stars= 1;
				}else if (textoScore.getScore()<totalDeOssos-4){
					stars=2;
				}else{
					stars = 3;
				}
				ControladorDeSprites.putScore(camera.getCenterX(),stars, stageScene, dog,
						Stage03.this, Stage04.class);
				
				escreverResultados();
			}else if(collidesWith(dog) && 
					!dog.isAnimationRunning() ){
				
				// On later frames where the dog still touches the strip and its animation has
				// stopped, finalPresentation is called again each time.
				finalPresentation();
				
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
	};
	
	refHidranteDeOuro.setVisible(false);
	stageScene.attachChild(refHidranteDeOuro);
	
	Rectangle refFinal = new Rectangle(finalPoint.getX()+800, 0, 3, 500,
			getVertexBufferObjectManager()) {

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {

			// The dog is halted here only after the hydrant contact has set onHidrante.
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
		
		// Saves the star count and current score under the fixed pair 3, 3.
		DadosInternos.getInstancia().setInfoStages(3, 3, stars, textoScore.getScore(), this);
		
	}
}
