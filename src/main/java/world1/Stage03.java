/*
 * Builds a longer stage through the same Stage hooks as Stage02. It lays out four ground segments
 * with holes between them, ControladorDeOssos lines, bombs and a putTopeira hazard, single
 * platforms, the same parallax background and TMX layer, and invisible end triggers. Most heights
 * derive from the altura field, so changing it moves the osso lines, bombs and platforms together,
 * but not the ground or the holes. The end triggers rate the run from the score against
 * totalDeOssos, show the score screen with Stage04 as the next stage, and store the result through
 * DadosInternos.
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

public class Stage03 extends Stage 
{

	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	/**
	 * Base height; level1, level2, level3 and the bomb and platform heights are offsets from it.
	 */
	int altura = 160;
	ParallaxBackground.ParallaxEntity parallaxTopo;
	/**
	 * Declared in this class, so the assignment in colocarBackground goes to this field.
	 */
	ParallaxBackground.ParallaxEntity parallaxMeio;
	
	@Override
	public void colocarSolos() 
	{
		// Holes are placed where a segment's start plus its third argument lands: 9150, 9450 + 700
		// = 10150 and 10450 + 1900 = 12350. Each next segment starts 300 later, and the last one
		// runs to 12650 + 4000 = 16650, past the end triggers.
		ControladorDeSolo.put(0, 460, 9150, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(9450, 460, 700, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(10450, 460, 1900, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(12650, 460, 4000, stageScene, dog, physicsWorld);

		// Each hole sits at y 480, 20 below the ground y.
		ControladorDeSprites.putBuraco(9150, 480, this.stageScene, this.dog, this, 1);
		ControladorDeSprites.putBuraco(10150, 480, this.stageScene, this.dog, this, 1);
		ControladorDeSprites.putBuraco(12350, 480, this.stageScene, this.dog, this, 1);
	}

	@Override
	public void colocarOssos() 
	{
		// With altura 160 these give level1 = 370, level2 = 270 and level3 = 260. Later calls add
		// or subtract small offsets, for example level3-40 = 220 and level1+20 = 390.
		int level1 = altura + 50 + 160;
		int level2 = altura + 50 + 60;
		int level3 = altura + 50 + 50;
		
		// The third arguments of all putLinhaN calls in this method add up to 63, the value putEnd
		// assigns to totalDeOssos. Adding or removing a line therefore also shifts the star
		// thresholds there.
		ControladorDeOssos.putLinhaN(600, level1, 5, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1150, level2, 4, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1760, level3, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2640, level2+30, 4, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(3900, level2+30, 1, stageScene, dog, textoScore, ossoRegiao, this);		
		ControladorDeOssos.putLinhaN(4160, level2+30, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(4430, level2+50, 4, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(4800, level1, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(4900, level2+30, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5000, level2, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		
		ControladorDeOssos.putLinhaN(5500, level2, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(5800, level2, 2, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(6100, level2, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(7700, level2, 4, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8900, level2, 5, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(10600, level2, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(11700, level3-40, 2, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(12700, level2, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(12850, level3-20, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(13000, level2, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(13150, level3 -20, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(13300, level3 -10, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(13500, level3-20, 3, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(13900, level3 , 3, stageScene, dog, textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(14300, level1+20, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14450, level3, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14600, level1+20, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14750, level3, 1, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(14900, level1+20, 1, stageScene, dog, textoScore, ossoRegiao, this);
		
	}

	@Override
	public void colocarBarreiras() 
	{
		// Only the putTopeira hazard uses this fixed height; it does not follow altura.
		int alturaTopeira = 380;
		
		ControladorDeSprites.putTopeira(1200, alturaTopeira, dog, stageScene, this);
		// Plain bombs use altura+160 = 320 throughout, and the two balloon bombs use altura+80 =
		// 240.
		ControladorDeSprites.putBomba(1800, altura + 160, this.stageScene, this.dog, this);
		ControladorDeSprites.putBombaBalao(2495, altura + 80, this.stageScene, this.dog, this);
		ControladorDeSprites.putBombaBalao(2905, altura + 80, this.stageScene, this.dog, this);
		
		ControladorDeSprites.putBomba(3985, altura+160, this.stageScene, this.dog, this);
	
		
		//Transisto de Bombas e plataformas
		ControladorDeSprites.putBomba(5300, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(5600, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(5900, altura+160, stageScene, dog, this);
		
		ControladorDeSprites.putBomba(7250, altura+160, stageScene, dog, this);
		
		//Segundo transito de bombas
		ControladorDeSprites.putBomba(8000, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(8300, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(8600, altura+160, stageScene, dog, this);
		
		ControladorDeSprites.putBomba(11200, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(12000, altura+160, stageScene, dog, this);


		ControladorDeSprites.putBomba(12780, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(13080, altura+160, stageScene, dog, this);
		
		ControladorDeSprites.putBomba(14380, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(14680, altura+160, stageScene, dog, this);
		ControladorDeSprites.putBomba(15000, altura+160, stageScene, dog, this);
				
	}

	/**
	 * With altura 160, most platforms sit at 290. The one at 7320 sits at 230 and the one at 13800
	 * at 170.
	 */
	@Override
	public void colocarPlataformas() 
	{
		//Primeira
		ControladorDeSprites.putPlataforma(3500, altura+130, this.stageScene, this.dog, this, this.physicsWorld);
		//Segunda
		ControladorDeSprites.putPlataforma(4400, altura+130, this.stageScene, this.dog, this, this.physicsWorld);
		//Terceira
		ControladorDeSprites.putPlataforma(6500, altura+130, this.stageScene, this.dog, this, this.physicsWorld);
		
		ControladorDeSprites.putPlataforma(6900, altura+130, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(7320, altura + 70, this.stageScene, this.dog, this, this.physicsWorld);
		
		ControladorDeSprites.putPlataforma(10800, altura+130, this.stageScene, this.dog, this, this.physicsWorld);
		
		ControladorDeSprites.putPlataforma(11600, altura+130, this.stageScene, this.dog, this, this.physicsWorld);
		
		
		ControladorDeSprites.putPlataforma(13400, altura + 130, this.stageScene, this.dog, this, this.physicsWorld);
		ControladorDeSprites.putPlataforma(13800, altura + 10, this.stageScene, this.dog, this, this.physicsWorld);
	}

	@Override
	public void colocarBackground(Scene scene) 
	{
		
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		// Same atlas layout as Stage02: 1275 by 665, with the two images at y offsets 79 and 559.
		// Replacement images must fit without overlapping.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background.png", 0, 79);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid.png", 0, 559);
		this.mAutoParallaxBackgroundTexture.load();

		// Starts at 3 parallax units per second with a black clear color.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		// The back layer's factor 0 keeps it still, while this mid layer's -30 factor makes it
		// scroll. It sits 50 above the camera bottom.
		autoParallaxBackground.attachParallaxEntity(parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight()-50, this.mParallaxLayerMid, vertexBufferObjectManager)));
		
		
		scene.setBackground(autoParallaxBackground);

		/* carregar tmx */
		try {
			final TMXLoader tmxLoader = new TMXLoader(getAssets(), mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, getVertexBufferObjectManager());
			this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/chao.tmx");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		} catch (final TMXLoadException e) {

		}

		// Only the first layer of tmx/chao.tmx is attached, moved up by 3*32 = 96.
		tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
				
		tmxLayer.setPosition(0, -3*32);
		scene.attachChild(tmxLayer);
		
	}

	@Override
    public void putEnd()
    {
		// Equals the sum of the putLinhaN counts in colocarOssos.
		this.totalDeOssos = 63;
		
		// Invisible 10 by 460 strip at x 15600. On each frame update in which it overlaps dog
		// while onFinal is false, it calls finalPresentation and hides the hud. This stage's
		// handler leaves the background scroll speed unchanged.
		final Rectangle finalPoint = new Rectangle(15600, 0, 10, 460, getVertexBufferObjectManager())	
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) 
			{
				if(this.collidesWith(dog)&&!onFinal)
				{
					finalPresentation();
					hud.setVisible(false);	
				}
				super.onManagedUpdate(pSecondsElapsed);
			}    		
    	};
    	finalPoint.setVisible(false);
    	stageScene.attachChild(finalPoint);
    	
    	// The HidranteDourado sprite goes 130 past the strip, at x 15730, y 292.
    	HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292, this.stageScene, this);
    	
    	// Invisible trigger at x 15815, y 410 to 460. The first contact sets onHidrante, so the
    	// scoring block runs once. With total 63, a score under 58 gives 1 star, 58 to 61 gives 2,
    	// and 62 or 63 gives 3. Later contacts call finalPresentation again whenever dog has no
    	// animation running.
    	final Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+215, 410, 3, 50, getVertexBufferObjectManager())
    	{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) 
			{
				if(this.collidesWith(dog)&&!onHidrante)
				{
					onHidrante = true;
					//Esta parte calculo à pontuacao
					dog.urinar();
					if(textoScore.getScore()<totalDeOssos-5) stars = 1;
					else if(textoScore.getScore()<totalDeOssos-1) stars = 2;
					else stars = 3;
					ControladorDeSprites.putScore(camera.getCenterX(), stars, 
							stageScene, dog, Stage03.this, Stage04.class);
					escreverResultados();
				}
				else if(this.collidesWith(dog)&&!dog.isAnimationRunning())
				{
					finalPresentation();
				}
				super.onManagedUpdate(pSecondsElapsed);
			}    		
    	};

    	
    	refHidranteDeOuro.setVisible(false);
    	stageScene.attachChild(refHidranteDeOuro);
    	
    	// Stops dog at x 16400 only after onHidrante is set, still inside the last ground segment.
    	Rectangle refFinal = new Rectangle(finalPoint.getX() + 800, 0, 3, 500, 
    			getVertexBufferObjectManager())
    	{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) 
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
	public void escreverResultados()
	{
		// Stores stars and score under 1 and 3, matching the package world1 and this stage's
		// number.
		DadosInternos.getInstancia().setInfoStages(1, 3, stars, textoScore.getScore(), this);
	}
}
