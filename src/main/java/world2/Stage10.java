/*
 * Builds one playable level by overriding Stage hooks. Each hook hands the inherited stageScene,
 * dog and physicsWorld to static helper classes that place a pigeon, lines of bones, platforms,
 * one ground strip, bombs and a hydrant. The background combines two auto-scrolling parallax
 * layers with the first layer of a TMX tile map. putEnd adds three invisible rectangles that test
 * for the dog every frame. They stop the scrolling, rate the run from 1 to 3 stars against
 * totalDeOssos, open the score screen that points to Stage11, and save the results through
 * escreverResultados.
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

public class Stage10 extends Stage {

	/**
	 * One 1280x960 atlas holds both background images: the back region starts at row 0 and the mid
	 * region at row 480, so the back image must fit in the first 480 rows or the two would
	 * overlap.
	 */
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	/**
	 * Only the first layer of this map is ever attached to the scene.
	 */
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	@Override
	public void colocarPombo() {
		// The pigeon starts at (200, 20), and its attack is started on the returned object with
		// the argument 2400.
		ControladorDeSprites.putPombo(200, 20, 
				dog, stageScene, this, physicsWorld).iniciarAtaque(2400);
	}

	/**
	 * The third arguments of these calls add up to 28, the value putEnd gives totalDeOssos for the
	 * star rating, so adding or removing a line shifts the thresholds. Several x values sit 50 to
	 * the right of a platform in colocarPlataformas, such as 1750, 2050 and 2350 against 1700,
	 * 2000 and 2300, so moving a platform usually means moving its bone line too.
	 */
	@Override
	public void colocarOssos() {
		// 1750,2050,2350, 2850, 3150, 3450
		ControladorDeOssos.putLinhaN(800,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(1750,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(2050,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(2350,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(2850,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(3150,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(3450,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		
		//4900,5300,5700
		ControladorDeOssos.putLinhaN(4900,190,2,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(5300,190,2,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(5700,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		
		// 6650, 7100, 7950, 8400, 8800, 9200
		ControladorDeOssos.putLinhaN(6650,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(7100,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(7950,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(8400,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(8800,190,2,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(9200,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		//10050,10350,10650, 11150,11450,11750
		ControladorDeOssos.putLinhaN(10050,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(10350,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(10650,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(11150,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(11450,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(11750,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		// 13250, 14600, 15000
		ControladorDeOssos.putLinhaN(13250,80,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(14600,190,1,stageScene, dog, textoScore, ossoRegiao,this);
		ControladorDeOssos.putLinhaN(15000,190,1,stageScene, dog, textoScore, ossoRegiao,this);

	}

	/**
	 * Platforms use only three heights, 170, 230 and 290, and are grouped by the left, middle and
	 * right parts of the level as the inline comments mark.
	 */
	@Override
	public void colocarPlataformas() {
		//esquerda
		ControladorDeSprites.putPlataforma(1200, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1700, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2000, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2300, 170, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(2800, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(3100, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(3400, 230, stageScene, dog, this, physicsWorld);
		//meio 
		ControladorDeSprites.putPlataforma(6100, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(6600, 170, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(7400, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(7900, 170, stageScene, dog, this, physicsWorld);
		//direita
		ControladorDeSprites.putPlataforma(9500, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(10000, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(10300, 170, stageScene, dog, this, physicsWorld);

		ControladorDeSprites.putPlataforma(10600, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(11100, 230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(11400, 230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(11700,230, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(12200,290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(12700,230, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(13200,170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(13700,230, stageScene, dog, this, physicsWorld);
	}
	
	@Override
	public void colocarSolos() {
		// The width of 17100 runs past refFinal at 16900 (16100 + 800 in putEnd), so there is
		// ground under the dog up to the point where it is stopped.
		ControladorDeSolo.put(0, 460, 17100, stageScene, dog, physicsWorld);
		
	}

	@Override
	public void colocarBarreiras() {
		// Bombs all sit at y 325, three in a row near the start and two more near the end, and the
		// single ordinary hydrant is placed at x 600.
		ControladorDeSprites.putBomba(4000, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(4300, 325, stageScene, dog, this);
		ControladorDeSprites.putBomba(4600, 325, stageScene, dog, this);
		
		ControladorDeSprites.putBomba(14300,325, stageScene, dog, this);
		ControladorDeSprites.putBomba(15600,325, stageScene, dog, this);
		
		ControladorDeSprites.putHidrante(600,280, stageScene, dog, this);
		
	}

	@Override
	public void colocarBackground(Scene scene){
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1280, 960, TextureOptions.BILINEAR);
		
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "BackgroundW2.png", 0, 0);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid2.png", 0, 480);
		
		this.mAutoParallaxBackgroundTexture.load();
		
		// Black background color (0, 0, 0) with a parallax change of 3 per second; putEnd sets
		// this rate to 0 to freeze the scrolling.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		
		// The back layer is aligned to the bottom of the camera and moves at factor -10. The mid
		// layer, kept in the inherited parallaxMeio field, sits 64 pixels higher and moves at -20,
		// twice as fast, which gives the depth effect.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-10.0f, new Sprite(0,CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		this.autoParallaxBackground.attachParallaxEntity(this.parallaxMeio = new ParallaxBackground.ParallaxEntity(-20.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-64, this.mParallaxLayerMid, vertexBufferObjectManager)));
		
    	scene.setBackground(this.autoParallaxBackground);

    	try {
				final TMXLoader tmxLoader = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, this.getVertexBufferObjectManager());
				this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao2.tmx");
				super.runOnUiThread(new Runnable() {@Override
					public void run() {}});
			} catch (final TMXLoadException tmxle) {}
		
		// The first TMX layer is raised 96 pixels and added after the background is set, so it is
		// drawn as part of the scene.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(0, -96f);
		scene.attachChild(this.tmxLayer);	
		

	}

	@Override
	public void putEnd() {
		// Must match the sum of the bone counts placed in colocarOssos, currently 28.
		totalDeOssos = 28;
		// A 10x460 strip at x 16100 that is never drawn. On the first frame it touches the dog
		// while the inherited onFinal flag is false, it stops the scrolling, calls
		// finalPresentation and hides the HUD.
		Rectangle finalPoint = new Rectangle(16100, 0,10,460,getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(this.collidesWith(dog)){
					if(!onFinal){
						((AutoParallaxBackground) stageScene.getBackground()).setParallaxChangePerSecond(0);
						finalPresentation();
						hud.setVisible(false);
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);
		
		// The golden hydrant is placed 130 past the final strip (x 16230), and its 3x50 sensor
		// sits 215 past it (x 16315) at ground level, y 410 to 460.
		HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 292, stageScene, this);
		Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+215,410 , 3, 50, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// onHidrante is set first so the scoring runs only once. With 28 bones, a score
				// below 23 gives 1 star, 23 or 24 gives 2, and 25 or more gives 3. For example, a
				// score of 24 fails the first test, passes the second and gives 2 stars.
				if(this.collidesWith(dog) && !onHidrante){
					onHidrante = true;
					dog.urinar();
					if(textoScore.getScore()<totalDeOssos-5)
						stars = 1;
					else if (textoScore.getScore() < totalDeOssos-3)
						stars = 2;
					else
						stars = 3;
					// The score display is centered on the camera and receives Stage11.class as
					// the stage to go to next.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage10.this, Stage11.class);
					escreverResultados();
				} else if(collidesWith(dog) && !dog.isAnimationRunning()){
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);
		
		// An invisible wall 800 past the final strip (x 16900). It halts the dog only once the
		// hydrant has been reached, so the run cannot continue past the end.
		Rectangle refFinal = new Rectangle(finalPoint.getX()+800, 0 , 3,500, getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				//para não continuar no jogo
				if(this.collidesWith(dog) && onHidrante){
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
		// The values 2 and 10 match the package world2 and the class name Stage10. They are stored
		// together with the star count and the current score.
		DadosInternos.getInstancia().setInfoStages(2, 10, stars, textoScore.getScore(), this);
	}

}
