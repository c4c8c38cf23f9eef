/*
 * Builds one side-scrolling level by filling in the hooks of Stage. It places ground segments with
 * holes at the gaps, lines of bones, bombs, bomb balloons and platforms, all attached to
 * stageScene and tied to dog. It also sets up a two-layer auto-scrolling parallax background and a
 * ground layer loaded from a TMX map. putEnd sets three invisible trigger rectangles near x 6500
 * that run the ending in order: stop the scroll and start the final presentation, then pee on the
 * golden hydrant and rate the run in stars, then stop the dog. The shared flags onFinal and
 * onHidrante keep the ending steps from repeating.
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
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.Stage;

public class Stage08 extends Stage{

	private TMXLayer tmxLayer;
	private BitmapTextureAtlas bDTextureAtlas;
	private TMXTiledMap mTMXTiledMap;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	
	@Override
	public void loadOtherResources() {
		bDTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 82, 81, TextureOptions.BILINEAR);
		bDTextureAtlas.load();
	}

	@Override
	public void colocarSolos() {
		// All ground sits at y 460 (380+80). The x plus the third argument of each call gives the
		// x where the next hole is placed: 0+2750=2750, 2950+350=3300, 3600+100=3700 and
		// 4000+100=4100.
		ControladorDeSolo.put(0, 380+80, 2750, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(2050+900, 380+80, 350, stageScene, dog, physicsWorld);
		
		ControladorDeSolo.put(3600, 380+80, 100, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(3600+400, 380+80, 100, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(3600+800, 380+80, 4000, stageScene, dog, physicsWorld);
		
		// Holes sit 20 px lower than the ground (480 against 460), at the four gap positions
		// worked out above.
		ControladorDeSprites.putBuraco(2750, 380+100, stageScene, dog, this, 1);
		ControladorDeSprites.putBuraco(3300, 380+100, stageScene, dog, this, 1);
		ControladorDeSprites.putBuraco(3300+400, 380+100, stageScene, dog, this, 1);
		ControladorDeSprites.putBuraco(3300+800, 380+100, stageScene, dog, this, 1);
	}

	@Override
	public void colocarOssos() {
		// The counts passed here add up to 3+3+3+2=11, the same value putEnd stores in
		// totalDeOssos for the star rating.
		ControladorDeOssos.putLinhaN(1880, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5580, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2850, 80, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6000, 160+70, 2, stageScene, dog, textoScore, ossoRegiao, this);
	}

	@Override
	public void colocarBarreiras() {
		// The balloon bombs share y 230 with the bone line at 6000 that lies between them.
		ControladorDeSprites.putBomba(3100, 325, stageScene, dog, this);
		ControladorDeSprites.putBombaBalao(5900, 160+70, stageScene, dog, this);
		ControladorDeSprites.putBombaBalao(6200, 160+70, stageScene, dog, this);
	}

	@Override
	public void colocarPlataformas() {
		//put plataforma
		ControladorDeSprites.putPlataforma(800, 230+60, stageScene, dog, this, physicsWorld);
		// Platforms use three heights, 290, 230 and 170, so each step up is 60 px higher than the
		// one before.
		ControladorDeSprites.putPlataforma(1300, 160+70, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1800, 90+80, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2400, 160+70, stageScene, dog, this, physicsWorld);
		
		ControladorDeSprites.putPlataforma(4500, 230+60, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(5000, 90+80, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(5500, 90+80, stageScene, dog, this, physicsWorld);
	}
	

	@Override
	public void colocarBackground(final Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

		// Both parallax images are packed into this one atlas, at y 79 and y 559, and the atlas is
		// loaded only after both regions are created.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background.png", 0, 79);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid.png", 0, 559);

		this.mAutoParallaxBackgroundTexture.load();

		// The AutoParallaxBackground constructor takes a black colour and a scroll change of 3 per
		// second, and putEnd sets that change to 0 to stop the scroll.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// Each sprite's y is CAMERA_HEIGHT minus the image height, so the image's bottom edge
		// meets the bottom of the screen. A factor of 0 keeps the back layer still.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// The middle layer is raised 50 px above the bottom and scrolls with factor -30. It is
		// also kept in parallaxMeio.
		autoParallaxBackground.attachParallaxEntity(this.parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 50, this.mParallaxLayerMid, vertexBufferObjectManager)));
		scene.setBackground(this.autoParallaxBackground);
		
		try {
			final TMXLoader tmxLoader = new TMXLoader(this.getAssets(), mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, getVertexBufferObjectManager());
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao.tmx");

			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} 
		catch (final TMXLoadException tmxle) {}


		// Only the first layer of the map is used, and it is moved up 96 px to line up with the
		// ground.
		tmxLayer = mTMXTiledMap.getTMXLayers().get(0);
		tmxLayer.setPosition(0, -96);
		scene.attachChild(tmxLayer);
		
	}

	@Override
	public void putEnd() {
		// With 11 bones, putEnd's star limits work out to fewer than 6 bones for one star, 6 or 7
		// for two, and 8 or more for three.
		totalDeOssos = 11;
		//put final point
		final Rectangle finalPoint = new Rectangle(6500, 0, 10, 460, getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed){
				// This runs on every update while the dog overlaps the 10×460 strip at x 6500 and
				// onFinal is false. It freezes the background and hides the HUD.
				if(collidesWith(Stage08.this.dog) && !Stage08.this.onFinal){
					((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(0.0f);
					finalPresentation();
					hud.setVisible(false);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// All three trigger rectangles are hidden, so they only detect collisions, and each one
		// does its work inside its own onManagedUpdate.
		finalPoint.setVisible(false);
		stageScene.attachChild(finalPoint);
		
		//put hydrant
		HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292, stageScene, this);
		
		//second point
		final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX() + 215, 410, 3, 50, getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed){
				// onHidrante is set first, so the peeing and scoring happen only once. After that,
				// touching this 3×50 strip at x 6715, which ends at y 460, calls finalPresentation
				// only while the dog has no animation running.
				if(collidesWith(Stage08.this.dog) && !Stage08.this.onHidrante){
					onHidrante = true;
					dog.urinar();
					// Example: a score of 7 is not below 6 but is below 8, so the run gets 2
					// stars.
					if(Stage08.this.textoScore.getScore() < totalDeOssos-5){
						stars = 1;
					}else if(Stage08.this.textoScore.getScore() < totalDeOssos-3){
						stars = 2;
					}else{
						stars = 3;
					}
					// putScore is centred on the camera and is given Stage09.class, the next
					// level.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, Stage08.this.dog, Stage08.this, Stage09.class);
					escreverResultados();
				}else if(collidesWith(Stage08.this.dog) && !Stage08.this.dog.isAnimationRunning()){
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);
		
		//third point
		final Rectangle refFinal = new Rectangle(finalPoint.getX() + 800, 0, 3, 500, getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed){
				// This strip sits at x 7300 (6500+800). It stops the dog only after the hydrant
				// step has set onHidrante.
				if(collidesWith(Stage08.this.dog) && Stage08.this.onHidrante){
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
		// The first two arguments match the package world1 and this class's number 08, and they
		// are saved with the stars and score.
		DadosInternos.getInstancia().setInfoStages(1, 8, stars, textoScore.getScore(), this);
	}
}
