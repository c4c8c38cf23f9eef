/*
 * Builds one playable level as a Stage subclass, with each overridden colocar method placing its
 * pieces at fixed world coordinates through the Controlador helper classes. Those helpers share
 * the inherited stageScene, dog, physicsWorld, textoScore and ossoRegiao fields. colocarBackground
 * sets up a two-layer auto-scrolling parallax background and attaches one tile layer read from a
 * TMX asset. putEnd sets the bone total and attaches three invisible trigger rectangles near the
 * end of the course, each checked every frame. They stop the scrolling and start the finishing
 * sequence, award one to three stars from the bone score and save the result, and finally halt the
 * dog.
 */
package world1;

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
import projection.crazydog.CrazyDog;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.Stage;

public class Stage12 extends Stage{
	
private BitmapTextureAtlas mAutoParallaxBackgroundTexture;

	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;

	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;



	
	/**
	 * All four ground segments use y = 640-180 = 460. Adding each x to its third argument gives
	 * 1500, 3200 and 5700, exactly where putBuraco is called, and the next segment starts 300
	 * further on.
	 */
	@Override
	public void colocarSolos() {
		ControladorDeSolo.put(0, 640-180, 1500, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(1800, 640-180, 1400, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(3500, 640-180, 2200, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(6000, 640-180, 5000, stageScene, dog, physicsWorld);
	
		ControladorDeSprites.putBuraco(1500, 480, this.stageScene, this.dog, this, 1);
		ControladorDeSprites.putBuraco(3200, 480, this.stageScene, this.dog, this, 1);
		ControladorDeSprites.putBuraco(5700, 480, this.stageScene, this.dog, this, 1);
	
	}

	/**
	 * Each of the seven putLinhaN calls passes 2 as its third argument, summing to 14, the value
	 * putEnd assigns to totalDeOssos for the star thresholds.
	 */
	@Override
	public void colocarOssos() {
		ControladorDeOssos.putLinhaN(1580, 230, 2, stageScene, dog, textoScore, ossoRegiao, this);
	    ControladorDeOssos.putLinhaN(2780, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);
	    ControladorDeOssos.putLinhaN(3580, 230, 2, stageScene, dog, textoScore, ossoRegiao, this);
	    ControladorDeOssos.putLinhaN(4080, 110, 2, stageScene, dog, textoScore, ossoRegiao, this);
	    ControladorDeOssos.putLinhaN(5180, 90, 2, stageScene, dog, textoScore, ossoRegiao, this);
	    ControladorDeOssos.putLinhaN(5780, 230, 2, stageScene, dog, textoScore, ossoRegiao, this);
	    ControladorDeOssos.putLinhaN(7580, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);
	}

	/**
	 * Fixed platforms sit at y 290 or 170 and moving ones at 250. Three of the moving ones, at x
	 * 1500, 3200 and 5700, line up with the holes placed in colocarSolos.
	 */
	@Override
	public void colocarPlataformas() {
		ControladorDeSprites.putPlataforma(1000, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataformaMovel(1500, 250, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(2200, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(2700, 170, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataformaMovel(3200, 250, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(3500, 170, this.stageScene, this.dog, this, this.physicsWorld);
	    ControladorDeSprites.putPlataformaMovel(4000, 250, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(4500, 170, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(5100, 170, this.stageScene, this.dog, this, this.physicsWorld);
	    ControladorDeSprites.putPlataformaMovel(5700, 250, this.stageScene, this.dog, this, this.physicsWorld);
	    ControladorDeSprites.putPlataformaMovel(6500, 250, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(7000, 170, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(7500, 170, this.stageScene, this.dog, this, this.physicsWorld);
	}

	@Override
	public void colocarBarreiras() {
		// Evaluates to 325 and is used only for the ground bomb; the two balloon bombs use a fixed
		// y of 230.
		int alturaBomba=640-315;//480-155
		ControladorDeSprites.putBomba(2000, alturaBomba, this.stageScene, this.dog, this);
		ControladorDeSprites.putBombaBalao(2500, 230, this.stageScene, this.dog, this);
		ControladorDeSprites.putBombaBalao(6000, 230, this.stageScene, this.dog, this);
	}

	/**
	 * The order matters: the atlas regions are created and the atlas loaded before the sprites use
	 * them. The parallax background is then set on the scene, and the TMX layer is attached last
	 * as a scene child.
	 */
	@Override
	public void colocarBackground(Scene scene) {
	    final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		
		// The 1275x665 atlas holds both images, the back layer placed at y 79 and the mid layer at
		// y 559 inside it.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background.png", 0, 79);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid.png", 0, 559);
		this.mAutoParallaxBackgroundTexture.load();

		// Black colour and a change rate of 3 per second; putEnd later sets that rate to 0 to stop
		// the scrolling.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// Factor 0 keeps the back layer still while the mid layer scrolls. Each sprite is
		// bottom-aligned by subtracting its region height from CAMERA_HEIGHT.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// The mid layer scrolls with factor -30 and sits 50 pixels above bottom alignment. Its
		// entity is also kept in the inherited parallaxMeio field.
		this.autoParallaxBackground.attachParallaxEntity(this.parallaxMeio= new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-50, this.mParallaxLayerMid, vertexBufferObjectManager)));
		scene.setBackground(this.autoParallaxBackground);
		
							try {
								final TMXLoader tmxLoader = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, this.getVertexBufferObjectManager());
								// Reads tmx/chao.tmx from the app assets with premultiplied-alpha
								// bilinear filtering.
								this.mTMXTiledMap= tmxLoader.loadFromAsset("tmx/chao.tmx");
								this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
									}
								});
								
							} catch (final TMXLoadException e) {

							}
						// Only layer 0 of the map is used. It is shifted up 96 pixels before being
						// attached as a scene child, so it draws in front of the background.
						this.tmxLayer=this.mTMXTiledMap.getTMXLayers().get(0);
						this.tmxLayer.setPosition(0, -96);
					    scene.attachChild(this.tmxLayer); // 0 é a camada
								
}
	
	/**
	 * All positions here are keyed off finalPoint's x of 8000: the golden hydrant at 8130, the
	 * hydrant trigger at 8215 and the stop line at 8800.
	 */
	@Override
	public void putEnd() {
		totalDeOssos=14;
		// Tall 10x460 trigger. On any frame where the dog overlaps it while onFinal is false, it
		// zeroes the background scroll rate, runs finalPresentation and hides the HUD.
		Rectangle finalPoint= new Rectangle(8000, 0, 10, 460, this.getVertexBufferObjectManager()){
	      protected void onManagedUpdate(float pSecondsElapsed) { 
	           if(collidesWith(dog) && !onFinal)
	           {

	   		 ((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(0);
	   		 finalPresentation();
	   		 hud.setVisible(false);
	           }
	           
	           // Calling super keeps the rectangle's normal per-frame update running after the
	           // collision check.
	           super.onManagedUpdate(pSecondsElapsed);
	     }};
	   	 finalPoint.setVisible(false);
		 stageScene.attachChild(finalPoint);
		 // The hydrant's y works out to 180+112 = 292.
		 HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 180+112, stageScene, this);
		 
		 // Thin 3x50 trigger at y 410. The first touch sets onHidrante, so the scoring block runs
		 // only once. Later frames in contact call finalPresentation again whenever the dog's
		 // animation has stopped.
		 Rectangle refHidranteDeOuro= new Rectangle(finalPoint.getX()+215, 410, 3, 50, this.getVertexBufferObjectManager()){
	      protected void onManagedUpdate(float pSecondsElapsed) { 
	           if(collidesWith(dog) && !onHidrante)
	           {
	        	   onHidrante=true;
	        	   dog.urinar();     
	        	   // With totalDeOssos at 14, a score below 12 gives 1 star, 12 or 13 gives 2, and
	        	   // 14 or more gives 3.
	        	   if(textoScore.getScore()<totalDeOssos-2)
	        		   stars=1;
	        	   else if(textoScore.getScore()<totalDeOssos)
	        		   stars=2;
	        	   else stars=3;
	        	   
	        	   // Shows the stars at the camera's horizontal centre, passing this stage and
	        	   // CrazyDog.class; escreverResultados then stores the outcome.
	        	   ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage12.this, CrazyDog.class);
	        	   escreverResultados();
	           }else if(collidesWith(dog) && !dog.isAnimationRunning())
	        	   finalPresentation();
	           super.onManagedUpdate(pSecondsElapsed);
	     }};
	   	 refHidranteDeOuro.setVisible(false);
		 stageScene.attachChild(refHidranteDeOuro);
		 
		 // Placed at 8000+800 = 8800. It stops the dog only once the hydrant trigger has set
		 // onHidrante, so touching it earlier does nothing.
		 Rectangle refFinal= new Rectangle(800+finalPoint.getX(), 0, 3, 500, this.getVertexBufferObjectManager()){
		      protected void onManagedUpdate(float pSecondsElapsed) { 
		           if(collidesWith(dog) && onHidrante)
		           {
		        	   dog.parar();
		           }
		           
		           super.onManagedUpdate(pSecondsElapsed);
		     }};
		   	 refFinal.setVisible(false);
			 stageScene.attachChild(refFinal);

	}

	@Override
	public void escreverResultados() {
		// Records the stars and current score under the numbers 1 and 12.
		DadosInternos.getInstancia().setInfoStages(1, 12, stars,textoScore.getScore(), this);
	}

}
