/*
 * Creates the game's sprites, obstacles and on-screen buttons for an AndEngine game. Each put or
 * load method builds a BitmapTextureAtlas, cuts a region from an image asset, calls load() on the
 * atlas, then builds the entity and attaches it to a Scene or HUD, or returns it to the caller.
 * Textures and regions are kept in static fields that each call replaces, so they describe only
 * the most recent load. dogRegiao is set by loadSplash, putDog or putDogMaior, and
 * putAlternaEstado reads it afterwards. nextRegiao is set only by putNext, so putSairTutorial
 * needs putNext to have run first. estadoCounter links a touch on the state-toggle button to that
 * button's per-frame spin.
 */
package projection.crazydog;

import android.content.Intent;
import android.graphics.Typeface;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

/**
 * Every member is static except putSairTutorial, which needs an instance only because it is
 * declared without static.
 */
public class ControladorDeSprites {
	
	
	
	/**
	 * Each atlas and region pair is reassigned on every call of the matching put method. A region
	 * object already passed to an entity's constructor is not affected when the field later points
	 * to a new one.
	 */
	private static TiledTextureRegion barreiraRegiao;
	private static TiledTextureRegion pomboRegiao;
	private static ITextureRegion guindasteRegiao;
	private static TiledTextureRegion buracoRegiao;
	private static TiledTextureRegion caixaRegiao;
	/**
	 * Set by putAlternaEstado, returned by getAlternaEstado and hidden by removeAlternaEstado. It
	 * is null until putAlternaEstado runs.
	 */
	private static Sprite alterna;
	private static TiledTextureRegion superRegiao;
	private static TiledTextureRegion penaRegiao;
	private static TiledTextureRegion hidranteRegiao;
	private static TiledTextureRegion plataformaFlutuanteTextureRegion;
	private static TiledTextureRegion BueiroRegiao;
	private static BitmapTextureAtlas pomboTextureAtlas;
	private static BitmapTextureAtlas buracoTextureAtlas;
	private static BitmapTextureAtlas barreiraTextureAtlas;
	private static BitmapTextureAtlas guindasteTextureAtlas;
	private static BitmapTextureAtlas caixaTextureAtlas;
	private static BitmapTextureAtlas BueiroTextureAtlas;
	private static BitmapTextureAtlas superTextureAtlas;
	private static BitmapTextureAtlas penaTextureAtlas;
	private static BitmapTextureAtlas nextTextureAtlas;
	private static BitmapTextureAtlas alternaTextureAtlas;
	private static ITextureRegion alternaRegiao;
	private static ITextureRegion nextRegiao;
	private static BitmapTextureAtlas hidranteTextureAtlas;
	private static BitmapTextureAtlas plataformaFlutuanteTexture;
	private static BitmapTextureAtlas projetilTexture;
	private static ITextureRegion projetilTextureRegion;
	private static BitmapTextureAtlas targetTexture;
	private static ITextureRegion targetTextureRegion;
	private static BitmapTextureAtlas mBitmapTextureAtlas;
	private static ITextureRegion mParticleTextureRegion;

	/**
	 * Small animated dog drawn beside the toggle button on the HUD. Its frames come from whatever
	 * sheet dogRegiao held when putAlternaEstado ran.
	 */
	static AnimatedSprite alternaDog;
	
	/**
	 * Loads pata.png as a single 1 by 1 tile and places an Item at (pX, pY) on the scene. It
	 * passes 1 as the Item's third argument, where putPena passes 2.
	 */
	public static void putSuperDog(float pX, float pY, Scene scene, Dog dog, BaseGameActivity stage, HUD hud){
		superTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 52, 44, TextureOptions.BILINEAR);
		superRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(superTextureAtlas, stage, "pata.png", 0, 0, 1, 1);
		// load() runs after the region is created, so the atlas already holds the asset's source
		// when it is uploaded.
		superTextureAtlas.load();
		
		Item item = new Item(pX,pY,1,superRegiao,dog,hud);
		scene.attachChild(item);
		
	}
	/**
	 * Same steps as putSuperDog, but with Pena.png in a 48 by 53 atlas and 2 as the Item's third
	 * argument.
	 */
	public static void putPena(float pX, float pY, Scene scene, Dog dog,BaseGameActivity stage,HUD hud){
		penaTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 48, 53, TextureOptions.BILINEAR);
		penaRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(penaTextureAtlas, stage, "Pena.png", 0, 0, 1, 1);
		penaTextureAtlas.load();
		
		Item item = new Item(pX,pY,2,penaRegiao,dog,hud);
		scene.attachChild(item);
		
	}
	private static BitmapTextureAtlas handTextureAtlas;
	private static ITextureRegion handRegiao;
	/**
	 * Returns null if putAlternaEstado has not been called yet.
	 */
	public static Sprite getAlternaEstado(){
		return alterna;
	}
	//---------------------------SPLASH-------------------------------------
	private static BitmapTextureAtlas dogTextureAtlas;
	private static TiledTextureRegion dogRegiao;
	private static BitmapTextureAtlas loadingTextureAtlas;
	private static Font loadingFont;
	/**
	 * Fills dogRegiao with the 9-column, 7-row default dog sheet and builds the loading font. Both
	 * are later read through getDogRegiao and getLoadingFont.
	 */
	public static void loadSplash(Stage stage){
		dogTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 1350, 735, TextureOptions.BILINEAR);
		dogRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(dogTextureAtlas, stage, "CrazyDogAnimado.png", 0, 0, 9, 7);
		dogTextureAtlas.load();

		loadingTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A bold default typeface at size 16, antialiased and white, rendered into its own 256 by
		// 256 atlas with premultiplied alpha.
		loadingFont = new Font(stage.getFontManager(), loadingTextureAtlas, Typeface.create(Typeface.DEFAULT, Typeface.BOLD),16, true, Color.WHITE);
		// The font atlas is loaded through the engine's texture manager, and the font itself
		// through the font manager. Glyphs cannot render until both are loaded.
		stage.getEngine().getTextureManager().loadTexture(loadingTextureAtlas);
		stage.getEngine().getFontManager().loadFont(loadingFont);
	}
	
	/**
	 * Loads hand.png as one untiled region and returns it. The atlas and region are also kept in
	 * static fields.
	 */
	public static ITextureRegion loadHand(Stage stage){
		handTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 400, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		handRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(handTextureAtlas, stage, "hand.png", 0, 0);
		handTextureAtlas.load();
		return handRegiao;
	}
	private static BitmapTextureAtlas upTextureAtlas;
	private static ITextureRegion upRegiao;
	/**
	 * Loads up.png into a 400 by 300 atlas and returns the region.
	 */
	public static ITextureRegion loadUp(Stage stage){
		upTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 400, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		upRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(upTextureAtlas, stage, "up.png", 0, 0);
		upTextureAtlas.load();
		return upRegiao;
	}
	private static BitmapTextureAtlas fowardTextureAtlas;
	private static ITextureRegion fowardRegiao;
	/**
	 * Builds a separate atlas with the same steps as loadUp and returns its region.
	 */
	public static ITextureRegion loadFoward(Stage stage){
		fowardTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 400, 300, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fowardRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fowardTextureAtlas, stage, "up.png", 0, 0);
		fowardTextureAtlas.load();
		return fowardRegiao;
	}
	/**
	 * State of the toggle button's spin. 0 means idle, and a touch sets it to 1. Each frame the
	 * button's update adds 1 and rotates the button by counter times 20 degrees. From 1 the frames
	 * give 40, 60 and so on up to 360 degrees at 18. On the next frame 18 is greater than 17, so
	 * it resets to 0 and the spin ends one full turn from where it began.
	 */
	static int estadoCounter=0;
	public static TiledTextureRegion getDogRegiao(){
		return dogRegiao;
	}
	public static Font getLoadingFont(){
		return loadingFont;
	}
	/**
	 * Needs dogRegiao to be loaded already, because alternaDog is built from it. The idle
	 * animation plays tiles 18 to 26 with nine durations. AndEngine needs the durations array
	 * length to equal last tile minus first tile plus one: here 26 - 18 + 1 = 9.
	 */
	public static void putAlternaEstado(Scene scene, Dog dog, BaseGameActivity stage, HUD hud,Stage fase){
		alternaTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 78, 78, TextureOptions.BILINEAR);
		alternaRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(alternaTextureAtlas, stage, "botaoAlterna2.png", 0, 0);
		alternaTextureAtlas.load();
		alternaDog  = new AnimatedSprite(497,355, dogRegiao, stage.getVertexBufferObjectManager());
		alternaDog.setScale(0.5f);
		alternaDog.setAlpha(0.7f);
		alternaDog.animate(new long[]{ 150, 150, 150, 150, 150, 150, 160,170,180 }, 18, 26, true);
		alterna = new Sprite(540, 370, alternaRegiao, stage.getVertexBufferObjectManager()){
			// Tracks which of the two icon animations is showing. It belongs to this one button
			// instance.
			boolean correndo =false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				// Acts only on ACTION_DOWN, so one tap toggles once and move or up events do not
				// toggle again. Taps are ignored while the dog is jumping.
				if(!dog.isPulando()&&pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					dog.alternar();
					estadoCounter=1;
					// The background speed changes on every accepted tap, before the icon
					// animation is swapped.
					fase.AlterarVelocidadeBackground(scene);
					if(!correndo){
						alternaDog.setPosition(497,355);
						// Running animation: tiles 0 to 5 with six 100 ms frames, so 5 - 0 + 1 = 6
						// durations. The icon is placed back at 497, 355.
						alternaDog.animate(new long[]{ 100, 100, 100, 100, 100, 100 }, 0, 5, true);
						correndo=true;
					}else{
						alternaDog.setPosition(499,353);
						// Back to the idle tiles 18 to 26, shifted to 499, 353.
						alternaDog.animate(new long[]{ 150, 150, 150, 150, 150, 150, 160,170,180 }, 18, 26, true);
						correndo=false;
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				
			}
			@Override
			protected void onManagedUpdate(float pSecondsElapsed){
				// Advances the spin started in onAreaTouched. The arithmetic is explained on
				// estadoCounter.
				if(estadoCounter>17){
					estadoCounter=0;
				}else if(estadoCounter>0){
					estadoCounter++;
					alterna.setRotation(estadoCounter*20);
				}
			}
		};
	
		// Only alterna is registered as a touch area, so touches on the small dog icon are not
		// handled.
		hud.attachChild(alterna);
		hud.attachChild(alternaDog );
		hud.registerTouchArea(alterna );
	}
	/**
	 * Loads the rope image (a 5 by 375 atlas) and the box image, then builds a Guindaste from
	 * them. The Guindaste is not kept or attached here; the scene, dog and physics world are
	 * handed to its constructor.
	 */
	public static void putGuindaste(float pX, float pY, int timing, Scene scene, Dog dog, BaseGameActivity stage, PhysicsWorld physicsWorld){
		guindasteTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 5, 375, TextureOptions.BILINEAR);
		guindasteRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(guindasteTextureAtlas, stage, "corda.png", 0, 0, 1, 1);
		guindasteTextureAtlas.load();
		
		caixaTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 224, 221, TextureOptions.BILINEAR);
		caixaRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(caixaTextureAtlas, stage, "Box.png", 0, 0, 1, 1);
		caixaTextureAtlas.load();
		
		new Guindaste(pX, pY, timing, caixaRegiao, guindasteRegiao, scene, dog, physicsWorld);
	}
	
	/**
	 * The atlas and region are local, so each call makes a new texture. A tap calls
	 * dog.crescer(hud) only on ACTION_DOWN and only while dog.isProtegido() is false.
	 */
	public static void putButtonSuperDog(Dog dog, HUD hud, Stage stage){
		BitmapTextureAtlas bDTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 82, 81, TextureOptions.BILINEAR);
		ITextureRegion bDRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bDTextureAtlas, stage, "dogButton.png", 0, 0);
		bDTextureAtlas.load();

		Sprite bD = new Sprite(555, 300, bDRegiao, stage.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(!dog.isProtegido()&&pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					dog.crescer(hud);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		// Drawn at 70% opacity and 60% scale; the scale does not change the position passed to the
		// constructor.
		bD.setAlpha(0.7f);
		bD.setScale(0.6f);
		hud.attachChild(bD);
		hud.registerTouchArea(bD);
	}
	/**
	 * Hides both sprites without detaching them. It must follow putAlternaEstado, because both
	 * fields are null before that call.
	 */
	public static void removeAlternaEstado(){
		alterna.setVisible(false);
		alternaDog.setVisible(false);
	}
	public static void putNext(float pX,Scene scene,Dog dog, BaseGameActivity stage, @SuppressWarnings("rawtypes") Class stagio){
		//--------------PUT STAGE--------------------------------
		nextTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
		// Stores the button region in nextRegiao, which putSairTutorial reuses.
		nextRegiao = BitmapTextureAtlasTextureRegionFactory.createFromAsset(nextTextureAtlas, stage, "botaoNext.png", 0, 0);
		nextTextureAtlas.load();
		// The button's y is fixed at 390; only x comes from the caller.
		Sprite next = new Sprite(pX, 390, nextRegiao, stage.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				// Reacts on ACTION_UP, so the change happens on release. It starts the activity of
				// class stagio, then finishes the current activity so the new one replaces it.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					Intent intent = new Intent(stage,stagio);
					stage.startActivity(intent);
					stage.finish();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(next);
		scene.registerTouchArea(next);
	}
	/**
	 * Reuses nextRegiao, so putNext must have run at least once, or the region is null. Releasing
	 * the button finishes the tutorial activity without starting another one.
	 */
	public void putSairTutorial(final Stage tutorial,Scene scene){
		Sprite next = new Sprite(350, 375, nextRegiao, tutorial.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					tutorial.finish();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(next);
		scene.registerTouchArea(next);
	}
	public static Dog putDog(float pX,float pY,float velocidadeDog, Scene scene, BaseGameActivity stage){
		//-------------------------------DOG-----------------------
		int skin = DadosInternos.getInstancia().VerificarSkin(stage);
		// The factory's asset base path is a static library setting. Methods here that do not set
		// it load from whatever path was set last.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		dogTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 1350, 1050, TextureOptions.BILINEAR);
		// The skin number from DadosInternos picks the sheet: a skin of 2 loads
		// CrazyDogAnimado2.png. The atlas is 1350 by 1050, taller than the 735 used for the
		// default sheet.
		dogRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(dogTextureAtlas, stage, "CrazyDogAnimado"+skin+".png", 0, 0, 9, 7);
		dogTextureAtlas.load();
		// pY is the dog's bottom edge. The top is placed one region height above it: with pY 400
		// and a region height of 150, the dog is created at y 250.
		Dog dog = new Dog(velocidadeDog, pX, pY-dogRegiao.getHeight(), dogRegiao, stage);
		// Scaled to 80%. The dog is returned without being attached to the scene; this also
		// replaces dogRegiao for any later putAlternaEstado.
		dog.setScale(0.8f);
		return dog;
	}
	/**
	 * Same as putDog, but it always uses the default sheet in a 1350 by 735 atlas and leaves the
	 * dog at full scale.
	 */
	public static Dog putDogMaior(float pX,float pY,float velocidadeDog, Scene scene, BaseGameActivity stage){
		//-------------------------------DOG-----------------------
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		dogTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 1350, 735, TextureOptions.BILINEAR);
		dogRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(dogTextureAtlas, stage, "CrazyDogAnimado.png", 0, 0, 9, 7);
		dogTextureAtlas.load();
		Dog dog = new Dog(velocidadeDog, pX, pY-dogRegiao.getHeight(), dogRegiao, stage);
		return dog;
	}
	
	private static BitmapTextureAtlas passaroTextureAtlas;
	private static TiledTextureRegion passaroRegiao;
	/**
	 * Loads the 7 by 2 bird sheet and adds a BarreiraViva at 60% scale. It is otherwise identical
	 * to putPassaroInimigo.
	 */
	public static void putPassaroInimigoMenor(float pX,float pY,int velocidade, Scene scene,Dog dog, BaseGameActivity stage){

		passaroTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 786, 230, TextureOptions.BILINEAR);
		passaroRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(passaroTextureAtlas, stage, "passaroAnimado.png", 0, 0, 7, 2);
		passaroTextureAtlas.load();
		
		BarreiraViva barreira = new BarreiraViva(pX, pY, passaroRegiao, dog, velocidade);
		barreira.setScale(0.6f);
		scene.attachChild(barreira);
		
	}
	/**
	 * Sets the base path to gfx/ itself, then loads the 8-frame marmota strip and attaches a
	 * Bueiro at 60% scale.
	 */
	public static void putTopeira(float pX,float pY,Dog dog, Scene scene, BaseGameActivity stage){

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BueiroTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 800, 100, TextureOptions.BILINEAR);
		BueiroRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BueiroTextureAtlas, stage, "marmota.png", 0, 0, 8, 1);
		BueiroTextureAtlas.load();
		
		Bueiro bueiro = new Bueiro(pX, pY, BueiroRegiao, dog);
		bueiro.setScale(0.6f);
		scene.attachChild(bueiro);
		
	}
	/**
	 * Loads three textures: the 7-frame pigeon strip, the projectile image and the target image.
	 * The Pombo is created at 200, 20 and flipped horizontally, then returned without being
	 * attached here.
	 */
	public static Pombo putPombo(float pX,float pY,Dog dog, Scene scene, BaseGameActivity stage, PhysicsWorld physicsWorld){

		
		pomboTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 443, 49, TextureOptions.BILINEAR);
		pomboRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pomboTextureAtlas, stage, "pombaAnimada.png", 0, 0, 7, 1);
		pomboTextureAtlas.load();
		projetilTexture = new BitmapTextureAtlas(stage.getTextureManager(), 36, 33, TextureOptions.BILINEAR);
		projetilTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(projetilTexture, stage, "coco.png", 0, 0);
		projetilTexture.load();
		targetTexture = new BitmapTextureAtlas(stage.getTextureManager(), 36, 35, TextureOptions.BILINEAR);
		targetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(targetTexture, stage, "mira.png", 0, 0);
		targetTexture.load();
		
		Pombo pombo = new Pombo(200, 20, pomboRegiao,targetTextureRegion, projetilTextureRegion, dog,scene,physicsWorld);
	    pombo.setFlippedHorizontal(true);
		return pombo;
	}
	/**
	 * Same bird sheet as the enemy birds, but it builds a PassaroMenu, which also receives the
	 * scene. It is flipped horizontally before being attached.
	 */
	public static void putPassaroAmigo(float pX,float pY,int velocidade, Scene scene, Dog dog, BaseGameActivity stage){

		passaroTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 786, 230, TextureOptions.BILINEAR);
		passaroRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(passaroTextureAtlas, stage, "passaroAnimado.png", 0, 0, 7, 2);
		passaroTextureAtlas.load();
		
		PassaroMenu passaro = new PassaroMenu(pX, pY, passaroRegiao,scene,dog, velocidade);
	    passaro.setFlippedHorizontal(true);
		scene.attachChild(passaro);
	
	}
	/**
	 * Full-size version of putPassaroInimigoMenor.
	 */
	public static void putPassaroInimigo(float pX,float pY,int velocidade, Scene scene, Dog dog, BaseGameActivity stage){

		passaroTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 786, 230, TextureOptions.BILINEAR);
		passaroRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(passaroTextureAtlas, stage, "passaroAnimado.png", 0, 0, 7, 2);
		passaroTextureAtlas.load();
		
		BarreiraViva barreira = new BarreiraViva(pX, pY, passaroRegiao, dog, velocidade);
		scene.attachChild(barreira);

	}
	
	/**
	 * The fire particle region goes into the shared mBitmapTextureAtlas and mParticleTextureRegion
	 * fields, which putChamine overwrites. The rocket atlas stays local. Foguete receives the
	 * scene and is not attached here.
	 */
	public static void putfoguete (float pX,float pY,int velocidade,Scene scene, Dog dog, BaseGameActivity stage){

		mBitmapTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, stage, "particle_fire.png", 0, 0);
		mBitmapTextureAtlas.load();
		
		BitmapTextureAtlas fogueteTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 127, 123, TextureOptions.BILINEAR);
		TiledTextureRegion fogueteRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(fogueteTextureAtlas, stage, "foguete.png", 0, 0, 1, 1);
		fogueteTextureAtlas.load();
		new Foguete(pX, pY, fogueteRegiao, mParticleTextureRegion, dog,velocidade,scene);
	
	}
	/**
	 * Loads the point particle into the same shared fields as putfoguete. The Chamine is created
	 * 150 px above the requested y: pY 300 gives 150.
	 */
	public static void putChamine(float pX,float pY, Scene scene, Dog dog, BaseGameActivity stage){

		mBitmapTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, stage, "particle_point.png", 0, 0);
		mBitmapTextureAtlas.load();
		
		BitmapTextureAtlas chamineTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 200, 343, TextureOptions.BILINEAR);
		TiledTextureRegion chamineRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(chamineTextureAtlas, stage, "chamine.png", 0, 0, 1, 1);
		chamineTextureAtlas.load();
		new Chamine(pX, pY-150, chamineRegiao, mParticleTextureRegion, dog ,scene);
	
	}
	
	/**
	 * Loads the 8-frame barrier strip and attaches a BarreiraExplosiva 40 px below pY, at 60%
	 * scale.
	 */
	public static void putBomba(float pX, float pY, Scene scene, Dog dog, BaseGameActivity stage){
		barreiraTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 831, 106, TextureOptions.BILINEAR);
		barreiraRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(barreiraTextureAtlas, stage, "barreira.png", 0, 0, 8, 1);
		barreiraTextureAtlas.load();
		
		BarreiraExplosiva barreira = new BarreiraExplosiva(pX, pY+40, barreiraRegiao, dog,stage);
		barreira.setScale(0.6f);
		scene.attachChild(barreira);
	}
	
	private static BitmapTextureAtlas balaoTextureAtlas;
	private static TiledTextureRegion balaoRegiao;
	/**
	 * The balloon is a plain sprite at (pX + 5, pY - 100), passed to BombaBalao. It is attached
	 * before the barrier, so with equal z-order the barrier is drawn over it.
	 */
	public static void putBombaBalao(float pX, float pY, Scene scene, Dog dog, BaseGameActivity stage){
		barreiraTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 831, 106, TextureOptions.BILINEAR);
		barreiraRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(barreiraTextureAtlas, stage, "barreira.png", 0, 0, 8, 1);
		barreiraTextureAtlas.load();
		
		balaoTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 75, 173, TextureOptions.BILINEAR);
		balaoRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(balaoTextureAtlas, stage, "balao.png", 0, 0, 1, 1);
		balaoTextureAtlas.load();
		Sprite balao;
		balao = new Sprite(pX+5, pY-100, balaoRegiao, stage.getVertexBufferObjectManager());
		
		
		BombaBalao barreira = new BombaBalao(pX, pY, barreiraRegiao, dog, balao,stage);
		barreira.setScale(0.6f);
		scene.attachChild(balao);
		scene.attachChild(barreira);
	}
	//------------------------BURACO-----------------------------------
	public static void putBuraco(float pX, float pY, Scene scene, Dog dog,BaseGameActivity stage, int type){
		// type picks the asset file: type 1 loads buraco1.png. The hole is a plain sprite offset
		// 33 px left and 48 px up from (pX, pY), with no behaviour attached here.
		buracoTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 367, 71, TextureOptions.BILINEAR);
		buracoRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buracoTextureAtlas, stage, "buraco"+type+".png", 0, 0,1,1);
		buracoTextureAtlas.load();

		Sprite Buraco = new Sprite(pX-33, pY-48, buracoRegiao, stage.getVertexBufferObjectManager());
		scene.attachChild(Buraco);
		
	}
	private static BitmapTextureAtlas plataformaTexture;
	private static ITextureRegion plataformaTextureRegion;
	/**
	 * The Plataforma adds itself through entrarEmCena instead of attachChild being called here.
	 */
	public static void putPlataforma(float pX, float pY, Scene scene, Dog dog, BaseGameActivity stage,PhysicsWorld physicsWorld){

		plataformaTexture = new BitmapTextureAtlas(stage.getTextureManager(), 304, 30, TextureOptions.BILINEAR);
		plataformaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(plataformaTexture, stage, "plataforma1.png", 0, 0);
		plataformaTexture.load();
		Plataforma plataforma = new Plataforma(pX, pY,plataformaTextureRegion,dog,physicsWorld);
		plataforma.entrarEmCena(scene);
		
	}
	/**
	 * Same as putPlataforma, but it builds a PlataformaMovel and returns it.
	 */
	public static PlataformaMovel putPlataformaMovel(float pX, float pY, Scene scene, Dog dog, BaseGameActivity stage,PhysicsWorld physicsWorld){

		plataformaTexture = new BitmapTextureAtlas(stage.getTextureManager(), 304, 30, TextureOptions.BILINEAR);
		plataformaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(plataformaTexture, stage, "plataforma1.png", 0, 0);
		plataformaTexture.load();
		PlataformaMovel plataforma = new PlataformaMovel(pX, pY,plataformaTextureRegion,dog,physicsWorld);
		plataforma.entrarEmCena(scene);
		return plataforma;
		
	}
	
	/**
	 * Loads the 12-frame hydrant strip. Hidrante receives the scene, so nothing is attached here.
	 */
	public static void putHidrante(float pX, float pY,  Scene scene, Dog dog,BaseGameActivity stage){
		hidranteTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 1024, 169, TextureOptions.BILINEAR);
		hidranteRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hidranteTextureAtlas, stage, "hidranteAnimado.png", 0, 0, 12, 1);
		hidranteTextureAtlas.load();
		
		new Hidrante(pX, pY, scene, hidranteRegiao, dog);
	}
	
	/**
	 * Reuses the hydrant atlas fields for the 3-frame trampoline strip. The y is shifted up by the
	 * region height plus 20: pY 400 with height 100 gives 280.
	 */
	public static void putTrampolin(float pX, float pY,  Scene scene, Dog dog,BaseGameActivity stage){
		hidranteTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 302, 123, TextureOptions.BILINEAR);
		hidranteRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hidranteTextureAtlas, stage, "trampolim.png", 0, 0, 3, 1);
		hidranteTextureAtlas.load();
		
		new Trampolim(pX, pY-hidranteRegiao.getHeight()-20, scene, hidranteRegiao, dog,stage);
	}
	
	/**
	 * Loads the 2-frame floating platform strip. BarreiraFlutuante receives the scene and is not
	 * attached here.
	 */
	public static void putBarreiraFlutuante(float pX, float pY,Scene scene,Dog dog,BaseGameActivity stage){
		plataformaFlutuanteTexture = new BitmapTextureAtlas(stage.getTextureManager(), 200, 120, TextureOptions.BILINEAR);
		plataformaFlutuanteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(plataformaFlutuanteTexture, stage, "plataforma_flutuante.png", 0, 0,2,1);
		plataformaFlutuanteTexture.load();
		
		new BarreiraFlutuante(pX, pY, plataformaFlutuanteTextureRegion, scene, dog);
	}
	//-----------------------------------DISPLAY SCORE-------------------------------
	public static void putScore(float px,int numEstrelas,final Scene scene, final Dog dog,final Stage stage,
			@SuppressWarnings("rawtypes") final Class nextStage){
		// Slides a score board up from y 500 and, once it arrives, adds the next-stage button, the
		// stage's end buttons and the star animation. A message sprite follows the board 200 px
		// below it.
		BitmapTextureAtlas scoreBoardTexture = new BitmapTextureAtlas(stage.getTextureManager(), 399, 453, TextureOptions.BILINEAR);
		ITextureRegion scoreBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(scoreBoardTexture, stage, "scoreBoard.png",0,0,1,1);
		scoreBoardTexture.load();

		BitmapTextureAtlas messegeTexture = new BitmapTextureAtlas(stage.getTextureManager(), 162, 32, TextureOptions.BILINEAR);
		ITextureRegion messegeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(messegeTexture, stage, "Messege1.png",0,0,1,1);
		messegeTexture.load();

		BitmapTextureAtlas estrelasTexture = new BitmapTextureAtlas(stage.getTextureManager(), 500, 45, TextureOptions.BILINEAR);
		ITiledTextureRegion estrelasTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(estrelasTexture, stage, "estrelas2.png", 0,0,4,1);
		estrelasTexture.load();
		
		// Centered on px: with px 400 and a strip 500 wide, the stars start at x 150, at a fixed y
		// of 260.
		final AnimatedSprite estrelas = new AnimatedSprite(px-estrelasTextureRegion.getWidth()/2, 
				260, estrelasTextureRegion, dog.getVertexBufferObjectManager());
		final Sprite board =new Sprite(px-scoreBoardTextureRegion.getWidth()/2, 500, scoreBoardTextureRegion, dog.getVertexBufferObjectManager()){
			int timer = 0;
			@Override
			public void onManagedUpdate(float pSecondsElapsed){
				// Moves 4 px up each frame, because both timer branches apply the same step. From
				// 500, after 120 frames y is exactly 20, so the equality test below matches. A
				// start or step that skips 20 would never trigger it.
				if(getY()>20){
					timer++;
					if(timer<10){
						setPosition(getX(), getY()-4);
					}else{
						setPosition(getX(), getY()-4);
					}
					if(timer>19){
						timer=0;
					}
				}else if(getY()==20){
					// Moving to 19 makes neither branch match again, so the end actions run only
					// once.
					setY(19);

					
					// The next button sits 30 px right of the center.
					ControladorDeSprites.putNext(px+30, scene, dog, stage,nextStage);
					stage.putEndButtons();
					scene.attachChild(estrelas);
					// The star count sets the last tile played with 600 ms per frame: 2 stars play
					// tiles 0 to 2. With loop false the animation stops on the last tile. Other
					// values attach the stars at tile 0 with no animation.
					switch (numEstrelas) {
					case 1:
						estrelas.animate(new long[]{600,600}, 0, 1, false);
						break;
					case 2:
						estrelas.animate(new long[]{600,600,600}, 0, 2, false);
						break;
					case 3:
						estrelas.animate(new long[]{600,600,600,600}, 0, 3, false);
						break;
					default:
						break;
					}
					
					
				}
			}
		};
		scene.attachChild(board);
		
		Sprite Messege = new Sprite(px-messegeTextureRegion.getWidth()/2, board.getY()+200, 
				messegeTextureRegion, dog.getVertexBufferObjectManager()){
			@Override
			public void onManagedUpdate(float pSecondsElapsed){
				// Rereads the board's y each frame, so the message moves with it and stays 200 px
				// below its top.
				setPosition(getX(), board.getY()+200);
			}
		};
		scene.attachChild(Messege);
				
	}
	/**
	 * Same sliding board, stars and message as putScore, but no next button or end buttons are
	 * added when the board stops. nextStage is never used.
	 */
	public static void putScoreFinal(float px,int numEstrelas,final Scene scene, final Dog dog,final Stage stage,
			@SuppressWarnings("rawtypes") final Class nextStage){
		BitmapTextureAtlas scoreBoardTexture = new BitmapTextureAtlas(stage.getTextureManager(), 399, 453, TextureOptions.BILINEAR);
		ITextureRegion scoreBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(scoreBoardTexture, stage, "scoreBoard.png",0,0,1,1);
		scoreBoardTexture.load();

		BitmapTextureAtlas messegeTexture = new BitmapTextureAtlas(stage.getTextureManager(), 162, 32, TextureOptions.BILINEAR);
		ITextureRegion messegeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(messegeTexture, stage, "Messege1.png",0,0,1,1);
		messegeTexture.load();

		BitmapTextureAtlas estrelasTexture = new BitmapTextureAtlas(stage.getTextureManager(), 500, 45, TextureOptions.BILINEAR);
		ITiledTextureRegion estrelasTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(estrelasTexture, stage, "estrelas2.png", 0,0,4,1);
		estrelasTexture.load();
		
		final AnimatedSprite estrelas = new AnimatedSprite(px-estrelasTextureRegion.getWidth()/2, 
				260, estrelasTextureRegion, dog.getVertexBufferObjectManager());
		final Sprite board =new Sprite(px-scoreBoardTextureRegion.getWidth()/2, 500, scoreBoardTextureRegion, dog.getVertexBufferObjectManager()){
			int timer = 0;
			@Override
			public void onManagedUpdate(float pSecondsElapsed){
				if(getY()>20){
					timer++;
					if(timer<10){
						setPosition(getX(), getY()-4);
					}else{
						setPosition(getX(), getY()-4);
					}
					if(timer>19){
						timer=0;
					}
				}else if(getY()==20){
					// Stops the slide after its single trigger, as in putScore.
					setY(19);

					scene.attachChild(estrelas);
					switch (numEstrelas) {
					case 1:
						estrelas.animate(new long[]{600,600}, 0, 1, false);
						break;
					case 2:
						estrelas.animate(new long[]{600,600,600}, 0, 2, false);
						break;
					case 3:
						estrelas.animate(new long[]{600,600,600,600}, 0, 3, false);
						break;
					default:
						break;
					}
					
					
				}
			}
		};
		scene.attachChild(board);
		
		Sprite Messege = new Sprite(px-messegeTextureRegion.getWidth()/2, board.getY()+200, 
				messegeTextureRegion, dog.getVertexBufferObjectManager()){
			@Override
			public void onManagedUpdate(float pSecondsElapsed){
				setPosition(getX(), board.getY()+200);
			}
		};
		scene.attachChild(Messege);
				
	}
	/**
	 * Each call builds and loads a new platform atlas and overwrites the shared platform fields,
	 * like putPlataforma does.
	 */
	public static ITextureRegion getPlataformaTextureRegion(BaseGameActivity stage) {
		
		plataformaTexture = new BitmapTextureAtlas(stage.getTextureManager(), 304, 30, TextureOptions.BILINEAR);
		plataformaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(plataformaTexture, stage, "plataforma1.png", 0, 0);
		plataformaTexture.load();
		return plataformaTextureRegion;
	}
}
