/*
 * Builds a flying-mode level on top of Stage. Two floor pieces at its ends, with cranes, aerial
 * sections, bird enemies, a chimney and bone lines between them, sit over a still sky and a
 * scrolling cloud layer. Taps call the dog's fly and jump moves once colocarOutrasCoisas has
 * toggled its state and raised gravity. At the end, invisible rectangles checked on each update
 * freeze the backdrop and award stars by comparing the score with totalDeOssos. They then save the
 * result, pass Stage05 to the score display and finally stop the dog. onHidrante keeps the scoring
 * step from running twice, and onFinal gates the touch handler and the first trigger.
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

public class Stage04 extends Stage{

	//Controle
	private MontadorAereo montador;
	
	//Background
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;

	@Override
	public void colocarSolos() {
		
		// Assembler made from the inherited scene, dog, physics world, score text and bone region;
		// colocarPlataformas replaces this field with another built the same way.
		montador = new MontadorAereo(stageScene, dog, physicsWorld, 
				textoScore, ossoRegiao);
		
		montador.putPiso(0, 480, this);
		montador.putPiso(10500, 480, this);
		
	}

	@Override
	public void colocarPlataformas() {
		
		montador = new MontadorAereo(stageScene, dog, physicsWorld, 
				textoScore, ossoRegiao);
		// Unlike the other placements in this method, the crane calls also take the physics world.
		ControladorDeSprites.putGuindaste(1200, 0, 600, stageScene, dog, this,
				physicsWorld);
		montador.putAerea1(2000, 480, this);
		ControladorDeSprites.putGuindaste(3700, 0, 600, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putGuindaste(4500, 0, 900, stageScene, dog, this,
				physicsWorld);
		ControladorDeSprites.putPassaroInimigo(4900, 400, 1, stageScene, dog, this);
		montador.putAerea5(5500, 480, this);

		ControladorDeSprites.putChamine(7200, 480, stageScene, dog, this);
		
		ControladorDeSprites.putPassaroInimigo(8100, 140, 1, stageScene, dog, this);
		
		montador.putAerea3(8500, 480, this);
		
	}
	

	@Override
	public void colocarOssos() {
		
		// These bone lines feed the score that putEnd compares with totalDeOssos of 20; changing
		// them shifts how hard each star rating is to reach.
		ControladorDeOssos.putLinhaN(1700, 200, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(3300, 100, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(4000, 100, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(4800, 200, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(7500, 200, 2, stageScene, dog,
				textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(7800, 140, 2, stageScene, dog,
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
		
			// Black clear colour with an automatic scroll rate of 3, matching the not-running rate
			// in AlterarVelocidadeBackground.
			this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
			// A factor of 0 leaves the sky fixed, bottom edge aligned with the camera's bottom.
			autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
					new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
			// Clouds scroll at factor -30, lifted 50 px off the bottom, and the entity is also
			// stored in parallaxMeio.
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
				
				// Shifts x into camera-relative terms by subtracting the camera centre and adding
				// 320; a touch at 2100 with the camera centred at 2000 becomes 420.
				final float[] pontoAbsoluto = new float[] {
						pSceneTouchEvent.getX()-camera.getCenterX()+320,
						pSceneTouchEvent.getY() };
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
						&& !tocaAlternaEstado(
								pontoAbsoluto[Constants.VERTEX_INDEX_X],
								pontoAbsoluto[Constants.VERTEX_INDEX_Y])) 
				{
					
					// A jumping, flying dog gets voar(-8); a flying dog not jumping gets
					// pular(-10); when not flying nothing happens, though the tap is still
					// consumed.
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
		
		// Drops the state-toggle control and its HUD touch area, flips the dog's state once and
		// adds a feather at (350, 380).
		ControladorDeSprites.removeAlternaEstado();
		hud.unregisterTouchArea(ControladorDeSprites.getAlternaEstado());
		dog.alternar();
		ControladorDeSprites.putPena(350, 380, stageScene, dog, this, hud);
		// Gravity becomes 20 along y for this level.
		physicsWorld.setGravity(new Vector2(0,20));
	}
	
	@Override
	public void AlterarVelocidadeBackground(Scene scene){
		// Prints the running flag each call, then scrolls at 5 while running and 3 otherwise,
		// casting the stage background to the AutoParallaxBackground built in colocarBackground.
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
	public void putEnd() {
	// The star thresholds in the hydrant trigger are offsets from this total.
	totalDeOssos=20;
	// Hidden 10x460 rectangle at x 10700; on each update, touching the dog while onFinal is false
	// stops both backgrounds, starts the final presentation and hides the HUD.
	Rectangle finalPoint = new Rectangle(10700, 0, 10, 460, getVertexBufferObjectManager())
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
	
	// Positions below come from finalPoint's x: hydrant at 10830, contact strip at 10955, stop
	// line at 11500.
	HidranteDourado.putHidranteDourado(finalPoint.getX()+130,
			292, 
			stageScene,
			this);
	
	Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+255, 410, 3, 50,
			getVertexBufferObjectManager()) {

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {

			// Runs once thanks to onHidrante. With 20 bones, scores below 14 get one star, 14 to
			// 16 two, 17 and up three; a score of 16 earns 2.
			if(collidesWith(dog) && !onHidrante){
				
				onHidrante=true;
				dog.urinar();
				
				if(textoScore.getScore()<totalDeOssos-6){
					stars = 1;
				}else if(textoScore.getScore()<totalDeOssos-3){
					stars = 2;
				} else{
					stars = 3;
				}	
				
				ControladorDeSprites.putScore(camera.getCenterX(),stars, stageScene, dog,
						Stage04.this, Stage05.class);
				
				escreverResultados();
			}else if(collidesWith(dog) && 
					!dog.isAnimationRunning() ){
				
				// Repeats finalPresentation on each later frame the dog stays on the strip with no
				// animation running.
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

			// Stops the dog only once the hydrant has been reached.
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
		
		// Stores the stars and current score under the fixed pair 3, 4.
		DadosInternos.getInstancia().setInfoStages(3, 4, stars, textoScore.getScore(), this);
		
	}
}
