/*
 * Base activity for one side-scrolling stage: it sets up the engine, loads textures, fonts and
 * music, and builds the splash, stage, pause menu, continue and marketing scenes.
 * onCreateResources and onCreateScene show only the splash. onPopulateScene then schedules a
 * one-second timer that loads the music, resources and scenes and calls loaded(), which swaps the
 * loading text for a start button. currentScene records which scene is showing and decides how
 * touches and the back key are handled. initStageScene calls empty hooks (colocar*, putEnd,
 * colocarOutrasCoisas) in a fixed order, and loadScenes calls initTutorialScene, so a subclass can
 * fill in the layout of a given stage. Retry and reset both relaunch the same class through an
 * Intent and finish this instance.
 */
package projection.crazydog;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

public class Stage extends BaseGameActivity implements IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {

	/**
	 * The camera is 640 by 480, and the many hard-coded 320 and 240 values below are half of these
	 * sizes.
	 */
	protected final int CAMERA_WIDTH = 640;
	protected final int CAMERA_HEIGHT = 480;
	/**
	 * Width of the static ground rectangle built in initStageScene. It is not final, so a subclass
	 * can give a longer or shorter stage.
	 */
	protected int TAMANHO_STAGE = 15000;
	private Text loading;
	/**
	 * Guard that lets the game-over and fall handling run only once per death. continua and the
	 * retry buttons clear it.
	 */
	protected boolean continueSceneStarted = false;
	/**
	 * Keeps the win music from being created and started again on every frame after onFinal
	 * becomes true.
	 */
	private boolean played = false;

	/**
	 * Frame counter, from 0 to 20, that drives the pulsing of the continue button.
	 */
	private int zoom;
	/**
	 * The connector that links the dog to bodyDog. The fall handler unregisters it, so it must
	 * always belong to the current body.
	 */
	private PhysicsConnector conector;
	protected Pombo  pombo;
	protected Dog dog;
	protected float velocidadeDog = 10f;
	/**
	 * Set by finalPresentation. Once true, jump touches are ignored, the back key no longer opens
	 * the menu and the camera stops following the dog.
	 */
	protected boolean onFinal = false;
	protected boolean onHidrante = false;
	// GERENCIADOR DE ESCENAS
	protected Scene splashScene, stageScene, menuScene, continueScene, marketingScene,tutorialScene;
	IMenuItem playMenuItem, resetMenuItem, quitMenuItem;
	// GERENCIADOR DE CAMERAS
	protected Camera camera;
	// HUD
	protected HUD hud, hudContinue;
	// PONTUACAO E OSSOS
	protected Score textoScore;
	private Text textoContinue;
	protected int totalDeOssos = 60;
	protected int stars = 0;
	// VIDAS
	protected int vidas = 0;
	private Text textoVida;
	// AUDIO
	private Music trilhaSound;
	// FONTES
	protected Font mFont,mFont2,pontuacaoFont;
	protected BitmapTextureAtlas pontuacaoTextureAtlas;
	// PARALLAX
	protected ParallaxBackground.ParallaxEntity parallaxTopo;
	protected ParallaxBackground.ParallaxEntity parallaxMeio;
	protected AutoParallaxBackground autoParallaxBackground;
	// PHYSICS
	protected PhysicsWorld physicsWorld;
	protected Body bodyDog;
	// CONTINUE AREA
	private Sprite gameOverScreen;
	private Sprite botaoYES;
	protected boolean continua;
	protected Intent intent;
	private AnimatedSprite dogSplash;
	//OSSO ANIMADO
	protected Sprite ossoScore;
	// VIDAS ANIMADO
	protected Sprite vidaScore;
	// POMBO
	protected boolean pomboAtivo = false;
	public void setPomboAtivo(boolean pomboAtivo) {
		this.pomboAtivo = pomboAtivo;
	}

	//CENA DE FINALIZACAO
	public Sprite exit;
	// RETANGULO INVISIVEL DE REFERENCIA DA CAMERA NO CENARIO
	protected Rectangle rectangleCenterCamera;
	// BARRA DE CARREGAMENTO DE RECURSOS
	private BitmapTextureAtlas loadingTextureAtlas;
	protected TiledTextureRegion loadingRegiao;

	// PROPAGANDA
	private BitmapTextureAtlas imageMarketingTextureAtlas;
	private ITextureRegion imageMarketingTextureRegion;


	// BOTAO EXIT
	private BitmapTextureAtlas exitTextureAtlas;
	public ITextureRegion exitRegiao;

	//ESTRELA
	private BitmapTextureAtlas starTextureAtlas;
	protected TiledTextureRegion starRegiao;

	//OSSO
	private BitmapTextureAtlas ossoTextureAtlas;
	protected TiledTextureRegion ossoRegiao;

	//Vida
	private BitmapTextureAtlas vidaTextureAtlas;
	protected TiledTextureRegion vidaRegiao;

	// MENU
	private ITextureRegion quitRegiao,retryRegiao,resumeRegiao;
	private BitmapTextureAtlas menuTextureAtlas;
	// GAME OVER
	private ITextureRegion gameOverRegiao,yesRegiao,quit2Regiao,retry2Regiao;
	private BitmapTextureAtlas gameOverTextureAtlas;
	//Anuncios
	private AdView adView;
	private AdView adView2;
	/**
	 * Menu item IDs 0, 1 and 2, which onMenuItemClicked matches in its switch.
	 */
	private final static int MENU_PLAY = 0;
	private final static int MENU_RESET = MENU_PLAY + 1;
	private final static int MENU_QUIT = MENU_RESET + 1;

	/**
	 * Starts at SPLASH, because the splash scene is the first scene the engine shows.
	 */
	protected SceneType currentScene = SceneType.SPLASH;

	protected enum SceneType {
		SPLASH,
		MARKETING,
		STAGE,
		MENU,
		CONTINUE,
		TUTORIAL
	}

	/**
	 * FillResolutionPolicy stretches the 640x480 camera to the whole screen, and landscape is
	 * fixed. MusicFactory needs the music option, which is why it is enabled here.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Sets the base path for textures, so the asset names used below and in loadResources are
		// looked up under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		ControladorDeSprites.loadSplash(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// The splash is the only scene built now, so the loading screen appears while everything
		// else is still unloaded.
		this.initSplashScene();
		pOnCreateSceneCallback.onCreateSceneFinished(this.splashScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Runs once, because the timer unregisters itself. The order matters: the scenes need the
		// fonts and textures from loadResources, and loaded() uses dog, which initStageScene
		// creates. A failure to load the music is only printed, and loading carries on.
		this.mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				try {
					trilhaSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), Stage.this, "mfx/trilha3.ogg");
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				loadResources();
				loadScenes();
				loaded();
			}
		}));
		// Reported finished right away. The heavy loading waits for the timer, which leaves the
		// splash on screen in the meantime.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches only do something while the stage is showing and the ending has not started.
		if (currentScene.equals(SceneType.STAGE)) {
			if(!onFinal){
				// Turns the scene x into an x relative to the camera's left edge. With the camera
				// centred at 1000, a touch at scene x 1100 gives 1100 - 1000 + 320 = 420.
				float[] ponto = {pSceneTouchEvent.getX() - camera.getCenterX() + 320, pSceneTouchEvent.getY()};
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// A press that misses the alternate-state button calls dog.pular(-22) and
					// consumes the event. A press on the button falls through and returns false.
					if (!tocaAlternaEstado(ponto[0], ponto[1])) {
						dog.pular(-22);
						return true;
					}
				}
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Whether a point in screen space lies on the run/walk button while the HUD still gives it
	 * touches; the sky stages take it off the HUD.
	 */
	protected boolean tocaAlternaEstado(float pX, float pY) {
		return hud.getTouchAreas().contains(ControladorDeSprites.getAlternaEstado()) && ControladorDeSprites.getAlternaEstado().contains(pX, pY);
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_PLAY:
			// Resumes play: the HUD comes back, back() removes the menu from stageScene, and the
			// music that onKeyDown paused starts again.
			hud.setVisible(true);
			currentScene = SceneType.STAGE;
			menuScene.back();
			trilhaSound.play();
			return true;
		case MENU_RESET:
			// Restarts the whole stage by relaunching the activity.
			reset();
			return true;
		case MENU_QUIT:
			// Goes back to the CrazyDog activity. Unlike quit(), it does not hide the ad first.
			Intent intent = new Intent(Stage.this, CrazyDog.class);
			startActivity(intent);
			finish();
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			switch (currentScene) {
			case STAGE:
				// The menu is added as a child of the stage without modal drawing, so the stage
				// stays visible behind it. Updates, physics included, and touches go to the menu
				// while it is open.
				if(!onFinal){
					stageScene.setChildScene(menuScene, false, true, true);
					hud.setVisible(false);
					currentScene = SceneType.MENU;
					trilhaSound.pause();
				}
				break;
			case TUTORIAL:
				// Leaving the tutorial with the back key shows the stage and its HUD, just as the
				// tutorial's own button does.
				hud.setVisible(true);
				mEngine.setScene(stageScene);
				currentScene = SceneType.STAGE;
				break;
			case MENU:
				// Does the same as the menu's Play item.
				hud.setVisible(true);
				currentScene = SceneType.STAGE;
				menuScene.back();
				trilhaSound.play();
				break;
			case MARKETING:
				// On the marketing scene, back hides the ad and leaves for the main activity.
				setAdMobInvisible();
				quit();
				break;
			default:
				break;
			}
		}
		return false;
	}

	public void loadResources() {
		FontFactory.setAssetBasePath("font/");
		// Both Plok.ttf at size 24 and GOODDP.ttf at size 34 draw their glyphs into this one
		// 256x256 texture.
		final ITexture mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(), "Plok.ttf", 24, true, Color.WHITE_ABGR_PACKED_INT);
		this.mFont.load();

		this.mFont2 = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(), "GOODDP.ttf", 34, true, Color.WHITE_ABGR_PACKED_INT);
		this.mFont2.load();


		// A bold system typeface at size 16 in blue, used for the score and lives text. Its atlas
		// and the font are both loaded through the engine managers.
		pontuacaoTextureAtlas = new BitmapTextureAtlas(getTextureManager(),256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pontuacaoFont = new Font(getFontManager(), pontuacaoTextureAtlas,Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 16, true,Color.BLUE);
		mEngine.getTextureManager().loadTexture(pontuacaoTextureAtlas);
		mEngine.getFontManager().loadFont(pontuacaoFont);

		// ESTRELAS
		starTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 284, 26, TextureOptions.BILINEAR);
		starRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(starTextureAtlas, this, "estrelas.png", 0, 0, 4, 1);
		starTextureAtlas.load();


		// BOTAO EXIT
		exitTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		exitRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(exitTextureAtlas, this, "botaoQuit.png", 0, 0);
		exitTextureAtlas.load();

		// PROPAGANDA
		imageMarketingTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 640, 480, TextureOptions.BILINEAR);
		imageMarketingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(imageMarketingTextureAtlas,this,  "menu_propaganda.png", 0, 0);
		imageMarketingTextureAtlas.load();

		// OSSO
		ossoTextureAtlas = new BitmapTextureAtlas(getTextureManager(),90,41, TextureOptions.BILINEAR);
		ossoRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ossoTextureAtlas, this,"osso.png",0,0,1,1);
		ossoTextureAtlas.load();
		//VIDA
		vidaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),38,32, TextureOptions.BILINEAR);
		vidaRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(vidaTextureAtlas, this,"continue2.png",0,0,1,1);
		vidaTextureAtlas.load();
		//LOADER
		loadingTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 570, 158, TextureOptions.BILINEAR);
		loadingRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(loadingTextureAtlas, this, "loader.png", 0, 0, 6, 2);
		loadingTextureAtlas.load();

		// MENU
		menuTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 637, 64, TextureOptions.BILINEAR);
		quitRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, this, "madeiraQuit.png", 0, 0);
		retryRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, this, "madeiraRetry.png", 212, 0);
		resumeRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, this, "madeiraContinue.png", 425, 0);
		menuTextureAtlas.load();
		
		
		// GAME OVER
		gameOverTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 497, 459, TextureOptions.BILINEAR);
		gameOverRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTextureAtlas, this, "gameOver.png", 0, 0);
		yesRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTextureAtlas,this, "continue.png", 0, 140);
		quit2Regiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTextureAtlas,this, "botaoQuit.png", 0, 331);
		retry2Regiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameOverTextureAtlas,this, "botaoRetry.png", 0, 395);
		gameOverTextureAtlas.load();

		// VIDAS
		vidas = DadosInternos.getInstancia().CarregaVidas(this);

		// Called last, so a subclass can add its own textures once the shared ones are ready.
		loadOtherResources();
	}

	public void loadOtherResources() {

	}

	/**
	 * Order matters: initStageScene creates dog, hud and stageScene, and the later scenes and
	 * loaded() all use them.
	 */
	private void loadScenes() {

		initTutorialScene();
		initStageScene();
		initMenuScene();
		initContinueScene();
		initTutorialScene();
		initMarketingScene();
	}

	/**
	 * A full-screen 640x480 image with an exit sprite in the lower right corner, shown after a
	 * quit from the game-over screen or from the end of the stage.
	 */
	private void initMarketingScene() {
		marketingScene = new Scene();
		marketingScene.setBackground(new Background(Color.BLACK));
		final Sprite image = new Sprite(0, 0,this.imageMarketingTextureRegion, getVertexBufferObjectManager());
		marketingScene.attachChild(image);
		marketingScene.registerTouchArea(image);

		exit = new Sprite(527, 380,this.exitRegiao, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The exit reacts on the press itself, not on release, and only while it is
				// visible.
				if (isVisible() && pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					setAdMobInvisible();
					quit();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		marketingScene.attachChild(exit);
		marketingScene.registerTouchArea(exit);
		marketingScene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(final float pSecondsElapsed) {
			}
			public void reset() {
			}
		});
	}

	private void startMarketingScene() {
		// Without an internet connection the ad scene is skipped and the app goes straight to the
		// main activity.
		if(new VerificadorConexaoInternet().verificaConexaoInternet(Stage.this)){
			setAdMobVisible();
			mEngine.setScene(marketingScene);
			currentScene = SceneType.MARKETING;
			exit.setVisible(true);
		}else{
			quit();
		}
	}

	private void initSplashScene() {
		splashScene = new Scene();
		// The animated dog loops frames 0 to 5 at 100 ms each, drawn at half size. Dithering is
		// switched on just before it draws. loaded() removes it together with the loading text.
		dogSplash = new AnimatedSprite(497, 355, ControladorDeSprites.getDogRegiao(),mEngine.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		dogSplash.setScale(0.5f);
		dogSplash.animate(new long[] { 100, 100, 100, 100, 100, 100 }, 0, 5, true);
		splashScene.attachChild(dogSplash);
		loading = new Text(460, 400, ControladorDeSprites.getLoadingFont(),"LOADING...", getVertexBufferObjectManager());
		splashScene.attachChild(loading);
	}

	public void initStageScene() {
		// Resets per-run state. The HUD stays hidden until the start button or the end of the
		// tutorial shows it.
		setAdMobInvisible();
		continueSceneStarted = false;
		stageScene = new Scene();
		hud = new HUD();
		hud.setVisible(false);
		mEngine.registerUpdateHandler(new FPSLogger());
		// Gravity of 50 along positive y, which points down the screen. That is why a y greater
		// than CAMERA_HEIGHT means the dog has fallen out of view.
		physicsWorld = new PhysicsWorld(new Vector2(0, 50), false);
		camera.setHUD(hud);
		// The hook must give stageScene an AutoParallaxBackground, because the update handler
		// below and continua cast the background to that type.
		colocarBackground(stageScene);
		dog = ControladorDeSprites.putDog(-20, 360, velocidadeDog, stageScene,this);
		// This is a static, frictionless, non-bouncy floor, as wide as the stage, placed at y -80.
		Rectangle ground =  new Rectangle(0, -80, TAMANHO_STAGE, 2, dog.getVertexBufferObjectManager());
		stageScene.attachChild(ground);
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		// The floors and the ending are attached before the dog, so the dog is drawn on top of
		// them. putDog gives it a body only after it is in the scene.
		colocarSolos();
		putEnd();
		stageScene.attachChild(dog); // ATTACH DO DOG NA CENA
		putDog();
		// TEXTO PONTUACAO
		textoScore = new Score(605, 14, pontuacaoFont, "x 000000000", getVertexBufferObjectManager());
		hud.attachChild(textoScore);
		// OSSO ANIMADO
		ossoScore = new Sprite(540, 5, ossoRegiao,
				getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// Turns 5 degrees on every frame, so how fast it spins depends on the frame rate.
				ossoScore.setRotation(ossoScore.getRotation() + 5);
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		ossoScore.setScale(0.4f);
		hud.attachChild(ossoScore);
		
		vidaScore = new Sprite(560, 50, vidaRegiao,
				getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		hud.attachChild(vidaScore);
		// Shows the stored number of lives next to the lives icon. botaoYES updates it after each
		// continue.
		textoContinue = new Text(605, 59, pontuacaoFont, "x "+DadosInternos.getInstancia().CarregaVidas(this),getVertexBufferObjectManager());
		hud.attachChild(textoContinue);
		// The camera chases this invisible 5x5 rectangle rather than the dog. Its starting x is
		// dog.getX() + 320 - width + 300.
		rectangleCenterCamera = new Rectangle(dog.getX() + 320	- dog.getWidth() + 300, 235, 5,5, getVertexBufferObjectManager());
		stageScene.attachChild(rectangleCenterCamera);
		rectangleCenterCamera.setVisible(false);
		// Runs every frame. It stops the background and the music on death or at the end, plays
		// the win music once, moves the camera target and opens the continue scene.
		stageScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
				// If the scene's update handlers are reset, the stage relaunches just as it does
				// in resetStage.
				Intent intent = new Intent(Stage.this, getClass());
				startActivity(intent);
				finish();
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (dog.morto || onFinal) {
					AutoParallaxBackground back = (AutoParallaxBackground)(stageScene.getBackground());
					back.setParallaxChangePerSecond(0);
					trilhaSound.stop();
				}
				if (onFinal && !played) {
					played = true;
					trilhaSound.stop();
					Music winSound =  null;
					try {
						// If the win music fails to load, the error is printed and winSound stays
						// null, so nothing plays.
						winSound = MusicFactory.createMusicFromAsset(getMusicManager(), Stage.this, "win2.ogg");
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(winSound!=null){
						winSound.setVolume(1);
						winSound.play();
					}
				}
				if (!onFinal) {
					// The camera stays still until the dog passes x 150. Example: with the dog at
					// x 400 and 100 px wide, the rectangle moves to 720 and the camera's left edge
					// to about 402.
					if (dog.getX() > 150) {
						rectangleCenterCamera.setX(dog.getX() + 320	- dog.getWidth() + 100);
					}
				}
				// A game over reported by the dog opens the continue scene only once, because
				// continueSceneStarted stays set until continua or a retry clears it.
				if (dog.gameOver && !continueSceneStarted) {
					AutoParallaxBackground back = (AutoParallaxBackground)(stageScene.getBackground());
					back.setParallaxChangePerSecond(0);
					continueSceneStarted = true;
					hud.setVisible(false);
					startcontinueScene();
					trilhaSound.stop();
				}
				// A y past 480 (the camera height) means the dog has fallen off the screen. The
				// connector is unregistered, its body destroyed and the dog moved 600 px back to
				// y 360. putDog then builds a fresh body at that spot. continueSceneStarted keeps
				// this from running again on the following frames.
				if (dog.getY() > CAMERA_HEIGHT && !continueSceneStarted) {
					AutoParallaxBackground back = (AutoParallaxBackground)(stageScene.getBackground());
					back.setParallaxChangePerSecond(0);
					physicsWorld.unregisterPhysicsConnector(conector);
					physicsWorld.destroyBody(bodyDog);
					dog.setPosition(dog.getX()-600,360);
					putDog();
					continueSceneStarted = true;
					hud.setVisible(false);
					startcontinueScene();
					trilhaSound.stop();
				}
			}
		});
		// Registered after the game-logic handler, so the checks above run before the physics step
		// on each frame.
		stageScene.registerUpdateHandler(physicsWorld);
		stageScene.setOnSceneTouchListener(this);
		// Receives the hud, so the alternate-state button ends up among the HUD touch areas that
		// tocaAlternaEstado checks.
		ControladorDeSprites.putAlternaEstado(stageScene, dog, this, hud, this);
		colocarPlataformas();
		colocarOssos();
		colocarBarreiras();
		colocarPombo();
		colocarEstruturas();
		colocarOutrasCoisas();
		// VERIFICA SE O AUDIO ESTA ATIVO
		if (!DadosInternos.getInstancia().CarregaAudio(this)) {
			mEngine.getMusicManager().setMasterVolume(0);
			mEngine.getSoundManager().setMasterVolume(0);
		}
	}

	public void colocarOutrasCoisas() {

	}

	private void initContinueScene() {
		// A MenuScene used as a plain scene. Its buttons live on hudContinue, which
		// startcontinueScene puts on the camera in place of the game HUD.
		continueScene = new MenuScene(this.camera);
		colocarBackground(continueScene);
		hudContinue = new HUD();
		// Centred across the screen, with its bottom edge 60 px above y 240. A 200 px high image,
		// for example, would end at y 180.
		gameOverScreen = new Sprite(320 - gameOverRegiao.getWidth()/2, 240 - gameOverRegiao.getHeight() - 60, gameOverRegiao, getVertexBufferObjectManager());
		hudContinue.attachChild(gameOverScreen);			
		botaoYES = new Sprite(320 - yesRegiao.getWidth()/2, 240 - yesRegiao.getHeight()/2 + 60, yesRegiao, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					// With zero lives a release does nothing. Otherwise one life is taken off both
					// in memory and in storage before play resumes.
					if(vidas>0){
						vidas--;
						DadosInternos.getInstancia().DecrementaVidas(Stage.this);				
						textoContinue.setText("x "+vidas);				
						continua();
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
			@Override
			public void onManagedUpdate(float pSecondsElapsed) {
				zoom++;
				if(zoom < 10){
					setScale(1 - (zoom * 0.02f));
					textoVida.setScale(1 - (zoom * 0.02f));
				}else{
					setScale(0.8f + (zoom * 0.01f));
					textoVida.setScale(0.8f + (zoom * 0.01f));
				}
				if(zoom > 19){
					zoom = 0;
				}
			}
		};
		hudContinue.attachChild(botaoYES);
		hudContinue.registerTouchArea(botaoYES);
		Sprite botaoQuit = new Sprite(220 - retry2Regiao.getWidth(),390, quit2Regiao, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					// Stops following the dog and re-centres the camera on 320,240, so the 640x480
					// marketing image fills the view.
					camera.setChaseEntity(null);
					camera.updateChaseEntity();
					camera.setCenter(320f, 240f);
					hudContinue.setVisible(false);
					gameOverScreen.setVisible(false);
					hud.setVisible(false);
					startMarketingScene();
						
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		hudContinue.attachChild(botaoQuit);
		hudContinue.registerTouchArea(botaoQuit);
		Sprite botaoRetry =new Sprite(420, 390, retry2Regiao,getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					hudContinue.setVisible(false);
					gameOverScreen.setVisible(false);
					// Clears the child scene and the guard, then relaunches the stage.
					continueScene.back();
					continueSceneStarted = false;
					resetStage();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		hudContinue.attachChild(botaoRetry);
		hudContinue.registerTouchArea(botaoRetry);
		// Stays hidden until startcontinueScene shows it.
		hudContinue.setVisible(false);
		continueScene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(final float pSecondsElapsed) {}
			public void reset() {}
		});

	}

	private void startcontinueScene() {
		camera.setHUD(hudContinue);
		// The old lives text is detached before a new one is made with the current count, so only
		// one copy is ever shown.
		hudContinue.detachChild(textoVida);
		textoVida = new Text(315, 282, mFont2,vidas+"",getVertexBufferObjectManager());
		textoVida.setColor(Color.BLACK);
		hudContinue.attachChild(textoVida);
		hudContinue.setVisible(true);
		mEngine.setScene(continueScene);
		currentScene = SceneType.CONTINUE;
	}

	private void initMenuScene() {
		// A local variable builds the menu, and the field is assigned only once the menu is
		// complete.
		final MenuScene menuScene = new MenuScene(this.camera);
		// ITEM PLAY
		playMenuItem = new SpriteMenuItem(MENU_PLAY, resumeRegiao,getVertexBufferObjectManager());
		// Each item grows to 1.1 while it is selected and uses alpha blending. buildAnimations
		// lays the three out in the order they were added.
		playMenuItem = new ScaleMenuItemDecorator(playMenuItem, 1.1f,1.0f);
		playMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(playMenuItem);
		// ITEM RESET
		resetMenuItem = new SpriteMenuItem(MENU_RESET, retryRegiao,getVertexBufferObjectManager());
		resetMenuItem = new ScaleMenuItemDecorator(resetMenuItem, 1.1f,1.0f);
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(resetMenuItem);
		// ITEM QUIT
		quitMenuItem = new SpriteMenuItem(MENU_QUIT, quitRegiao,getVertexBufferObjectManager());
		quitMenuItem = new ScaleMenuItemDecorator(quitMenuItem, 1.1f,1.0f);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(quitMenuItem);
		menuScene.buildAnimations();
		// With no menu background, the paused stage stays visible behind the buttons.
		menuScene.setBackgroundEnabled(false);
		menuScene.setOnMenuItemClickListener(this);
		this.menuScene = menuScene;
	}

	/**
	 * Hook in which a subclass can set tutorialScene. When it is not null, the start button in
	 * loaded() opens it before the stage.
	 */
	public void initTutorialScene() {

	}

	@Override
	protected void onSetContentView() {	

		final RelativeLayout mainLayout = new RelativeLayout(this);
		final RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The render surface is added first, so the two ad views added later are drawn on top of
		// the game.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		mainLayout.addView(this.mRenderSurfaceView, BaseGameActivity.createSurfaceViewLayoutParams());
		
		try {
			adView = new AdView(this, AdSize.IAB_MRECT, "YOUR_AD_UNIT_ID");
			adView.setTag("adView");
			adView.refreshDrawableState();
			adView.setVisibility(AdView.VISIBLE);
			adView2 = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			adView2.setTag("adView2");
			adView2.refreshDrawableState();
			adView2.setVisibility(AdView.VISIBLE);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
			adView2.loadAd(adRequest);
			RelativeLayout.LayoutParams adViewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			adViewparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			RelativeLayout.LayoutParams adViewparams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			adViewparams.addRule(RelativeLayout.CENTER_IN_PARENT);

			mainLayout.addView(this.adView, adViewparams);
			mainLayout.addView(this.adView2, adViewparams2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.setContentView(mainLayout, mainLayoutParams);

	}

	public void setAdMobInvisible() {
		// View visibility is changed on the UI thread, because this is called from engine touch
		// and update code.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(AdView.INVISIBLE);
			}
		});
	}
	
	public void setAdMobInvisible2() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView2.setVisibility(AdView.INVISIBLE);
			}
		});
	}


	public void setAdMobVisible() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(AdView.VISIBLE);
			}
		});
	}

	/**
	 * Hook for a subclass. It must set an AutoParallaxBackground on the scene it is given.
	 */
	public void colocarBackground(Scene pScene) {

	}

	/**
	 * Called by continua after the parallax speed has been reset to 5, so a subclass can set its
	 * own speed.
	 */
	public void AlterarVelocidadeBackground(Scene pScene){

	}

	public void colocarEstruturas() {

	}

	public void colocarOssos() {

	}

	public void colocarPlataformas() {

	}

	public void colocarSolos() {

	}

	public void colocarBarreiras() {

	}

	public void colocarPombo() {
	}
	
	public void finalPresentation(){
		onFinal = true;
		// The body comes from the user data that putDog stores. The vertical speed is kept and the
		// horizontal speed is set to 1.
		final Body body = (Body)dog.getUserData();
		dog.setVelocity(1,body.getLinearVelocity().y);
		dog.setVelocidade(3);
		// Nine frame times for frames 18 to 26 inclusive, 70 ms each, looping.
		dog.animate(new long[] { 70, 70,70,70,70,70,70,70,70 }, 18, 26, true);
	}

	protected void putEnd() {
	}

	public void putEndButtons() {
		// The camera no longer follows the dog at the end, so the buttons are placed in scene
		// coordinates around its current centre. With the centre at 14000, the quit button's right
		// edge sits at 13970.
		final float px = camera.getCenterX();
		Sprite botaoQuit = new Sprite(px-quit2Regiao.getWidth()-30,390, quit2Regiao, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					camera.setChaseEntity(null);
					camera.updateChaseEntity();
					camera.setCenter(320f, 240f);
					hudContinue.setVisible(false);
					gameOverScreen.setVisible(false);
					hud.setVisible(false);
					startMarketingScene();
						
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		stageScene.attachChild(botaoQuit);
		stageScene.registerTouchArea(botaoQuit);
		Sprite botaoRetry =new Sprite(px-retry2Regiao.getWidth()/2,390, retry2Regiao,getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					hudContinue.setVisible(false);
					gameOverScreen.setVisible(false);
					continueScene.back();
					continueSceneStarted = false;
					resetStage();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		stageScene.attachChild(botaoRetry);
		stageScene.registerTouchArea(botaoRetry);
		// The bone and the score move from the HUD into the scene, so they stay next to the end
		// buttons, with the score drawn black and 1.4 times larger.
		hud.detachChild(this.ossoScore);
		hud.detachChild(this.textoScore);
		ossoScore.setPosition(px-65,330);
		textoScore.setPosition(5+px,345);
		this.textoScore.setColor(Color.BLACK);
		textoScore.setScale(1.4f);
		stageScene.attachChild(this.ossoScore);
		stageScene.attachChild(this.textoScore);
	}

	public void resetStage(){
		// getClass() relaunches the running subclass, which is the stage just played.
		Intent intent = new Intent(Stage.this, getClass());
		startActivity(intent);
		finish();
	}

	protected void continua() {
		// Swaps the continue HUD back to the game HUD, then revives the dog. A dog in the voar
		// state gets pular(0) followed by voar(-7).
		hudContinue.setVisible(false);
		hud.setVisible(true);
		camera.setHUD(hud);
		dog.renascer();
		if(dog.isVoando()){
			dog.pular(0);
			dog.voar(-7);
		}
		continueSceneStarted = false;
		continua = false;
		ControladorDeSprites.getAlternaEstado().setVisible(true);
		((AutoParallaxBackground)(stageScene.getBackground())).setParallaxChangePerSecond(5);
		AlterarVelocidadeBackground(stageScene);
		mEngine.setScene(stageScene);
		currentScene = SceneType.STAGE;
		// A new Music is created because the track was stopped when the dog died, so the old one
		// is let go.
		trilhaSound.release();
		try {
			trilhaSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), Stage.this, "mfx/trilha3.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		trilhaSound.play();
	}

	public void putDog(){
		// Density 0.5, with no elasticity and no friction. The circle body takes its size from the
		// dog sprite.
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.5f,0, 0);
		bodyDog = PhysicsFactory.createCircleBody(physicsWorld, dog,BodyDef.BodyType.DynamicBody, objectFixtureDef);
		// The connector updates the sprite's position from the body but not its rotation. userData
		// holds the body so that finalPresentation can read it.
		conector = new PhysicsConnector(dog, bodyDog,true, false);
		physicsWorld.registerPhysicsConnector(conector);
		dog.setUserData(bodyDog);
		dog.setVelocity(0, 0);
	}

	public void reset() {
		Intent intent = new Intent(Stage.this, getClass());
		startActivity(intent);
		finish();
	}
	
	public void loaded() {
		// Replaces the splash animation and loading text with a start button centred on 320,240.
		splashScene.detachChild(loading);
		splashScene.detachChild(dogSplash);
		BitmapTextureAtlas startTextureAtlas = new BitmapTextureAtlas(getTextureManager(),167,83, TextureOptions.BILINEAR);
		TiledTextureRegion startRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(startTextureAtlas, this,"resume.png",0,0,1,1);
		startTextureAtlas.load();
		Sprite botaoStart = new Sprite((320 - startRegiao.getWidth()/2), 240 - startRegiao.getHeight()/2, startRegiao, dog.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					// From the first frame of play, the camera follows the invisible rectangle and
					// not the dog.
					camera.setChaseEntity(rectangleCenterCamera);
					// A stage with a tutorial shows it first, with the HUD still hidden; its OK
					// button and the back key lead on to the stage.
					mEngine.setScene(tutorialScene != null ? tutorialScene : stageScene);
					currentScene = tutorialScene != null ? SceneType.TUTORIAL : SceneType.STAGE;
					hud.setVisible(tutorialScene == null);
					trilhaSound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,pTouchAreaLocalY);
			}
		};
		splashScene.attachChild(botaoStart);
		splashScene.registerTouchArea(botaoStart);
	}

	protected void quit() {
		// Goes back to the CrazyDog activity and closes this stage.
		Intent intent = new Intent(Stage.this, CrazyDog.class);
		startActivity(intent);
		finish();
	}

	protected void escreverResultados() {
		// Saves the stars and the score held by textoScore through DadosInternos.
		DadosInternos.getInstancia().setInfoStages(1,1,stars,textoScore.getScore(), this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Silences only the music while paused. onResume restores it unless the stored audio
		// setting is off.
		mEngine.getMusicManager().setMasterVolume(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DadosInternos.getInstancia().CarregaAudio(this)) {
			mEngine.getMusicManager().setMasterVolume(1);
		}
	}
}
