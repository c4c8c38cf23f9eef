/*
 * Builds a longer level on the Stage base class: floors from a MontadorAereo, including two long
 * pieces, plus cranes at varied heights, two chimneys, eight rows of bones and a two-layer
 * scrolling sky. All of these go into the inherited stageScene and act on the shared dog. putEnd
 * lays out an invisible finish line, a golden hydrant and two more triggers. They stop the
 * background, grade the bones in textoScore as one to three stars, open the score screen leading
 * to Stage07 and stop the dog. escreverResultados then stores the outcome.
 */
package world3;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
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

public class Stage06 extends Stage{

	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Created in colocarSolos and kept as a field; no other method here reads it.
	 */
	private MontadorAereo montador;                                                   
	@Override
	public void colocarSolos() {
		// The builder receives the scene, dog, physics world, score text and bone region once, so
		// later calls only give positions.
		montador=new MontadorAereo(stageScene, dog, physicsWorld, textoScore, ossoRegiao);
		montador.putPiso(0f, 480f, this);
		// The long stretches at x 1450 and 5200 use putPisoMaior, and the rest use putPiso; every
		// floor sits at y 480.
		montador.putPisoMaior(1450f, 480f, this);
		montador.putPisoMaior(5200f, 480f, this);
		montador.putPiso(7800f, 480f, this);
		montador.putPiso(9500f, 480f, this);
		montador.putPiso(10900f, 480f, this);
		
	}

	@Override
	public void colocarPlataformas() {
		ControladorDeSprites.putGuindaste(1250, 0, 500, stageScene, dog, this, physicsWorld);
		// Unlike the other level, some cranes start at y -30 or 30 instead of 0. The third number
		// ranges from 500 to 800.
		ControladorDeSprites.putGuindaste(2050, -30, 700, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(3250, -30, 700, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(4000, 0, 650, stageScene, dog, this, physicsWorld);
		// Two chimneys at x 4400 and 4700 rest at the same y of 480 as the floors, and no physics
		// world is passed for them.
		ControladorDeSprites.putChamine(4400,  480, stageScene, dog, this);
		ControladorDeSprites.putChamine(4700,  480, stageScene, dog, this);
		ControladorDeSprites.putGuindaste(5000, 0, 500, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(5500, -30, 800, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(6400, -30, 700, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(9100, 30, 500, stageScene, dog, this, physicsWorld);
		
	}

	@Override
	public void colocarOssos() {
		// Eight rows, each passed the count 2. The row at x 1000 is listed after the one at 7650,
		// out of x order.
		ControladorDeOssos.putLinhaN(1300, 300, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2750, 300, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4350, 60, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4650, 20, 2, stageScene, dog, textoScore, ossoRegiao, this);	
		ControladorDeOssos.putLinhaN(5550, 360, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(7650, 300, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1000, 300, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(10750, 300, 2, stageScene, dog, textoScore, ossoRegiao, this);

		
	}
	

	@Override
	public void colocarBackground(Scene scene) {
        // Needed for both background sprites.
        final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		
		/* Carregando as texturas */
        this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 719, 888, TextureOptions.BILINEAR);
        // The sky goes at the atlas origin and the clouds at row 480 of the same 719x888 bilinear
        // atlas.
        this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ceu2.png", 0, 0);
        this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "nuvens.png", 0, 480);
        
        // Loaded only after both regions exist, so one upload holds both images.
        this.mAutoParallaxBackgroundTexture.load();
        
        /* Definindo a velocidade do paralax em pixels por segundo*/
        autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3); 
        // Factor 0 pins the sky in place. Its y of CAMERA_HEIGHT minus its height aligns it with
        // the screen bottom.
        autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
        // The cloud layer scrolls with factor -30, 50 px above the bottom, and is also stored in
        // parallaxMeio.
        autoParallaxBackground.attachParallaxEntity(parallaxMeio= new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-50, this.mParallaxLayerMid, vertexBufferObjectManager)));                

        /*Seta o background para a fase*/
        scene.setBackground(autoParallaxBackground);
        
	}
	
	@Override
	public void colocarOutrasCoisas() {
	}

	@Override
	public void AlterarVelocidadeBackground(Scene scene) {
		System.out.println("Ele esta correndo? R:"+dog.isCorrendo());
		// A running dog raises the drift rate from 3 to 5. The cast assumes the background set in
		// colocarBackground is still in place.
		if(!dog.isCorrendo() ){
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(3.0f);
		}else{
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(5.0f);	
		}
	}

	@Override
	public void putEnd() {
		// With 16, the grading below gives one star under 10, two under 12 and three from 12 up.
		totalDeOssos=16;
		// The finish trigger at x 11100 is 10x460 and hidden. The hydrant and the later triggers
		// are offset from its x.
		Rectangle finalPoint=new Rectangle(11100, 0, 10, 460, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// On first contact with onFinal false, the background stops through both
				// references. Then the final presentation starts and the HUD disappears.
				if(collidesWith(dog) && !onFinal){
					AutoParallaxBackground back=((AutoParallaxBackground) stageScene.getBackground());
					back.setParallaxChangePerSecond(0.0f);
					autoParallaxBackground.setParallaxChangePerSecond(0.0f);
					finalPresentation();
					hud.setVisible(false);
				}
				// Runs after the checks so normal per-frame entity updates continue.
				super.onManagedUpdate(pSecondsElapsed);
			}	
		};
		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);
		// The golden hydrant sits at x 11230, y 292.
		HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 292, stageScene, this);
		// A 3x50 trigger at x 11355 and y 410 marks where the dog reaches the hydrant.
		Rectangle refHidranteDeOuro=new Rectangle(finalPoint.getX()+255, 410, 3, 50, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && !onHidrante){
					// Setting the flag at once keeps grading and saving to a single run.
					onHidrante=true;
					dog.urinar();
					// Example: a score of 11 passes the first test (11 < 10 fails) and is under
					// 12, so stars is 2; a score of 12 gives 3.
					if(textoScore.getScore()<(totalDeOssos-6)){
						stars=1;
					}else if(textoScore.getScore()<(totalDeOssos-4)){
						stars=2;
					}else{
						stars=3;
					}
					// Stage07.class names the stage reached from this score screen.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage06.this, Stage07.class);
					escreverResultados();
				}else if(collidesWith(dog) && !dog.isAnimationRunning()){
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);
		// Trigger at x 11900 that halts the dog only once onHidrante is true.
		Rectangle refFinal=new Rectangle(finalPoint.getX()+800, 0, 3, 500,getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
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
		// Saves stars and the current score under the pair 3 and 6.
		DadosInternos.getInstancia().setInfoStages(3, 6, stars, textoScore.getScore(), this);
	}
}
