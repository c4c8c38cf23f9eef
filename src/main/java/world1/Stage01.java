/*
 * Builds the first level of a side-scrolling dog game on AndEngine by overriding the setup hooks
 * of Stage. It lays out ground segments with holes, platforms, a row of bones, a two-layer
 * parallax background with a TMX tile layer, and invisible trigger strips that show and hide
 * tutorial hints as the dog passes. It also builds a separate tutorial scene whose OK sprite
 * switches the engine to the stage scene. The end sequence runs through three more strips: a
 * finish line, a golden hydrant that awards stars and saves results, and a stop point. These
 * pieces share the inherited stageScene, dog, hud, textoScore, onFinal, onHidrante and stars
 * state.
 */
package world1;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

import android.widget.Toast;

import projection.crazydog.ControladorDeOssos;
import projection.crazydog.ControladorDeSolo;
import projection.crazydog.ControladorDeSprites;
import projection.crazydog.DadosInternos;
import projection.crazydog.HidranteDourado;
import projection.crazydog.Montador;
import projection.crazydog.Stage;

public class Stage01 extends Stage {

	private TMXTiledMap mTMXTiledMap;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	private TMXLayer tmxLayer;
	private TiledTextureRegion tutorialRegiao;
	private BitmapTextureAtlas tutorialTextureAtlas;
	private Montador montador;
	private ITextureRegion okRegiao;
	private BitmapTextureAtlas okTextureAtlas;
	private Sprite ok;
	private AnimatedSprite tutorial;
	
	@Override
	public void colocarSolos() {
		// The ground segments leave gaps that begin exactly where the holes are placed: 0+5300 =
		// 5300 and 5600+2900 = 8500, with the next segments starting 300 units later at 5600 and
		// 8800.
		ControladorDeSolo
				.put(0, 460, 5300, stageScene, dog, physicsWorld);
		ControladorDeSolo
				.put(5600, 460, 2900, stageScene, dog, physicsWorld);
		ControladorDeSolo
				.put(8800, 460, 7400, stageScene, dog, physicsWorld);
		ControladorDeSprites.putBuraco(5300, 480, stageScene, dog, this,1);
		ControladorDeSprites.putBuraco(8500, 480, stageScene, dog, this,1);

	}

	@Override
	public void colocarPlataformas() {

		// One Montador is built and kept in a field, so every put call below passes only an x
		// coordinate and reuses the scene, dog, physics world, score text and bone region given
		// here.
		montador = new Montador(stageScene, 
				ControladorDeSprites.getPlataformaTextureRegion(this),
				dog, physicsWorld, textoScore,ossoRegiao, this);

		montador.put1(1000);

		montador.put8(2700);

		montador.put14(6300);

		montador.put5(9000);

	}

	@Override
	public void colocarOssos() {

		int altura = 250;
		ControladorDeOssos.putLinhaN(2075, altura, 3, stageScene, dog, textoScore, ossoRegiao, this);

	}

	@Override
	public void colocarBackground(Scene scene) {
		final VertexBufferObjectManager vertexBufferObjectManager = this
				.getVertexBufferObjectManager();

		// este codigo parte do principio que a imagem foi posicionada uma em
		// baixo da outra
		// na à regiao de textura correta caso exaca a imagem seja maior/menor
		// ha pode sobrar espaçamentos desnecessarios
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);

		mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"parallax_background.png", 0, 79);
		mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mAutoParallaxBackgroundTexture, this,
						"parallax_mid.png", 0, 559);

		// Both regions must be created on the atlas before load() uploads it.
		mAutoParallaxBackgroundTexture.load();

		// The first three arguments give a black clear color, and 3 is the starting scroll rate,
		// the same value AlterarVelocidadeBackground uses while the dog walks.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// The back layer has factor 0, so it never scrolls; its y of CAMERA_HEIGHT minus the image
		// height pins it to the bottom edge of the screen.
		this.autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, new Sprite(0, CAMERA_HEIGHT
						- this.mParallaxLayerBack.getHeight(),
						this.mParallaxLayerBack, vertexBufferObjectManager)));

		// o primeiro parametro do ParallaxEntity é o fator de velocidade
		// da camada

		this.autoParallaxBackground.attachParallaxEntity(parallaxMeio=new ParallaxBackground.ParallaxEntity(-30, new Sprite(
				0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 50,
				this.mParallaxLayerMid, vertexBufferObjectManager)));

		scene.setBackground(this.autoParallaxBackground);

		try {
			TMXLoader tmxLoader = new TMXLoader(this.getAssets(),
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					this.getVertexBufferObjectManager());
			this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao.tmx");
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		} catch (final TMXLoadException e) {
		}
		// The first layer of the loaded map is moved up 96 pixels and attached to the scene as the
		// visible ground tiles.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(0, -96);
		scene.attachChild(this.tmxLayer);


	}

	@Override
	public void colocarOutrasCoisas() {
		
		// Hint sprites are placed relative to the dog's x at the time this runs and go on the HUD,
		// so they stay fixed on screen; all start hidden until a trigger strip shows them.
		final Sprite hand = new Sprite(dog.getX()+100, 100, ControladorDeSprites.loadHand(this),
				this.getVertexBufferObjectManager());
		hand.setScale(0.6f);
		hand.setVisible(false);
		hud.attachChild(hand);
		
		final Sprite hand2 = new Sprite(dog.getX()+250, 310, ControladorDeSprites.loadHand(this),
				this.getVertexBufferObjectManager());
		hand2.setScale(0.6f);
		hand2.setVisible(false);
		hud.attachChild(hand2);
		
		final Sprite up = new Sprite(dog.getX()-70, 160, ControladorDeSprites.loadUp(this),
				this.getVertexBufferObjectManager());
		up.setVisible(false);
		hud.attachChild(up);
		
		final Sprite foward = new Sprite(dog.getX()-30, 195, ControladorDeSprites.loadFoward(this),
				this.getVertexBufferObjectManager());
		foward.setScale(0.6f);
		foward.setRotation(90);
		foward.setVisible(false);
		hud.attachChild(foward);
		
		
		// Each trigger is an invisible 5x500 strip in world coordinates with its own colidiu flag,
		// so it acts only on the first frame the dog touches it. Along x the order is: 400 shows
		// the jump hints, 1100 hides them, 2000 shows the run hints, 2700 hides them.
		Rectangle rec1 = new Rectangle(1100, 0, 5, 500, getVertexBufferObjectManager())
		{
			boolean colidiu =false;
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				if(collidesWith(dog) && !colidiu)
					{
						colidiu=true;
						hand.setVisible(false);
						up.setVisible(false);
					}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		rec1.setVisible(false);
		stageScene.attachChild(rec1);
		
		Rectangle rec2 = new Rectangle(2700, 0, 5, 500, getVertexBufferObjectManager())
		{
			boolean colidiu =false;
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				if(collidesWith(dog) && !colidiu)
					{
						colidiu=true;
						hand2.setVisible(false);
						foward.setVisible(false);
					}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		rec2.setVisible(false);
		stageScene.attachChild(rec2);
		
		
		// The first strip the dog reaches shows the hand and up arrow and posts the jump toast
		// once.
		Rectangle rectangle1 = new Rectangle(400, 0, 5, 500, getVertexBufferObjectManager())
		{
			boolean colidiu =false;
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				if(collidesWith(dog) && !colidiu)
					{
						hand.setVisible(true);
						up.setVisible(true);
						colidiu=true;
						toastOnUIThread("Touch in the screen to jump", Toast.LENGTH_LONG);
						
					}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		rectangle1.setVisible(false);
		stageScene.attachChild(rectangle1);
		
		// The strip at x=2000 shows the second hand and the forward arrow, rotated 90 degrees
		// above, and posts the run toast.
		Rectangle rectangle2= new Rectangle(2000, 0, 5, 500, getVertexBufferObjectManager())
		{
			boolean colidiu =false;
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				if(collidesWith(dog) && !colidiu)
					{
						hand2.setVisible(true);
						foward.setVisible(true);
						colidiu=true;
						toastOnUIThread("Touch in the button to run/walk", Toast.LENGTH_LONG);
					}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		rectangle2.setVisible(false);
		stageScene.attachChild(rectangle2);
		
	}

	@Override
	public void AlterarVelocidadeBackground(Scene scene) {
		System.out.println("Ele esta correndo? R:"+dog.isCorrendo());
		// The scene argument is not used; the cast relies on stageScene's background being the
		// AutoParallaxBackground. The rate is 3 while walking and 5 while running.
		if (!dog.isCorrendo()) {
			((AutoParallaxBackground) this.stageScene.getBackground())
					.setParallaxChangePerSecond(3);
		} else
			((AutoParallaxBackground) this.stageScene.getBackground())
					.setParallaxChangePerSecond(5);
	}

	@Override
	public void loadOtherResources() {
		//****************************************************************
		//***** Tutorial
		//****************************************************************
		tutorialTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), 1701,
				251, TextureOptions.BILINEAR);
		// tutorial.png is cut into 4 frames in one row; frames 0–1 and 2–3 drive the two
		// animations in initTutorialScene.
		tutorialRegiao = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(tutorialTextureAtlas,
						this, "tutorial.png",
						0, 0, 4, 1);
		tutorialTextureAtlas.load();

		okTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), 63,
				63, TextureOptions.BILINEAR);
		okRegiao = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(okTextureAtlas,
						this, "ok.png",0, 0);
		okTextureAtlas.load();
	
	}
	
	@Override
	public void initTutorialScene()
	{
		tutorialScene = new Scene();
		tutorialScene.setBackground(new Background(Color.BLACK));
		Text txJump= new Text(240, 395, mFont, "Touch the screen to jump",this.getVertexBufferObjectManager());
		txJump.setColor(Color.WHITE);
		txJump.setScale(0.8f);
		tutorialScene.attachChild(txJump);
		Text txRun= new Text(1360, 395, mFont, "Touch here to run/walk",this.getVertexBufferObjectManager());
		txRun.setColor(Color.WHITE);
		txRun.setScale(0.8f);
		tutorialScene.attachChild(txRun);
		
		
		// The touch handler does not check the event action, so any touch event on the sprite
		// switches the engine to stageScene, marks the stage as current and shows the HUD.
		ok = new Sprite(440, 380,okRegiao, this.getVertexBufferObjectManager())
		{
	    	@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				mEngine.setScene(stageScene);
				currentScene=SceneType.STAGE;
				hud.setVisible(true);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		tutorialScene.attachChild(ok);
		this.tutorialScene.registerTouchArea(ok);
		
		tutorial = new AnimatedSprite(325,100,tutorialRegiao, this.getVertexBufferObjectManager());
		// The durations apply per frame: frame 0 shows for 1000 ms, then frame 1 for 2000 ms,
		// looping.
		tutorial.animate(new long[]{1000, 2000}, 0, 1, true);
		tutorialScene.attachChild(tutorial);
		
		// The second animation reuses the same region but cycles frames 2–3, placed under the
		// "run/walk" text.
		AnimatedSprite tutorial2 =new AnimatedSprite(1425,100,tutorialRegiao, this.getVertexBufferObjectManager());
		tutorial2.animate(new long[]{1000, 2000}, 2, 3, true);
		tutorialScene.attachChild(tutorial2);
		
		tutorialScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
			}
		});
		
		
		
	}

	@Override
	public void putEnd() {
		
	    // The star thresholds at the hydrant compare the score against this total.
	    totalDeOssos = 9;
			
		
		// The finish line is a 10x460 strip at x=11000. While the dog overlaps it and onFinal is
		// false, both background references stop scrolling, finalPresentation runs and the HUD
		// hides. The block does not set onFinal itself.
		final Rectangle finalPoint = new Rectangle(11000,0,10,460, this.getVertexBufferObjectManager())
		{
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && !onFinal)
				{
					AutoParallaxBackground back = (AutoParallaxBackground) stageScene
							.getBackground();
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
		
		// The hydrant sprite sits 130 units past the finish line, and its trigger strip sits 255
		// units past it at x=11255.
		HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 292, stageScene, this);
		
		Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+255,410, 3,50, this.getVertexBufferObjectManager())
		{
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && !onHidrante)
				{
					// onHidrante is set first, so scoring and saving run once. A later overlap
					// falls to the else-if branch instead.
					onHidrante = true;
					dog.urinar();
					// With totalDeOssos = 9, a score below 7 gives 1 star, 7 or 8 gives 2, and 9
					// or more gives 3. For example, a score of 8 fails 8<7, passes 8<9, and so
					// gives 2 stars.
					if(textoScore.getScore()<totalDeOssos-2)
						stars = 1;
					else if(textoScore.getScore()<  totalDeOssos)
						stars = 2;
					else stars = 3;
					// The score display is centered on the camera and receives Stage02.class along
					// with the star count.
					ControladorDeSprites.putScore(camera.getCenterX(), stars, stageScene, dog, Stage01.this,Stage02.class);
					
					escreverResultados();
				}
				else if(collidesWith(dog) && !dog.isAnimationRunning())
					{
					finalPresentation();
					}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);
		
	
		
		// The stop strip sits 800 units past the finish line at x=11800 and halts the dog only
		// after onHidrante is set, so a dog that missed the hydrant is not stopped here.
		Rectangle refFinal = new Rectangle(800 + finalPoint.getX(),0, 3,500, this.getVertexBufferObjectManager())
		{
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(collidesWith(dog) && onHidrante)
				{          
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
		
		// Stores the current star count and bone score through the shared DadosInternos instance,
		// so stars must already be set by the hydrant trigger before this is called.
		DadosInternos.getInstancia().setInfoStages(1,1,stars,textoScore.getScore(),this);
		
	}

}
