/*
 * Runs the game's menu activity: a splash image shows first, and one second later the remaining
 * textures, fonts and menu scenes are built and the main scene replaces it. The main scene moves a
 * physics-driven dog over tile-map segments that are laid 2880 px apart ahead of it, while the
 * camera's HUD holds the title and the play, shop, settings, info and sound buttons. Play opens a
 * world-selection scene whose three world sprites are dragged sideways and snap to one of three
 * layouts; worlds 2 and 3 open once enough saved stars are counted. Each world scene shows one
 * button per stage, built from the saved star values, and touching an open stage stops the music
 * and starts that stage's activity. The currentScene field is read by the back key, the main
 * update handler and the button handlers, so it has to be updated next to every setScene call.
 */
package projection.crazydog;

import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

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
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

import world1.Stage01;
import world1.Stage02;
import world1.Stage03;
import world1.Stage04;
import world1.Stage05;
import world1.Stage06;
import world1.Stage07;
import world1.Stage08;
import world1.Stage09;
import world1.Stage10;
import world1.Stage11;
import world1.Stage12;

import world2.Stage1;
import world2.Stage2;
import world2.Stage3;
import world2.Stage4;
import world2.Stage5;
import world2.Stage6;
import world2.Stage7;
import world2.Stage8;
import world2.Stage9;

public class CrazyDog extends BaseGameActivity implements IOnSceneTouchListener{

	/**
	 * Fixed 640x480 design resolution; the camera size, the splash centring and the HUD button
	 * positions are computed in these units.
	 */
	private static final float 					CAMERA_WIDTH = 640;
    private static final float 					CAMERA_HEIGHT = 480;
    
    /**
     * Horizontal value used by the world-selection drag: during a move it is the X given to
     * world1, and on release it is the swipe distance since the finger went down.
     */
    float novaPosicao = 220;
    /**
     * Which layout (1, 2 or 3) setmundo1/2/3 last snapped the world strip to; onSceneTouchEvent
     * reads it to decide where a swipe leads.
     */
    int mundoMostrado = 1;
        
    // ===========================================================
    // Fields
    // ===========================================================
    
    /* ------ CAMERA ------ */
	private Camera 								camera;
	/**
	 * Set on the camera in initMainScene; the menu buttons live here, and hiding it also disables
	 * them because each button handler checks its visibility.
	 */
	private HUD hud = new HUD();
	/**
	 * Invisible 5x5 marker the camera chases: on the main scene it is kept ahead of the dog, and
	 * it is parked at (320, 240) so the other scenes are shown at their 640x480 origin.
	 */
	private Rectangle rectangleCenterCamera;
	
	/* ------ MUSICA ------ */
	private MediaPlayer mp;
	
	/* ------ CENAS ------ */
	private Scene mainScene;
	private Scene worldSelectionScene;
	private Scene world1Scene;
	private Scene world2Scene;
	private Scene world3Scene;
	private Scene infoScene;
	private Scene StoreScene;
	private Scene splashScene;
	
	/* ------ CENÁRIO ------ */
	private TMXTiledMap	mTMXTiledMap;
	private TMXTiledMap	mTMXTiledMap2;
	private TMXTiledMap	mTMXTiledMap3;
	/**
	 * Stepped by being registered as an update handler of mainScene in initMainScene.
	 */
	private PhysicsWorld physicsWorld;
	private Dog dog;
	/**
	 * X thresholds for the dog: past Position1 the first map is laid again 600 px further on, past
	 * Position2 the second map is, and each threshold then advances by 5760, twice the 2880
	 * segment width, so the two maps leapfrog each other.
	 */
	private int Position1 = 5160;
	private int Position2 = 2280;
	
	
	/* ------ BITMAPS ------ */
	private BitmapTextureAtlas splashTextureAtlas;
	private BitmapTextureAtlas playTextureAtlas;
	private BitmapTextureAtlas storeTextureAtlas;
	private BitmapTextureAtlas mainTextureAtlas;
	private BitmapTextureAtlas levelTextureAtlas;
	private BitmapTextureAtlas tituloTextureAtlas;
	private BitmapTextureAtlas starTextureAtlas;
	private BitmapTextureAtlas starCounterTextureAtlas;
	private BitmapTextureAtlas WorldTextureAtlas;
	private BitmapTextureAtlas creditsTextureAtlas;
	
	private ITextureRegion splashTextureRegion;
	
	/* ------ MENU ------ */
	private ITextureRegion playTextureRegion;	
	private ITextureRegion InfoTextureRegion;
	private ITextureRegion optionsTextureRegion;
	private ITextureRegion storeTextureRegion;
	private ITextureRegion SoundTextureRegion;
	private ITextureRegion creditsRegion;	
	
	/* ------ STAGES ------ */
	private BitmapTextureAtlas textoTextureAtlas;
	private Font textoFont;
	private BitmapTextureAtlas textoTextureAtlas2;
	private Font textoFont2;
	private TiledTextureRegion levelTextureRegion;
	private TiledTextureRegion auxStageTextureRegion;
	private TiledTextureRegion levelBlockedTextureRegion;
	private ITextureRegion auxStarTextureRegion;
	private ITextureRegion tituloTextureRegion;
	private ITextureRegion star0TextureRegion;
	private ITextureRegion star1TextureRegion;
	private ITextureRegion star2TextureRegion;
	private ITextureRegion star3TextureRegion;
	private ITextureRegion starCounterTextureRegion;
	private ITextureRegion world1TextureRegion;
	private ITextureRegion world2TextureRegion;
	private ITextureRegion world3TextureRegion;
	
	
	/**
	 * Saved stage values of worlds 1 to 3, filled by atualiza; 0 to 3 is the star count shown, and
	 * 4 gives the padlock icon and a button that does not start the stage.
	 */
	int[] stars_vet1 ;
	int[] stars_vet2 ;
	int[] stars_vet3 ;
	/**
	 * Frame counter for the play button pulse; it runs from 0 up to 4 and then from -5 up to -1.
	 */
	private int contador = 0;
	/**
	 * Set by atualizaMundo from the star totals; the world2 and world3 sprites only change scene
	 * while their flag is true.
	 */
	Boolean World2Open = false;
	Boolean World3Open = false;
	/**
	 * Star total per world (index 0 is world 1), leaving out stages with value 4; filled by
	 * atualizaMundo.
	 */
	int[] TotalEstrelas = new int [3];

    // objects
    
	/* ------ SPRITES ------ */
	private Sprite splash;
	private Sprite play;
	private Sprite info;
	private Sprite music;	
	private Sprite shop;
	private Sprite config;
	
	private Sprite world1;
	private Sprite world2;
	private Sprite world3;
	
	/* ------ STAGES SPRITES ------ */
	private AnimatedSprite level1W1;
	private AnimatedSprite level2W1;
	private AnimatedSprite level3W1;
	private AnimatedSprite level4W1;
	private AnimatedSprite level5W1;
	private AnimatedSprite level6W1;
	private AnimatedSprite level7W1;
	private AnimatedSprite level8W1;
	private AnimatedSprite level9W1;
	private AnimatedSprite level10W1;
	private AnimatedSprite level11W1;
	private AnimatedSprite level12W1;
	
	private AnimatedSprite level1W2;
	private AnimatedSprite level2W2;
	private AnimatedSprite level3W2;
	private AnimatedSprite level4W2;
	private AnimatedSprite level5W2;
	private AnimatedSprite level6W2;
	private AnimatedSprite level7W2;
	private AnimatedSprite level8W2;
	private AnimatedSprite level9W2;
	private AnimatedSprite level10W2;
	private AnimatedSprite level11W2;
	private AnimatedSprite level12W2;
	
	private AnimatedSprite level1W3;
	private AnimatedSprite level2W3;
	private AnimatedSprite level3W3;
	private AnimatedSprite level4W3;
	private AnimatedSprite level5W3;
	private AnimatedSprite level6W3;
	private AnimatedSprite level7W3;
	private AnimatedSprite level8W3;
	private AnimatedSprite level9W3;
	private AnimatedSprite level10W3;
	
	/* ------ STAR COUNT SPRITES ------ */
	private Sprite star1w1;
	private Sprite star2w1;
	private Sprite star3w1;
	private Sprite star4w1;
	private Sprite star5w1;
	private Sprite star6w1;
	private Sprite star7w1;
	private Sprite star8w1;
	private Sprite star9w1;
	private Sprite star10w1;
	private Sprite star11w1;
	private Sprite star12w1;
	
	private Sprite star1w2;
	private Sprite star2w2;
	private Sprite star3w2;
	private Sprite star4w2;
	private Sprite star5w2;
	private Sprite star6w2;
	private Sprite star7w2;
	private Sprite star8w2;
	private Sprite star9w2;
	private Sprite star10w2;
	private Sprite star11w2;
	private Sprite star12w2;
	
	private Sprite star1w3;
	private Sprite star2w3;
	private Sprite star3w3;
	private Sprite star4w3;
	private Sprite star5w3;
	private Sprite star6w3;
	private Sprite star7w3;
	private Sprite star8w3;
	private Sprite star9w3;
	private Sprite star10w3;
	
	
	private PointF touchPoint;//posicao do primeiro touch
	private PointF posicaoOriginal; //posicao da primeira tela de cada mundo
	private boolean movendo; //caso esteja movendo('drag') ele não entra na opcao de onAreaTouched()

    //variaveis de escopo geral
    // scenes
    private SceneType currentScene = SceneType.SPLASH;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    
    @Override
	public EngineOptions onCreateEngineOptions() 
    {
        // The camera spans the design resolution from the origin; FillResolutionPolicy stretches
        // that view to the whole screen without keeping its aspect ratio, and the orientation is
        // locked to landscape.
        this.camera = new Camera(0F, 0F, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.camera);
	}
    

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{
		// Only the splash texture is loaded at this stage so the first scene can appear quickly;
		// every other texture and font waits for loadResources.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.splashTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 640, 480, TextureOptions.DEFAULT);
		this.splashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas, this, "mad_art.png", 0, 0);

		this.splashTextureAtlas.load();
	    
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		this.initSplashScene();
		pOnCreateSceneCallback.onCreateSceneFinished(this.splashScene);
	}    
    
    @Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// One-shot timer: one second after the splash is shown the callback unregisters itself, so
		// it fires once, and then builds the rest of the menu.
		this.mEngine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				CrazyDog.this.mEngine.unregisterUpdateHandler(pTimerHandler);
				// load menu resources, create scenes
				CrazyDog.this.loadResources();
		    	// loadScenes uses the regions and fonts created by loadResources, so this order
		    	// has to be kept.
		    	CrazyDog.this.loadScenes();
		    	// The splash sprite is detached before the switch, which leaves splashScene empty.
		    	CrazyDog.this.splash.detachSelf();
		    	CrazyDog.this.mEngine.setScene(mainScene);
				// Kept next to the setScene call because the back key, the main update handler and
				// the buttons decide what to do from currentScene.
				CrazyDog.this.currentScene = SceneType.MAIN;
			}
		}));
		
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
	{
		// Back key: MAIN ends the process, the info, store and world-selection scenes return to
		// the main scene and show the HUD again, and each world scene returns to world selection;
		// SPLASH falls to default and does nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			switch(currentScene)
			{
		    	case MAIN:
				    System.exit(0);
					break;
				case INFO:
					CrazyDog.this.mEngine.setScene(mainScene);
					CrazyDog.this.currentScene = SceneType.MAIN;
					// The HUD was hidden when the main scene was left; showing it again also
					// re-enables its buttons.
					camera.getHUD().setVisible(true);
					break;
				case STORE:
					CrazyDog.this.mEngine.setScene(mainScene);
					CrazyDog.this.currentScene = SceneType.MAIN;
					camera.getHUD().setVisible(true);
					break;
				case WORLD_SELECTION:
					CrazyDog.this.mEngine.setScene(mainScene);
					CrazyDog.this.currentScene = SceneType.MAIN;
					camera.getHUD().setVisible(true);
					break;
				case WORLD1:
					// The HUD stays hidden here because the target is world selection, not the
					// main scene.
					CrazyDog.this.mEngine.setScene(worldSelectionScene);
					CrazyDog.this.currentScene = SceneType.WORLD_SELECTION;
					break;
				case WORLD2:
					CrazyDog.this.mEngine.setScene(worldSelectionScene);
					CrazyDog.this.currentScene = SceneType.WORLD_SELECTION;
					break;
				case WORLD3:
					CrazyDog.this.mEngine.setScene(worldSelectionScene);
					CrazyDog.this.currentScene = SceneType.WORLD_SELECTION;
					break;
				default:
					break;
			}
			
			return false;
		} 
		else 
			return false;
		
	}
    
	// ===========================================================
    // Methods
    // ===========================================================
    
    public void loadResources()
    {
    	/* ------ MENU ------ */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each atlas is sized to fit the images cut from it at the given pixel offsets, so a
		// larger image needs a larger atlas or new offsets.
		this.playTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 195, 165, TextureOptions.BILINEAR);
		this.playTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.playTextureAtlas, this, "Play.png", 0, 0);	
		this.playTextureAtlas.load();
		
		this.storeTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 81, 81, TextureOptions.BILINEAR);
		this.storeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.storeTextureAtlas, this, "shop.png", 0 , 0);
	    this.storeTextureAtlas.load();	
		
		this.mainTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 500, 183, TextureOptions.BILINEAR);
		// Three icons placed side by side at X 0, 61 and 122 on one 500x183 atlas.
		this.SoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mainTextureAtlas, this, "SoundIcon.png", 0, 0);
		this.InfoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mainTextureAtlas, this, "InfoIcon.png", 61, 0);
		this.optionsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mainTextureAtlas, this, "Config.png", 122, 0);
		this.mainTextureAtlas.load();
		
		/* ------ STAGES ------ */
		this.levelTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 470, 382, TextureOptions.BILINEAR);
		// stageIcons.png is cut into a 5x3 grid of 15 tiles, of which addStage uses tiles 0 to 11;
		// the padlock sits below it at Y 281 as a single tile.
		this.levelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.levelTextureAtlas, this, "stageIcons.png", 0 , 0, 5, 3);
		this.levelBlockedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.levelTextureAtlas, this, "cadeado.png", 0 , 281, 1, 1);
		this.levelTextureAtlas.load();
		
		this.tituloTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 571, 134, TextureOptions.BILINEAR);
		this.tituloTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.tituloTextureAtlas, this, "titulo3.png", 0 , 0);
		this.tituloTextureAtlas.load();
		
		/* ------ ESTRELAS ------ */
		this.starTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 65, 88, TextureOptions.BILINEAR);
		// Four star strips stacked 22 px apart in one 65x88 atlas; buscaDados picks one by the
		// saved star count.
		this.star0TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTextureAtlas, this, "estrelas_0.png", 0 , 0);	
		this.star1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTextureAtlas, this, "estrelas_1.png", 0 , 22);
		this.star2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTextureAtlas, this, "estrelas_2.png", 0 , 44);
		this.star3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTextureAtlas, this, "estrelas_3.png", 0 , 66);
		this.starTextureAtlas.load();
		
		this.starCounterTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 167, 52, TextureOptions.BILINEAR);
		
		/* ------ MUNDOS ------ */
		this.WorldTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 979, 347, TextureOptions.BILINEAR);
		this.world1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.WorldTextureAtlas, this, "world1.png", 0 , 0);
		// Worlds 2 and 3 start with their locked images; atualizaMundo may later put the open
		// images at the same offsets and reload this atlas.
		this.world2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.WorldTextureAtlas, this, "world2Locked.png", 272 , 0);
		this.world3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.WorldTextureAtlas, this, "world3Locked.png", 544 , 0);
		this.starCounterTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starCounterTextureAtlas, this, "StarCounter.png", 0 , 0);
		this.starCounterTextureAtlas.load();
		this.WorldTextureAtlas.load();
		
		/* ------ CREDITOS ------ */
		this.creditsTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 640, 480, TextureOptions.BILINEAR);
		this.creditsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(creditsTextureAtlas, this, "credits.png", 0, 0);
		this.creditsTextureAtlas.load();
		
		/* ------ FONTES ------ */
		this.textoTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Each font renders into its own 256x256 premultiplied-alpha atlas, which has to be loaded
        // alongside the font.
        this.textoFont = new Font(this.getFontManager(), this.textoTextureAtlas, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC), 14, true, Color.WHITE);
        this.mEngine.getTextureManager().loadTexture(this.textoTextureAtlas);
        this.mEngine.getFontManager().loadFont(this.textoFont);
        
        this.textoTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Black bold 20 px font, used for the star total on world selection.
        this.textoFont2 = new Font(this.getFontManager(), this.textoTextureAtlas2, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 20, true, Color.BLACK);
        this.mEngine.getTextureManager().loadTexture(this.textoTextureAtlas2);
        this.mEngine.getFontManager().loadFont(this.textoFont2);
		
    }
	
	/**
	 * Order matters: initMainScene sets the HUD and the camera marker used by later button code,
	 * and initSoundOptions runs last, so mp stays null and onPause and onResume skip it until the
	 * scenes exist.
	 */
	private void loadScenes()
    {
		//Cria todos os cenarios
        this.initMainScene();
        this.initInfoScene();
        this.initStoreScene();
        this.initWorldSelectionScene();
        this.initWorld1Scene();
        this.initWorld2Scene();
        this.initWorld3Scene();
        this.initSoundOptions();
    }
    
    private void initSplashScene() 
	{
		this.splashScene = new Scene();
	      
		// Dithering is turned on before the splash is drawn to reduce colour banding in the
		// full-screen image.
		this.splash = new Sprite(0, 0, this.splashTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
	  
		// Centres the image: for the 640x480 splash both offsets work out to 0.
		splash.setPosition((CAMERA_WIDTH - this.splash.getWidth()) * 0.5f, (CAMERA_HEIGHT - this.splash.getHeight()) * 0.5f);
		this.splashScene.attachChild(this.splash);
	}
    
    private void initMainScene()
	{
		mainScene = new Scene();
    	mainScene.setBackground(new Background(Color.GREEN));   	
        
    	// Gravity (0, 50) pulls toward larger Y, which is down on screen; the false argument keeps
    	// bodies from sleeping.
    	this.physicsWorld = new PhysicsWorld(new Vector2(0, 50), false);
    	// The HUD is drawn over whichever scene is set, so each scene change from here on has to
    	// hide or show it.
    	this.camera.setHUD(this.hud);
    	VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

    	//==========CARREGA CENARIO===========
        this.dog = ControladorDeSprites.putDogMaior(50, 480, 6, mainScene, this);
    	// The first map segment is laid at X 0 only after the dog exists, because CarregaCena
    	// re-attaches the dog above the ground layer.
    	CarregaCena(0);
        
        /* fixtures do corpo físico*/
		FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0f, 0);
		//Insere sprite dog no mundo fisico
		Body bodyDog = PhysicsFactory.createCircleBody(this.physicsWorld, this.dog, BodyDef.BodyType.DynamicBody, objectFixtureDef);
		// The connector copies the body position to the sprite on each physics step but not its
		// rotation, so the sprite keeps its upright angle.
		this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.dog, bodyDog, true, false));	
		// The body is stored on the sprite so code holding only the sprite can reach it.
		this.dog.setUserData(bodyDog);
		dog.setVelocity(15, 0); 
		dog.alternar();
		// Starts the marker ahead of the dog at Y 235; the update handler then keeps its X at dogX
		// + 420 - dog width, so the view's left edge sits at dogX + 100 - dog width and the dog
		// runs near the left of the screen.
		rectangleCenterCamera = new Rectangle(dog.getX()+320-dog.getWidth()+30,235,5 , 5, vertexBufferObjectManager);
        mainScene.attachChild(rectangleCenterCamera);
        rectangleCenterCamera.setVisible(false);
        camera.setChaseEntity(rectangleCenterCamera);
        
        // The title is shown at 70 percent of its texture size on the HUD.
        Sprite titulo = new Sprite(35, 20,this.tituloTextureRegion,this.mEngine.getVertexBufferObjectManager());
        titulo.setScale(0.7f);
        hud.attachChild(titulo);
        
        play = new Sprite(CAMERA_WIDTH * 0.5f - this.playTextureRegion.getWidth() * 0.5f, CAMERA_HEIGHT * 0.5f - this.playTextureRegion.getHeight() * 0.5f, this.playTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts on finger release and only while the HUD is visible, since its touch areas
				// stay registered after it is hidden.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && CrazyDog.this.camera.getHUD().isVisible())
				{ 
					CrazyDog.this.mEngine.setScene(CrazyDog.this.worldSelectionScene);
					CrazyDog.this.currentScene = SceneType.WORLD_SELECTION;
					camera.getHUD().setVisible(false);
					// Parks the marker so world selection is shown from its origin instead of the
					// dog's scrolled position.
					rectangleCenterCamera.setPosition(320, 240);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.hud.attachChild(this.play); 
		this.hud.registerTouchArea(play);
		
		Configuration();
		
		// The Y uses the 0.8-scaled height so the scaled icon keeps a 20 px margin from the bottom
		// edge.
		shop = new Sprite(450, CAMERA_HEIGHT - 20 - this.storeTextureRegion.getHeight()*0.8f, this.storeTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && CrazyDog.this.camera.getHUD().isVisible())
				{
					CrazyDog.this.mEngine.setScene(CrazyDog.this.StoreScene);
					CrazyDog.this.currentScene = SceneType.STORE;
					rectangleCenterCamera.setPosition(320, 240);
					hud.setVisible(false);
					// Fills StoreScene with the shop content each time this button is pressed.
					putLoja();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		shop.setScale(0.8f);
		this.hud.attachChild(this.shop);
		this.hud.registerTouchArea(this.shop);
		
		config = new Sprite(540, CAMERA_HEIGHT - 20 - this.optionsTextureRegion.getHeight(), this.optionsTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && CrazyDog.this.camera.getHUD().isVisible()) 
				{
					// Shows or hides the info and sound buttons, which Configuration creates
					// hidden.
					info.setVisible(!info.isVisible());
					music.setVisible(music.isVisible()? false : true);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		this.hud.attachChild(this.config); 
		this.hud.registerTouchArea(this.config);
		
		// Per-frame logic of the main scene: pulses the play button and, while the main scene is
		// current, lays new map segments ahead of the dog and moves the camera marker.
		mainScene.registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// With contador 0 to 4 the button is drawn at 0.99 and the fifth frame sets it to
				// -5; from -5 to -1 it is drawn at 1.01 until it returns to 0, so each size lasts
				// five frames whatever the frame rate.
				if(contador >= 0)
				{
					play.setScale(0.99f);
					contador++;
					if(contador == 5)
						contador = -5;
				}
				else
				{
					play.setScale(1.01f);
					contador ++;
				}
				
				if(currentScene == SceneType.MAIN)
				{
					// Worked example: when the dog passes X 2280 the second map is laid at 2880
					// and Position2 becomes 8040; past 5160 the first map is laid at 5760 and
					// Position1 becomes 10920, so segments land at 0, 2880, 5760, 8640 and on.
					if(dog.getX()>Position1)
					{
						// CarregaCena with a non-zero position uses mTMXTiledMap2, which is
						// already loaded because the dog passes 2280 before 5160.
						CarregaCena(Position1+600);
						Position1 = Position1 + 5760;
					}
					if(dog.getX()>Position2)
					{
						CarregaCena2(Position2+600);
						Position2 = Position2 + 5760;
					}
					
					// Updated only on the main scene, so the (320, 240) position set on leaving it
					// is not overwritten while another scene is shown.
					rectangleCenterCamera.setX(dog.getX()+320-dog.getWidth() + 100);
				}
			}

			@Override
			public void reset() {
			}
		});
		// The physics world is stepped through mainScene's updates, after the handler above.
		mainScene.registerUpdateHandler(this.physicsWorld);
	}
	
    private void initInfoScene()
    {
		infoScene = new Scene();
		infoScene.setBackground(new Background(Color.BLACK));
		// The credits image fills the 640x480 view from the origin.
		Sprite credits = new Sprite(0, 0, creditsRegion, this.mEngine.getVertexBufferObjectManager());
		infoScene.attachChild(credits);
    }
    
	
    private void initStoreScene()
    {
    	 // Nothing is added here; putLoja fills it when the shop button is pressed.
    	 StoreScene = new Scene();
    	 StoreScene.setBackground(new Background(Color.BLACK));
    } 

    private void initWorldSelectionScene()
    {
    	worldSelectionScene = new Scene();
    	worldSelectionScene.setBackground(new Background(Color.GREEN));
    	// The map background is attached first so it is drawn under the counter and the world
    	// sprites.
    	CarregaBackground(worldSelectionScene);
    	// Runs before the world sprites are built, since it may swap world2TextureRegion and
    	// world3TextureRegion for the open images and sets the flags the sprites check.
    	atualizaMundo();
    
    	Sprite starCount = new Sprite(460, 418, this.starCounterTextureRegion,this.mEngine.getVertexBufferObjectManager());
    	worldSelectionScene.attachChild(starCount);
    	
    	// The six-space text reserves room for six characters; the largest possible total is 12x3
    	// + 12x3 + 10x3 = 102, and "x102" fits.
    	Text textoStarCount = new Text(540,432,this.textoFont2,"      ",this.mEngine.getVertexBufferObjectManager());
    	// Sum of the three world totals computed by atualizaMundo just above.
    	int total = TotalEstrelas[0] + TotalEstrelas[1] + TotalEstrelas[2];
        textoStarCount.setText("x" + total);
        worldSelectionScene.attachChild(textoStarCount);
    	//City
    	world1 = new Sprite(220, 60, this.world1TextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// movendo keeps a drag that ends over the sprite from also opening the world.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !movendo) {
					CrazyDog.this.mEngine.setScene(CrazyDog.this.world1Scene);
					CrazyDog.this.currentScene = SceneType.WORLD1;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.worldSelectionScene.attachChild(this.world1); 
		this.worldSelectionScene.registerTouchArea(this.world1);
    	
		//Fields
		world2 = new Sprite(580, 60, this.world2TextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// World 2 also needs World2Open, set by atualizaMundo.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !movendo && World2Open) {
						CrazyDog.this.mEngine.setScene(CrazyDog.this.world2Scene);
						CrazyDog.this.currentScene = SceneType.WORLD2;
					}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.worldSelectionScene.attachChild(this.world2); 
		this.worldSelectionScene.registerTouchArea(this.world2);
		
		world3 = new Sprite(940, 60, this.world3TextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !movendo && World3Open) {
					CrazyDog.this.mEngine.setScene(CrazyDog.this.world3Scene);
					CrazyDog.this.currentScene = SceneType.WORLD3;
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.worldSelectionScene.attachChild(this.world3); 
		this.worldSelectionScene.registerTouchArea(this.world3);
		// Drags on this scene go to this activity's onSceneTouchEvent below.
		worldSelectionScene.setOnSceneTouchListener(this);
    } 
    
    /*****TOUCH EVENT DA JANELA DE MUNDOS**********/
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// On press, the finger X and the gap between finger and world1 are stored, so during the
		// drag world1 keeps that distance to the finger; a touch at 300 with world1 at 220 gives a
		// gap of 80.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			touchPoint = new PointF(pSceneTouchEvent.getX(),0);
			posicaoOriginal = new PointF(-world1.getX()+pSceneTouchEvent.getX(), 0);
			movendo = false;
			
		}
		else {
			// On release the swipe is measured from the press point. Worked example with world 1
			// shown: a swipe of -100 is below -30 and shows world 2, -400 is below -365 and shows
			// world 3, and anything from -30 upward snaps back to world 1.
			if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				novaPosicao = pSceneTouchEvent.getX() - touchPoint.x;
				if(mundoMostrado == 1){
					if(novaPosicao<-365) setmundo3(); 
					else if(novaPosicao <-30)setmundo2();
					else setmundo1();
				}
				else if(mundoMostrado == 2){
					// From world 2, more than 25 to the right returns to world 1 and more than 30
					// to the left goes to world 3.
					if(novaPosicao>25) setmundo1();
					else if(novaPosicao<-30)setmundo3();
					else setmundo2();
				}
				else if(mundoMostrado == 3){
					// From world 3, more than 385 to the right jumps back two worlds and more than
					// 30 goes back one.
					if(novaPosicao>385)setmundo1();
					else if(novaPosicao>30)setmundo2();
					else setmundo3();
				}
			}
			// A release also reaches this test, fails it and returns false, so true is returned
			// only for press and move events.
			if(pSceneTouchEvent.getAction()== TouchEvent.ACTION_MOVE){
				// Finger X minus the gap stored on press gives world1's new X, so world1 follows
				// the finger.
				novaPosicao = pSceneTouchEvent.getX() - posicaoOriginal.x;
				// Moves that would put world1 outside -710 to 360 are ignored, keeping the strip
				// within that range.
				if(novaPosicao<360 && novaPosicao >-710){
					// A shift of more than 10 px from world1's current X marks the gesture as a
					// drag.
					if(-10>world1.getX()-novaPosicao || world1.getX()-novaPosicao>10)
						movendo = true;
				world1.setPosition(novaPosicao, world1.getY());
				// World2 and world3 keep fixed offsets of 360 and 720 px from world1 while
				// dragged.
				world2.setPosition(novaPosicao + 360, world2.getY());
				world3.setPosition(novaPosicao + 720, world3.getY());
				}
			}else return false;
		}
		
		return true;
	}
   
    /*Método responsável por criar os botões de cada stage, já atualizando quantas estrelas conseguiu*/
	private void addStage(int pX,int pY, int count, final int[] stars_vet, AnimatedSprite level, Scene world, final Class stage, Sprite star){
		
		// buscaDados sets the shared aux texture regions for this stage and returns count + 1, so
		// stagenum equals count; it has to run before the sprite below is built, which reads those
		// regions.
		final int stagenum = buscaDados(stars_vet,count)-1;
		
		level = new AnimatedSprite(pX, pY, this.auxStageTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {    		
				// No action type is checked; hiding the sprite on the first event makes later
				// events of the same gesture skip the launch.
				if(isVisible()) {
					// A stage with value 4 keeps its padlock and does not start.
					if(stars_vet[stagenum]!=4){
					setVisible(false);
					//Muda para o jogo
					mp.stop();
					// Starts the stage activity given by the caller and then finishes this
					// activity.
					Intent intent = new Intent(CrazyDog.this,stage);
					startActivity(intent);
					CrazyDog.this.finish();
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		world.attachChild(level);
		world.registerTouchArea(level);
		
		// Open stages show the icon tile for their index and a star strip 13 px right and 60 px
		// below the icon; stages with value 4 show only the padlock.
		if(stars_vet[count]!=4){
			// stopAnimation(count) fixes the sprite on tile number count of the 5x3 icon grid.
			level.stopAnimation(count);
	
			star = new Sprite(level.getX() + 13, level.getY() + 60, auxStarTextureRegion,this.mEngine.getVertexBufferObjectManager());
			world.attachChild(star);
		}
	}
    
    private void initWorld1Scene()
    {
    	world1Scene = new Scene();
    	world1Scene.setBackground(new Background(Color.GREEN));
    	
    	CarregaBackground(world1Scene);
    	// Reads the saved stage values for world 1 before any button is built, as addStage indexes
    	// this array.
    	stars_vet1 = atualiza(stars_vet1,1);
    	
        // Buttons go in rows of five, 120 px apart from X 30, with rows at Y 20, 140 and 260.
        addStage(30, 20, 0, stars_vet1, level1W1, world1Scene,Stage01.class, star1w1);
        addStage(150, 20, 1, stars_vet1, level2W1, world1Scene, Stage02.class, star2w1);
        addStage(270, 20, 2, stars_vet1, level3W1, world1Scene, Stage03.class, star3w1);
        addStage(390, 20, 3, stars_vet1, level4W1, world1Scene, Stage04.class, star4w1);
        addStage(510, 20, 4, stars_vet1, level5W1, world1Scene, Stage05.class, star5w1);
        addStage(30, 140, 5, stars_vet1, level6W1, world1Scene, Stage06.class, star6w1);
        addStage(150, 140, 6, stars_vet1, level7W1, world1Scene, Stage07.class, star7w1);
        addStage(270, 140, 7, stars_vet1, level8W1, world1Scene, Stage08.class, star8w1);
        addStage(390, 140, 8, stars_vet1, level9W1, world1Scene, Stage09.class, star9w1);
        addStage(510, 140, 9, stars_vet1, level10W1, world1Scene, Stage10.class, star10w1);
        addStage(30, 260, 10, stars_vet1, level11W1, world1Scene, Stage11.class, star11w1);
        addStage(150, 260, 11, stars_vet1, level12W1, world1Scene, Stage12.class, star12w1);
    }
    
    private void initWorld2Scene()
    {
    	world2Scene = new Scene();
    	world2Scene.setBackground(new Background(Color.GREEN));
    	
    	CarregaBackground(world2Scene);
    	stars_vet2 = atualiza(stars_vet2,2);
    	
        addStage(30, 20, 0, stars_vet2, level1W2, world2Scene,Stage1.class, star1w2);
        addStage(150, 20, 1, stars_vet2, level2W2, world2Scene, Stage2.class, star2w2);
        addStage(270, 20, 2, stars_vet2, level3W2, world2Scene, Stage3.class, star3w2);
        addStage(390, 20, 3, stars_vet2, level4W2, world2Scene, Stage4.class, star4w2);
        addStage(510, 20, 4, stars_vet2, level5W2, world2Scene, Stage5.class, star5w2);
        addStage(30, 140, 5, stars_vet2, level6W2, world2Scene, Stage6.class, star6w2);
        addStage(150, 140, 6, stars_vet2, level7W2, world2Scene, Stage7.class, star7w2);
        addStage(270, 140, 7, stars_vet2, level8W2, world2Scene, Stage8.class, star8w2);
        addStage(390, 140, 8, stars_vet2, level9W2, world2Scene, Stage9.class, star9w2);
        // Stages 10 to 12 of world 2 are named with their package, because the simple names
        // Stage10 to Stage12 refer to the world1 imports.
        addStage(510, 140, 9, stars_vet2, level10W2, world2Scene, world2.Stage10.class, star10w2);
        addStage(30, 260, 10, stars_vet2, level11W2, world2Scene, world2.Stage11.class, star11w2);
        addStage(150, 260, 11, stars_vet2, level12W2, world2Scene, world2.Stage12.class, star12w2);
    }
    
    private void initWorld3Scene()
    {
    	world3Scene = new Scene();
    	world3Scene.setBackground(new Background(Color.GREEN));
    	
    	CarregaBackground(world3Scene);
    	stars_vet3 = atualiza(stars_vet3,3);
    	
        // World 3 has ten stages, each named with its package since Stage01 to Stage10 already
        // refer to world1 imports.
        addStage(30, 20, 0, stars_vet3, level1W3, world3Scene,world3.Stage01.class, star1w3);
        addStage(150, 20, 1, stars_vet3, level2W3, world3Scene, world3.Stage02.class, star2w3);
        addStage(270, 20, 2, stars_vet3, level3W3, world3Scene, world3.Stage03.class, star3w3);
        addStage(390, 20, 3, stars_vet3, level4W3, world3Scene, world3.Stage04.class, star4w3);
        addStage(510, 20, 4, stars_vet3, level5W3, world3Scene, world3.Stage05.class, star5w3);
        addStage(30, 140, 5, stars_vet3, level6W3, world3Scene, world3.Stage06.class, star6w3);
        addStage(150, 140, 6, stars_vet3, level7W3, world3Scene, world3.Stage07.class, star7w3);
        addStage(270, 140, 7, stars_vet3, level8W3, world3Scene, world3.Stage08.class, star8w3);
        addStage(390, 140, 8, stars_vet3, level9W3, world3Scene, world3.Stage09.class, star9w3);
        addStage(510, 140, 9, stars_vet3, level10W3, world3Scene, world3.Stage10.class, star10w3);
    }
    
    
    /*Confere quantas estrelas o jogador possui naquele estágio, e coloca a imagem especifica blocked/nao */
    private int buscaDados(int[] stars_vet, int count)
    {	
    	// Values 0 to 3 select the open icon with that many stars and 4 selects the padlock with
    	// the empty strip; any other value leaves both regions as the previous call set them.
    	if (stars_vet[count]==4){
    		auxStageTextureRegion = levelBlockedTextureRegion;
    		auxStarTextureRegion = this.star0TextureRegion;
    	}
    	else if(stars_vet[count]==0){
    		auxStageTextureRegion=levelTextureRegion;
    		auxStarTextureRegion = this.star0TextureRegion;
    	}
    	else if(stars_vet[count]==1){
    		auxStageTextureRegion=levelTextureRegion;
    		auxStarTextureRegion = this.star1TextureRegion;
    	}
    	else if(stars_vet[count]==2){
    		auxStageTextureRegion = levelTextureRegion;
    		auxStarTextureRegion = this.star2TextureRegion;
    	}
    	else if(stars_vet[count]==3){
    		auxStageTextureRegion=levelTextureRegion;
    		auxStarTextureRegion = this.star3TextureRegion;
    	}
    	
    	// The result is one-based; addStage subtracts one to get the index back.
    	return (count+1);
    }
    
    /*método que soma o número de estrelas do jogador em cada mundo e libera os mundos seguintes*/
    private void atualizaMundo(){
    	int[] stars_vet;
    	// Each world's total is reset and then summed over its stages, leaving out values of 4.
    	for(int j = 0;j<3;j++){
    		stars_vet = DadosInternos.getInstancia().getInfoStages(this,j+1);
    		TotalEstrelas[j]=0;
    		for(int i = 0;i<stars_vet.length;i++){
    			if(stars_vet[i]!=4)
    				TotalEstrelas[j] += stars_vet[i];
    		}
    		
    	}
    	
    	// Worked example: all twelve world 1 stages at 3 stars give 36, above 30, so world 2
    	// opens; world 3 needs more than 55 from worlds 1 and 2 together, for example 36 + 20 =
    	// 56.
    	if(TotalEstrelas[0] + TotalEstrelas[1]>30){
    		// The open image is drawn into the same atlas at the same offset as the locked one,
    		// and the field is replaced before initWorldSelectionScene builds the world sprites
    		// from it.
    		this.world2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.WorldTextureAtlas, this, "world2.png", 272 , 0);
    		World2Open = true;
    	}
    	if(TotalEstrelas[0] + TotalEstrelas[1]>55){
    		this.world3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.WorldTextureAtlas, this, "world3.png", 544 , 0);
    		World3Open = true;
    	}
    	// Reloads the atlas so any replaced images are uploaded.
    	this.WorldTextureAtlas.load();
    	
    }

	/*Método que recebe um inteiro que corresponde ao mundo, e retorna o estado dos stages*/
    private int[] atualiza(int[] stars_vet,int mundo) 
	{
		// Returns what DadosInternos.getInfoStages gives for the world number; callers pass 1, 2
		// or 3.
		return DadosInternos.getInstancia().getInfoStages(this,mundo);
		
	}	
	
	private void initSoundOptions()
	{
		// mp is created even when audio is off, so it is non-null from here on and onPause,
		// onResume and onDestroy act on it.
		mp = new MediaPlayer();
		// When the saved audio setting is on, the empty player is released and replaced by a
		// looping player for the soundtrack.
		if(DadosInternos.getInstancia().CarregaAudio(this))
		{
			mp.release();
			mp = MediaPlayer.create(this, R.raw.trilha3);
			mp.start();
			mp.setLooping(true);
		}
	}
	
	
	private void CarregaCena(float position)
	{
		//===LOAD OF SOIL AND PHYSIC WORLD===
				try {
					ControladorDeSolo.put(position, 460, 2880, mainScene, dog, this.physicsWorld);
					// The map asset is loaded anew on each call, so each segment gets its own
					// layer entities; the listener ignores tile properties.
					mTMXTiledMap = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(),
							TextureOptions.BILINEAR_PREMULTIPLYALPHA,
							this.getVertexBufferObjectManager(),
							new TMXLoader.ITMXTilePropertiesListener() {
								
								@Override
								public void onTMXTileWithPropertiesCreated(
										TMXTiledMap pTMXTiledMap,
										TMXLayer pTMXLayer, TMXTile pTMXTile,
										TMXProperties<TMXTileProperty> pTMXTileProperties) {
									
								}
							}).loadFromAsset("tmx/TesteMenu2.tmx");

					
				} catch (TMXLoadException e) {
					Debug.e(e);
				}

			    // configura o layer1
				final TMXLayer tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
				
				
				
				// Both layers are moved to the segment start and 32 px up.
				tmxLayer.setX(position);
				tmxLayer.setY(-32);
				
				final TMXLayer tmxLayer2 = this.mTMXTiledMap.getTMXLayers().get(1);
				 tmxLayer2.setX(position);
				 tmxLayer2.setY(-32);
				 
				// Children draw in attach order, so the lower layer goes in first and the dog is
				// then re-attached to stay in front of it.
				this.mainScene.attachChild(this.mTMXTiledMap.getTMXLayers().get(0));
				 
				this.mainScene.detachChild(dog);
				this.mainScene.attachChild(dog);
				
				// For later segments the second map's upper layer is re-attached so it draws over
				// the new lower layer; mTMXTiledMap2 is still null at position 0, which is why
				// that case is split off.
				if(position!=0){
					//atualiza a scena ao redor
					this.mainScene.detachChild(mTMXTiledMap2.getTMXLayers().get(1));
					this.mainScene.attachChild(mTMXTiledMap2.getTMXLayers().get(1));
					// The bird call gets X position - 700 for later segments and position - 200
					// for the first.
					ControladorDeSprites.putPassaroAmigo(position-700, 80, 10, mainScene, dog, this);
				}
				else ControladorDeSprites.putPassaroAmigo(position-200, 80, 10, mainScene, dog, this);
				
				//adiciona o layer de cima
				this.mainScene.attachChild(this.mTMXTiledMap.getTMXLayers().get(1));
	}
	
	private void CarregaCena2(float position){
		//===LOAD OF SOIL AND PHYSIC WORLD===
		try {
				// Same steps as CarregaCena for the second map, whose segments fall between those
				// of the first.
				ControladorDeSolo.put(position, 460, 2880, mainScene, dog, this.physicsWorld);
				mTMXTiledMap2 = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(),
						TextureOptions.BILINEAR_PREMULTIPLYALPHA,
						this.getVertexBufferObjectManager(),
						new TMXLoader.ITMXTilePropertiesListener() {
							
							@Override
							public void onTMXTileWithPropertiesCreated(
									TMXTiledMap pTMXTiledMap,
									TMXLayer pTMXLayer, TMXTile pTMXTile,
									TMXProperties<TMXTileProperty> pTMXTileProperties) {
								
							}
						}).loadFromAsset("tmx/TesteMenu2.tmx");

			
			} catch (TMXLoadException e) {
				Debug.e(e);
			}
			
		
		    // configura o layer1
			final TMXLayer tmxLayer = this.mTMXTiledMap2.getTMXLayers().get(0);
			
			
			
			tmxLayer.setX(position);
			tmxLayer.setY(-32);
			
			final TMXLayer tmxLayer2 = this.mTMXTiledMap2.getTMXLayers().get(1);
			 tmxLayer2.setX(position);
			 tmxLayer2.setY(-32);
			 this.mainScene.attachChild(this.mTMXTiledMap2.getTMXLayers().get(0));
			
			this.mainScene.detachChild(dog);
			this.mainScene.attachChild(dog);
			
			//adiciona o layer de cima
			this.mainScene.detachChild(mTMXTiledMap.getTMXLayers().get(1));
			// The first map's upper layer is moved to the end so it draws over the new lower layer
			// and the dog; this map's upper layer then goes on top.
			this.mainScene.attachChild(this.mTMXTiledMap.getTMXLayers().get(1));
			
			this.mainScene.attachChild(mTMXTiledMap2.getTMXLayers().get(1));
			ControladorDeSprites.putPassaroAmigo(position-700, 80, 10, mainScene, dog, this);
	}
	
	private void CarregaBackground(Scene scene){
		
		//===LOAD OF SOIL===
		try {
			
			// A fresh map is loaded per call because an AndEngine entity can have only one parent
			// and each of the four calling scenes needs its own layers.
			mTMXTiledMap3 = new TMXLoader(this.getAssets(), this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					this.getVertexBufferObjectManager(),
					new TMXLoader.ITMXTilePropertiesListener() {
						
						@Override
						public void onTMXTileWithPropertiesCreated(
								TMXTiledMap pTMXTiledMap,
								TMXLayer pTMXLayer, TMXTile pTMXTile,
								TMXProperties<TMXTileProperty> pTMXTileProperties) {
							
						}
					}).loadFromAsset("tmx/TesteMenu2.tmx");
	
			
		} catch (TMXLoadException e) {
			Debug.e(e);
		}

	    // configura o layer1
		final TMXLayer tmxLayer = this.mTMXTiledMap3.getTMXLayers().get(0);
		
		// Layers stay at X 0 and are raised 32 px, the same Y offset the main scene's segments
		// use.
		tmxLayer.setY(-32);
		
		final TMXLayer tmxLayer2 = this.mTMXTiledMap3.getTMXLayers().get(1);
		tmxLayer2.setY(-32);
		
		scene.attachChild(this.mTMXTiledMap3.getTMXLayers().get(0));
		//adiciona o layer de cima
		scene.attachChild(this.mTMXTiledMap3.getTMXLayers().get(1));
	}

	private void Configuration()
	{
		// Info and sound buttons sit 80 px from the right edge and 80 px apart vertically, each Y
		// allowing for 0.7 of the icon height.
		info = new Sprite(CAMERA_WIDTH - 80, CAMERA_HEIGHT/2 + 20 - this.InfoTextureRegion.getHeight()*0.7f, this.InfoTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Like the other buttons that leave the main scene, this hides the HUD and parks
				// the camera marker.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && camera.getHUD().isVisible())
				{
					CrazyDog.this.mEngine.setScene(infoScene);
					CrazyDog.this.currentScene = SceneType.INFO;
					rectangleCenterCamera.setPosition(320, 240);
					hud.setVisible(false);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		hud.attachChild(info);
		hud.registerTouchArea(info);
		// Starts hidden; the settings button toggles it together with the sound button.
		info.setVisible(false);
		
		music = new Sprite(CAMERA_WIDTH - 80, CAMERA_HEIGHT/2 + 100 - this.SoundTextureRegion.getHeight()*0.7f, this.SoundTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && CrazyDog.this.camera.getHUD().isVisible()) {
					// A stopped MediaPlayer cannot start again without being prepared, so turning
					// music on releases it and creates a new looping player; the new setting is
					// saved either way.
					if(mp.isPlaying())
					{
						mp.stop();
						salvarMusicInfo(false);
					}
					else {
						mp.release();
						mp = MediaPlayer.create(CrazyDog.this, R.raw.trilha3);
						mp.start();
						mp.setLooping(true);
						salvarMusicInfo(true);
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		hud.attachChild(music);
		hud.registerTouchArea(music);
		// Starts hidden like the info button.
		music.setVisible(false);
	}
	
	private void putLoja()
	{
		/** Inicializa o controle da loja */
		ControladorLoja controler = new ControladorLoja();
		
		/** Coloca a loja na cena */
		controler.putLoja(StoreScene, this, this.getVertexBufferObjectManager());
	}
	
	//=====Methods para movimentar os mundos lateralmente======\\
	private void setmundo1(){
		// Layout 1: world 1 at X 200, world 2 at 580 and world 3 at 920.
		world1.setPosition(200, world1.getY());
		world2.setPosition(580, world2.getY());
		world3.setPosition(200 + 720, world3.getY());
		mundoMostrado = 1;
	}
	private void setmundo2(){
		// Layout 2: world 2 at X 200 with world 1 off screen to the left at -140.
		world1.setPosition(-140, world1.getY());
		world2.setPosition(200, world2.getY());
		world3.setPosition(580, world3.getY());
		mundoMostrado = 2;
		
	}
	private void setmundo3(){
		// Layout 3: world 3 at X 220 with the other two to its left; each setter stores its layout
		// in mundoMostrado for the next swipe.
		world1.setPosition(-140 - 360, world1.getY());
		world2.setPosition(-140, world2.getY());
		world3.setPosition(580 - 360, world3.getY());
		mundoMostrado = 3;
	}
	
	/**
     * Método responsável por armazenar as informações sobre a música.
     * @param audio <code>True</code> para ativar o som ou <code>False</code> para desativá-lo.
     */
    private void salvarMusicInfo(Boolean audio)
    {
    	// Saves the sound setting that initSoundOptions and onResume read back.
    	DadosInternos.getInstancia().SalvaAudio(this, audio);
    }
	
	@Override
	public void onPause()
	{
		super.onPause();
		// mp is null until initSoundOptions runs, one second after start-up.
		if(mp != null)
		{
			mp.stop();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(mp != null)
		{
			// Music restarts only when the saved setting is on; the stopped player is replaced
			// rather than restarted.
			if(DadosInternos.getInstancia().CarregaAudio(this))
			{
				mp.release();
				mp = MediaPlayer.create(this, R.raw.trilha3);
				mp.start();
				mp.setLooping(true);
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A stage is started with the music only stopped, so the player is let go here.
		if(mp != null)
		{
			mp.release();
		}
	}

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    
    private enum SceneType
    {
		/**
		 * Start value of currentScene until the timer switches to MAIN; the back key does nothing
		 * for it.
		 */
		SPLASH,
		MAIN,
		INFO,
		STORE,
		WORLD1,
		WORLD2,
		WORLD3,
		WORLD_SELECTION,
	}
}
