/*
 * Builds one stage by overriding Stage's placement hooks: ground segments with holes between them,
 * ControladorDeOssos lines, bombs, Montador platforms, a two-layer parallax background, the first
 * layer of a TMX map, and invisible end triggers. The end triggers are checked on every frame
 * update against dog. They drive the finish: the background scroll stops, stars are rated from the
 * score, the score screen is shown with Stage03 as the next stage, and the result is stored
 * through DadosInternos.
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
import projection.crazydog.Montador;
import projection.crazydog.Stage;

public class Stage02 extends Stage {
	
	
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerMid;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	@Override
	public void colocarSolos() {
		// Each hole below sits where a segment's start plus its third argument lands: 0 + 3300 =
		// 3300, 3600 + 200 = 3800 and 4100 + 200 = 4300. Each next segment starts 300 further on.
		ControladorDeSolo.put(0, 460, 3300, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(3600, 460, 200, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(4100, 460, 200, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(4600, 460, 10500, stageScene, dog, physicsWorld);
		
		ControladorDeSprites.putBuraco(3300, 480, this.stageScene, this.dog, this, 1);
		ControladorDeSprites.putBuraco(3800, 480, this.stageScene, this.dog, this, 1);
		ControladorDeSprites.putBuraco(4300, 480, this.stageScene, this.dog, this, 1);
	}


	@Override
	public void colocarOssos() {
		int altura = 250;
		ControladorDeOssos.putLinhaN(1600, altura, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2300, altura, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(3000, altura, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(8630, altura, 3, stageScene, dog, textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(9230, altura, 3, stageScene, dog, textoScore, ossoRegiao, this);		
		ControladorDeOssos.putLinhaN(10430,350, 3, stageScene, dog, textoScore, ossoRegiao, this);
	}


	@Override
	public void colocarBarreiras() {
		int alturaBomba = 240;
		
		ControladorDeSprites.putBombaBalao(8400, alturaBomba, this.stageScene, this.dog, this);
		ControladorDeSprites.putBombaBalao(9000, alturaBomba, this.stageScene, this.dog, this);
		ControladorDeSprites.putBombaBalao(9600, alturaBomba, this.stageScene, this.dog, this);
		ControladorDeSprites.putBomba(10200, 325, this.stageScene, this.dog, this);
		ControladorDeSprites.putBomba(10800, 325, this.stageScene, this.dog, this);		
	}


	@Override
	public void colocarPlataformas() {
		Montador montador = new Montador(this.stageScene, ControladorDeSprites.getPlataformaTextureRegion(this), this.dog, this.physicsWorld
				,this.textoScore, this.ossoRegiao, this);
		montador.put15(5100);		
		montador.put3(6600);
		
	}


	@Override
	public void colocarBackground(Scene scene) {

		// Both images share one 1275 by 665 atlas at y offsets 79 and 559, so replacement images
		// must still fit there without overlapping.
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background.png", 0, 79);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid.png", 0, 559);
		this.mAutoParallaxBackgroundTexture.load();

		// Black clear color and 3 parallax units per second. AlterarVelocidadeBackground later
		// switches between 3 and 5, and putEnd sets 0.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// Factor 0 keeps the back layer still, while the mid layer's -30 factor makes it move as
		// the parallax value grows. Both sprites have their bottom edge at the camera bottom, with
		// the mid one raised 50.
		autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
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

		// Only the first layer of tmx/chao.tmx is shown, moved up by 3*32 = 96.
		tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		
		tmxLayer.setPosition(0, -3*32);				
		scene.attachChild(tmxLayer);
		
	}
	
	@Override
	public void AlterarVelocidadeBackground(Scene scene)
	{
		
		System.out.println("Ele esta correndo? R:" + this.dog.isCorrendo());
		// 3 units per second while dog is not running, 5 while it is. The cast holds only while
		// stageScene's background is an AutoParallaxBackground.
		if(!this.dog.isCorrendo())
    	{
    		((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(3);
    		
    	}
    	else
    	{
    		((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(5);
    	}
		
	}
	
	@Override
    public void putEnd()
    {
		this.totalDeOssos = 20;
		
		// Invisible 10 by 460 strip at x 11300. On each frame update in which it overlaps dog
		// while onFinal is false, it zeroes the scroll speed, calls finalPresentation and hides
		// the hud.
		final Rectangle finalPoint = new Rectangle(11300, 0, 10, 460, getVertexBufferObjectManager())
    	
    	{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) 
			{
				if(this.collidesWith(dog)&&!onFinal)
				{
					((AutoParallaxBackground)stageScene.getBackground()).setParallaxChangePerSecond(0);
					finalPresentation();
					hud.setVisible(false);	
				}
				super.onManagedUpdate(pSecondsElapsed);
			}    		
    	};
    	finalPoint.setVisible(false);
    	stageScene.attachChild(finalPoint);
    	
    	HidranteDourado.putHidranteDourado(finalPoint.getX() + 130, 292, this.stageScene, this);
    	
    	// Invisible trigger at x 11515, 215 past the finish strip. The first contact sets
    	// onHidrante, so the scoring block runs once. With totalDeOssos 20, a score under 16 gives
    	// 1 star, 16 or 17 gives 2, and 18 or more gives 3. Later contacts call finalPresentation
    	// again whenever dog has no animation running.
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
					if(textoScore.getScore()<totalDeOssos-4) stars = 1;
					else if(textoScore.getScore()<totalDeOssos-2) stars = 2;
					else stars = 3;
					ControladorDeSprites.putScore(camera.getCenterX(), stars, 
							stageScene, dog, Stage02.this, Stage03.class);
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
    	
    	// Stops dog at x 12100 only after onHidrante is set; touching it before the trigger above
    	// fires does nothing.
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
		// Stores stars and score under 1 and 2, matching the package world1 and this stage's
		// number.
		DadosInternos.getInstancia().setInfoStages(1, 2, stars, textoScore.getScore(), this);
	}
}
