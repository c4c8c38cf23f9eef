/*
 * Builds one side-scrolling level: the ground, crane and chimney platforms, lines of bones, a
 * two-layer scrolling sky and an end sequence around a golden hydrant. colocarSolos creates the
 * MontadorAereo that places the floors. The other colocar methods only add entities to stageScene.
 * putEnd attaches three invisible trigger rectangles whose per-frame collision checks share the
 * inherited onFinal and onHidrante flags and the stars field. escreverResultados saves the
 * outcome.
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

public class Stage07 extends Stage {
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Created in colocarSolos from the scene, dog, physics world, score text and bone region, so
	 * it is null until that method has run.
	 */
	private MontadorAereo montador ;
	
	/**
	 * Lays six floor segments, all at y 480, with gaps between them along x. Two segments use
	 * putPisoMaior instead of putPiso.
	 */
	public void colocarSolos(){
		montador= new MontadorAereo(stageScene, dog, physicsWorld, textoScore, ossoRegiao);
		montador.putPiso(0, 480, this);
		montador.putPiso(1900, 480, this);
		montador.putPisoMaior(3400, 480, this);
		montador.putPiso(6050, 480, this);
		montador.putPisoMaior(8200, 480, this);
		montador.putPiso(10900, 480, this);
	}
	
	public void colocarPlataformas(){
		ControladorDeSprites.putGuindaste(1250, 30, 600, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(1550, 100, 500, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(1950, -80, 1300, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(4200, -30, 700, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(5400, -30, 700, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(6600, -30, 800, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putChamine(7400, 530, stageScene, dog, this);
		ControladorDeSprites.putGuindaste(7800, -30, 600, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putGuindaste(8800, 200, -9999, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(9250, 100, -9999, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putGuindaste(9700, 200, -9999, stageScene, dog, this, physicsWorld);
	}
	
	/**
	 * The per-line counts (2, 2, 2, 2 and 3) add up to 11, the same value putEnd stores in
	 * totalDeOssos for the star rating.
	 */
	public void colocarOssos(){
		ControladorDeOssos.putLinhaN(2250, 150, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4700, 250, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5900, 250, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8100, 100, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(9250, 100, 3, stageScene, dog, textoScore, ossoRegiao, this);
	}
	
	@Override
	public void colocarBackground(Scene scene){
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		/*
		 * Coloca o background do stage.
		 */
////////////fundos///////////
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 719, 888, TextureOptions.BILINEAR);
		// Both images share one 719 by 888 atlas: the sky starts at the top, the clouds at y 480.
		// The atlas is loaded only after both regions are placed.
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "ceu2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "nuvens.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();

		// Starts with a black base colour and a change rate of 3 per second.
		// AlterarVelocidadeBackground later switches this rate between 3 and 5.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// A parallax factor of 0 keeps the sky still. The y value puts the sprite's bottom edge on
		// the bottom of the camera.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// The clouds move at factor -30 and sit 50 pixels higher than bottom-aligned. The entity
		// is also kept in the inherited parallaxMeio field.
		autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-50, this.mParallaxLayerMid, vertexBufferObjectManager)));

		
		scene.setBackground(autoParallaxBackground);
	}

	@Override
	public void colocarOutrasCoisas() {
		
	}
	
	/**
	 * Reads the background back from stageScene and casts it, so it assumes colocarBackground has
	 * already installed an AutoParallaxBackground.
	 */
	public void AlterarVelocidadeBackground(final Scene scene){
		
		System.out.println("Ele esta correndo? R:"+dog.isCorrendo());
		if(!dog.isCorrendo()){
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(3);
		}else{
			((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(5);
		}
		
		
	}
	@Override
	public void putEnd(){
		// Bone total that the hydrant trigger compares against the collected score.
		totalDeOssos = 11;
		// Invisible 10 by 460 strip at x 11100. It marks where the level ends, and the hydrant and
		// the other triggers are placed relative to its x.
		final Rectangle finalPoint = new Rectangle(11100, 0, 10, 460, 
				this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				// Checked on every frame, so the !onFinal guard is what keeps the end presentation
				// from restarting while it runs.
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
		// The hydrant sprite is placed 130 pixels past the finish strip, and its thin 3 by 50
		// trigger sits 255 pixels past it, near ground level.
		HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 292, this.stageScene, this);
		final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+255, 410, 3, 50, 
				this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				if(this.collidesWith(dog)&& !onHidrante)
				{
					// The flag is set before anything else so the scoring branch runs once, even
					// though collisions keep being checked each frame.
					onHidrante = true; 
					dog.urinar();
					// With 11 bones: a score below 6 gives 1 star, 6 or 7 gives 2 stars, and 8 or
					// more gives 3 stars.
					if (textoScore.getScore()<totalDeOssos-5) {
						stars = 1;
					} else if (textoScore.getScore()<totalDeOssos-3) {
						stars = 2;
					} else {
						stars = 3;
					}
					// Shows the score panel at the camera centre, passing Stage08.class as the
					// level that follows.
					ControladorDeSprites.putScore(camera.getCenterX(),stars ,stageScene, dog, Stage07.this, Stage08.class);
					escreverResultados();
				}else{
					// After scoring, the presentation is triggered again whenever the dog still
					// touches the hydrant and its animation has ended.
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
		// A tall strip 800 pixels past the finish. It stops the dog only once the hydrant has been
		// reached.
		final Rectangle refFinal = new Rectangle(800+finalPoint.getX(), 0, 3, 500, 
				this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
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
		// Saves the stars and score under world 3, stage 7, the same numbers as this class's
		// package and name.
		DadosInternos.getInstancia().setInfoStages(3, 7, stars, textoScore.getScore(), this);
	}
}
