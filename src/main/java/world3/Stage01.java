/*
 * Builds a level on top of Stage by filling in its hook methods. It adds two floor pieces,
 * seventeen bone rows, a two-layer auto-scrolling sky, and a feather on the scene under stronger
 * gravity. At the far end it places three invisible trigger rectangles. Screen presses move the
 * dog through voar or pular, depending on whether it is flying and jumping. Presses are ignored
 * once onFinal is true or the scene type is not STAGE. The end triggers share the inherited flags
 * onFinal and onHidrante and the stars field. Touching the hydrant marker scores the run once,
 * hands putScore Stage02.class and stores the result.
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

public class Stage01 extends Stage {
	/** texturas para criar o background **/
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;	// ceu
	private ITextureRegion mParallaxLayerMid;	// nuvens lentas

	/**
	 * Only colocarSolos creates and uses this, because colocarPlataformas adds nothing in this
	 * stage.
	 */
	private MontadorAereo montador;		
		
	@Override
	public void colocarSolos() {
		// A fresh MontadorAereo bound to the inherited scene, dog, physics world, score text and
		// bone region.
		montador = new MontadorAereo(stageScene, dog, physicsWorld, textoScore, ossoRegiao);
		// Floor pieces start at x 0 and x 11500, both with the same 480 argument; the end triggers
		// begin further on, at 11700.
		montador.putPiso(0, 480, this);
		montador.putPiso(11500, 480, this);
	}

	@Override
	public void colocarPlataformas() {
		// não há
	}

	@Override
	public void colocarOssos() {
		// Seventeen rows, each passing 2 as the third argument, spaced 600 apart except for the
		// 800 step from 3800 to 4600; 17 × 2 = 34, the value putEnd gives totalDeOssos.
		ControladorDeOssos.putLinhaN(800, 133, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1400, 133, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2000, 43, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2600, 43, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3200, 223, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3800, 223, 2, stageScene, dog, textoScore, ossoRegiao, this);
		// From 4600 to 8800 the height argument falls 178, 133, 88, 43 and then climbs back in
		// steps of 45 to 223.
		ControladorDeOssos.putLinhaN(4600, 178, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5200, 133, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5800, 88, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6400, 43, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7000, 88, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7600, 133, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8200, 178, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8800, 223, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(9400, 43, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10000, 133, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10600, 223, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
	}

	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

		// The 719×888 atlas holds both images, with the sky region at y 0 and the clouds at y 480,
		// so the sky image must be no taller than 480 to keep the regions apart; both regions are
		// defined before load() is called.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 719, 888, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ceu2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "nuvens.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();
			
		// Black clear color and a starting rate of 3 per second, the same rate
		// AlterarVelocidadeBackground sets while the dog is not running.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// Factor 0 keeps the sky still; its sprite's bottom edge lines up with CAMERA_HEIGHT.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// camada das nuvens, 50 px acima da base
		this.parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 50, this.mParallaxLayerMid, vertexBufferObjectManager));
		// With factor -30 the cloud layer is the one that moves; it is also kept in the inherited
		// parallaxMeio field.
		this.autoParallaxBackground.attachParallaxEntity(parallaxMeio);
		
		scene.setBackground(this.autoParallaxBackground);
		
	}
	
	 @Override
	 public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		 if (currentScene.equals(SceneType.STAGE) && ! onFinal) {
				// a característica de conversão de coordenadas depende das coordenadas relativas
				// da câmera para a cena e do canto da esquerda embaixo para cima.
				float[] ponto = {pSceneTouchEvent.getX()- this.camera.getCenterX()+320f, pSceneTouchEvent.getY()};
				// ponto shifts the scene x into a view-relative x: with the camera centered at
				// 5000, a touch at 5100 gives 5100 − 5000 + 320 = 420, and y passes unchanged.
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					// Touches inside the toggle's bounds fall through to false while the HUD gives
					// them to the toggle; any other press is consumed, even when the dog does nothing.
					if(! tocaAlternaEstado(ponto[0], ponto[1])) {
						// Jumping while flying gives a voar(-8) push, and flying alone starts
						// pular(-10); when the dog is not flying the press still returns true
						// without moving it.
						if(dog.isPulando()	&& dog.isVoando()){
							dog.voar(-8f);
							return true;
						}else if(dog.isVoando()){
							dog.pular(-10);
							
						}
						return true;
					}
					// Every action other than ACTION_DOWN leaves the switch and returns false.
					break;
			}
		}
		return false;
		}
	 
	@Override
	public void colocarOutrasCoisas() {
		// The toggle is hidden and its touch area taken off the HUD, so onSceneTouchEvent no
		// longer leaves touches on its bounds to it.
		ControladorDeSprites.removeAlternaEstado();
		hud.unregisterTouchArea(ControladorDeSprites.getAlternaEstado());
		dog.alternar();
		ControladorDeSprites.putPena(350, 380, this.stageScene, this.dog, this, this.hud);
		// Gravity becomes 20 along positive y for every body in this stage's physics world.
		this.physicsWorld.setGravity(new Vector2(0, 20));
	
	}

	@Override
	public void AlterarVelocidadeBackground(Scene scene) {
		/* aumentar a velocidade dos backgrounds quando estiver correndo */
		
		System.out.println("Ele esta correndo? R:" + dog.isCorrendo());
		
		// Rate 5 while running and 3 otherwise; the cast holds while the scene background is still
		// the AutoParallaxBackground set in colocarBackground.
		if(! dog.isCorrendo()){
			((AutoParallaxBackground)this.stageScene.getBackground()).setParallaxChangePerSecond(3.0f);
		}else{
			((AutoParallaxBackground)this.stageScene.getBackground()).setParallaxChangePerSecond(5.0f);
		}
	}

	@Override
	public void putEnd() {
		// totalDeOssos is the base for the star thresholds in the hydrant trigger below.
		totalDeOssos = 34;
		
		Rectangle finalPoint = 
				new Rectangle(11700, 0, 10, 460, this.getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
		    // Checked every frame, so while onFinal stays false each overlapping frame repeats the
		    // stop, finalPresentation and the HUD hiding.
		    if(this.collidesWith(dog)  && ! onFinal){
		    	// parar imediatamente
		    	((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(0);
				autoParallaxBackground.setParallaxChangePerSecond(0);
		    	finalPresentation();
		    	hud.setVisible(false);
		    }
		    super.onManagedUpdate(pSecondsElapsed);
		    }
			
		};
		finalPoint.setVisible(false);
		this.stageScene.attachChild(finalPoint);

		// Hydrant at 11700 + 130 = 11830; its marker is at 11955 and the stop line at 12500.
		HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 292, this.stageScene, this);
		
		Rectangle refHidranteDeOuro = 
				new Rectangle(finalPoint.getX()+255, 410, 3, 50, this.getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
		    // Setting onHidrante first makes the scoring block run once, and later frames that
		    // still overlap fall to the else branch.
		    if(this.collidesWith(dog) && !onHidrante){
		    	onHidrante = true;
		    	dog.urinar();
				// With 34 bones, a score under 22 gives 1 star, 22 to 28 gives 2 and 29 or more
				// gives 3; a score of 25 gives 2 stars.
				if (textoScore.getScore()<totalDeOssos-12) {
					stars = 1;
				}else if(textoScore.getScore()<totalDeOssos-5){
					stars = 2;
				}else{
					stars = 3;
				}
				// stars is set just above, before putScore and escreverResultados read it.
				ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage01.this, Stage02.class);	
				escreverResultados();
		    }else if(this.collidesWith(dog) && ! dog.isAnimationRunning()){
		    	// After scoring, a finished dog animation while the dog still touches the marker
		    	// calls finalPresentation again.
		    	finalPresentation();
		    }
		    super.onManagedUpdate(pSecondsElapsed);
		    }
			
		};
		refHidranteDeOuro.setVisible(false);
		this.stageScene.attachChild(refHidranteDeOuro);
		
		Rectangle refFinal = 
				new Rectangle(finalPoint.getX()+800, 0, 3,500 , this.getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
		    // The dog stops at 12500 only once the hydrant has been reached; before that it passes
		    // the line.
		    if(this.collidesWith(dog) && onHidrante){
		    	dog.parar();
		    }
		    super.onManagedUpdate(pSecondsElapsed);
		    }
			
		};
		refFinal.setVisible(false);
		this.stageScene.attachChild(refFinal);
		
	}

	@Override
	public void escreverResultados() {
		// Stores stars and the score after the constants 3 and 1, where Stage02 passes 3 and 2.
		DadosInternos.getInstancia().setInfoStages(3, 1, stars, textoScore.getScore(), this);
	}

}
