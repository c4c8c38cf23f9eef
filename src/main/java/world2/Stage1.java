/*
 * Builds a longer level on the Stage base class, adding a pombo that attacks, alongside ground
 * segments, holes, bone rows and fixed platforms placed at set coordinates through the Controlador
 * helpers. The helpers share the inherited scene, dog, physics world and score fields.
 * colocarBackground loads a two-layer auto-scrolling parallax background plus the first layer of a
 * TMX ground map. putEnd sets the bone total and attaches invisible per-frame trigger rectangles
 * at the end of the course. These stop the scrolling, run the finishing sequence, score one to
 * three stars and save them, then stop the dog, with a result screen that is passed Stage2.class.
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

public class Stage1 extends Stage{

	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;

	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;

	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;

	@Override
	public void colocarPombo() {
		// Places the pombo at (200, 20) and immediately calls iniciarAtaque with 2400 on the
		// object that putPombo returns.
		ControladorDeSprites.putPombo(200, 20, dog, stageScene, this, physicsWorld).iniciarAtaque(2400);
	}
	
	/**
	 * Rows are placed at heights of 80, 90 or 190 with one to three as the count argument. The
	 * final row at x 13450 sits just above the platform at 13400.
	 */
	@Override
	public void colocarOssos() {

		ControladorDeOssos.putLinhaN(800, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
	    ControladorDeOssos.putLinhaN(2050, 90f, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
	    ControladorDeOssos.putLinhaN(3200, 190, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3650, 90f, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(5700, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6750, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);	
		ControladorDeOssos.putLinhaN(7250, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);	
		ControladorDeOssos.putLinhaN(7750, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);	
		ControladorDeOssos.putLinhaN(8250, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);	
		
		ControladorDeOssos.putLinhaN(8600, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);	
		ControladorDeOssos.putLinhaN(9200, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);	
		ControladorDeOssos.putLinhaN(9800, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);	
		
		ControladorDeOssos.putLinhaN(10600, 190, 3, stageScene, dog, textoScore, ossoRegiao, this);	
		ControladorDeOssos.putLinhaN(11400, 190, 2, stageScene, dog, textoScore, ossoRegiao, this);	
		
		ControladorDeOssos.putLinhaN(13450, 80, 2, stageScene, dog, textoScore, ossoRegiao, this);	
	}

	/**
	 * All platforms here are fixed, at y 290, 230 or 170. The last three rise by 60 each step,
	 * from 290 at x 12400 to 170 at x 13400, forming a staircase.
	 */
	@Override
	public void colocarPlataformas() {
		ControladorDeSprites.putPlataforma(2000, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(3100, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(3600, 230, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(4400, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(6200, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(6700, 170, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(7700, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(8200, 170, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(12400, 290, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(12900, 230, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(13400, 170, this.stageScene, this.dog, this, this.physicsWorld);
	}

	/**
	 * Every segment sits at y 460, and every gap between segments is 300 wide. Adding each x to
	 * its third argument gives 1200, 5200, 6200, 10200 and 11000, which are the x values passed to
	 * putBuraco. The last segment runs to 11300+4200 = 15500, past the stop line at 15300.
	 */
	@Override
	public void colocarSolos() {
		ControladorDeSolo.put(0, 640-180, 1200, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(1500, 640-180, 3700, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(5500, 640-180, 700, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(6500, 640-180, 3700, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(10500, 640-180, 500, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(11300, 640-180, 4200, stageScene, dog, physicsWorld);

		ControladorDeSprites.putBuraco(1200, 480, this.stageScene, this.dog, this, 2);
		ControladorDeSprites.putBuraco(5200, 480, this.stageScene, this.dog, this, 2);
		ControladorDeSprites.putBuraco(6200, 480, this.stageScene, this.dog, this, 2);
		ControladorDeSprites.putBuraco(10200, 480, this.stageScene, this.dog, this, 2);
		ControladorDeSprites.putBuraco(11000, 480, this.stageScene, this.dog, this, 2);
	}

	/**
	 * Creates and loads the atlas regions before the sprites that use them, then sets the
	 * background, then attaches the tile layer as a scene child.
	 */
	@Override
	public void colocarBackground(Scene scene) {
	    final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

		// The 1280x960 atlas stacks the back image at y 0 and the mid image at y 480.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);
		this.mAutoParallaxBackgroundTexture.load();

		// Black colour and a change rate of 3 per second; putEnd sets this rate to 0 when the end
		// trigger is touched.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// Unlike a still back layer, this one scrolls slowly with factor -10. Bottom alignment
		// comes from subtracting the region height from CAMERA_HEIGHT.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// The mid layer scrolls twice as fast with factor -20 and is raised 64 pixels. Its entity
		// is also stored in the inherited parallaxMeio field.
		this.autoParallaxBackground.attachParallaxEntity(this.parallaxMeio= new ParallaxBackground.ParallaxEntity(-20f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-64, this.mParallaxLayerMid, vertexBufferObjectManager)));
		scene.setBackground(this.autoParallaxBackground);
		
							try {
								final TMXLoader tmxLoader = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, this.getVertexBufferObjectManager());
								// Loads tmx/chao2.tmx from the app assets with premultiplied-alpha
								// bilinear filtering.
								this.mTMXTiledMap= tmxLoader.loadFromAsset("tmx/chao2.tmx");
								this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
									}
								});
								
							} catch (final TMXLoadException e) {

							}
						// Only layer 0 is used. It is moved up 96 pixels and added as a scene
						// child, so it draws in front of the background.
						this.tmxLayer=this.mTMXTiledMap.getTMXLayers().get(0);
						this.tmxLayer.setPosition(0, -96);
					    scene.attachChild(this.tmxLayer); // 0 é a camada

	}

	/**
	 * Every trigger's position derives from finalPoint's x of 14500: the golden hydrant at 14630,
	 * its trigger at 14715 and the stop line at 15300.
	 */
	@Override
	public void putEnd() {
		totalDeOssos=31;
		// Tall 10x460 invisible trigger. Each frame the dog overlaps it while onFinal is false,
		// scrolling is zeroed, finalPresentation runs and the HUD is hidden.
		Rectangle finalPoint= new Rectangle(14500, 0, 10, 460, this.getVertexBufferObjectManager()){
	      protected void onManagedUpdate(float pSecondsElapsed) { 
	           if(collidesWith(dog) && !onFinal)
	           {

	   		 ((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(0);
	   		 finalPresentation();
	   		 hud.setVisible(false);
	           }
	           
	           // Calling super keeps the rectangle's normal per-frame update running after the
	           // check.
	           super.onManagedUpdate(pSecondsElapsed);
	     }};
	   	 finalPoint.setVisible(false);
		 stageScene.attachChild(finalPoint);
		 // The hydrant goes at x 14630 and y 180+112 = 292.
		 HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 180+112, stageScene, this);
		 
		 // Thin 3x50 trigger at y 410. Setting onHidrante on the first touch limits scoring to one
		 // pass. Afterwards, contact with the dog while its animation is stopped calls
		 // finalPresentation again.
		 Rectangle refHidranteDeOuro= new Rectangle(finalPoint.getX()+215, 410, 3, 50, this.getVertexBufferObjectManager()){
	      protected void onManagedUpdate(float pSecondsElapsed) { 
	           if(collidesWith(dog) && !onHidrante)
	           {
	        	   onHidrante=true;
	        	   dog.urinar();     
	        	   // With totalDeOssos at 31, a score below 27 gives 1 star, 27 or 28 gives 2, and
	        	   // 29 or more gives 3.
	        	   if(textoScore.getScore()<totalDeOssos-4)
	        		   stars=1;
	        	   else if(textoScore.getScore()<totalDeOssos-2)
	        		   stars=2;
	        	   else stars=3;
	        	   
	        	   // Shows the stars at the camera's horizontal centre, handing over this stage
	        	   // and Stage2.class, then stores the result.
	        	   ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage1.this, Stage2.class);
	        	   escreverResultados();
	           }else if(collidesWith(dog) && !dog.isAnimationRunning())
	        	   finalPresentation();
	           super.onManagedUpdate(pSecondsElapsed);
	     }};
	   	 refHidranteDeOuro.setVisible(false);
		 stageScene.attachChild(refHidranteDeOuro);
		 
		 // At 14500+800 = 15300. It calls dog.parar only after the hydrant trigger has set
		 // onHidrante.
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
		// Records the stars and current score under the numbers 2 and 1.
		DadosInternos.getInstancia().setInfoStages(2, 1, stars,textoScore.getScore(), this);
	}

}
