/*
 * Builds one level by passing fixed world coordinates to the Controlador helper classes: ground
 * strips with holes in the gaps, rows of bones, bombs, platforms and a trampoline.
 * colocarBackground sets a two-layer auto-scrolling parallax background and attaches the first
 * layer of the map in tmx/chao.tmx. putEnd adds three invisible rectangles from x 6500 onward,
 * each checked against dog on every frame. Together they start the ending, rate the run at one to
 * three stars against totalDeOssos, and stop the dog once it has passed the hydrant. The rating
 * and score are then stored through DadosInternos.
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

public class Stage06 extends Stage{

	private ITextureRegion mParallaxLayerMid;
	private ITextureRegion mParallaxLayerBack;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private BitmapTextureAtlas bDTextureAtlas;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	public void loadOtherResources()
	{
		bDTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 82, 81, TextureOptions.BILINEAR);
		bDTextureAtlas.load();
	}
	
	public void colocarSolos()
	{
		// Ground runs over 0–3100, 3400–3500 and 3800–8800 at y 460, which leaves two 300-pixel
		// gaps. The holes below start exactly at 3100 and 3500, the left edge of each gap, so
		// moving a strip means moving its hole as well.
		ControladorDeSolo.put(0, 460, 3100, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(3400, 460, 100, stageScene, dog, physicsWorld);
		ControladorDeSolo.put(3800, 460, 5000, stageScene, dog, physicsWorld);
		
		ControladorDeSprites.putBuraco(3100, 480, stageScene, dog, this, 1);
		ControladorDeSprites.putBuraco(3500, 480, stageScene, dog, this, 1);
	}
	
	public void colocarOssos()
	{
		// The last counts passed here, 2+3+3+2+3, add up to 13, the same value putEnd assigns to
		// totalDeOssos. A three-star rating needs a score of at least that total, so the two
		// should change together.
		ControladorDeOssos.putLinhaN(800, 190, 2, stageScene, dog, this.textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(1880, 80, 3, stageScene, dog,  this.textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2380, 80, 3, stageScene, dog, this.textoScore, ossoRegiao, this);
		ControladorDeOssos.putLinhaN(2850, 190, 2, stageScene, dog, this.textoScore, ossoRegiao, this);
		
		ControladorDeOssos.putLinhaN(5980, 80, 3, stageScene, dog, this.textoScore, ossoRegiao, this);
		
	}
	
	public void colocarBarreiras()
	{
		ControladorDeSprites.putBomba(930, 160, stageScene, dog, this);
		ControladorDeSprites.putBomba(1430, 40, stageScene, dog, this);
		ControladorDeSprites.putBombaBalao(2700, 180, stageScene, dog, this);
		ControladorDeSprites.putBombaBalao(3000, 180, stageScene, dog, this);
		ControladorDeSprites.putBombaBalao(4600, 180, stageScene, dog, this);
	}
	
	public void colocarPlataformas()
	{
		// Platforms sit at two heights, y 290 and y 170. The bone rows at 800, 1880, 2380 and 5980
		// start at or just past the platforms at 800, 1800, 2300 and 5900.
		ControladorDeSprites.putPlataforma(800, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1300, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(1800, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(2300, 170, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(4800, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(5400, 290, stageScene, dog, this, physicsWorld);
		ControladorDeSprites.putPlataforma(5900, 170, stageScene, dog, this, physicsWorld);
	}
	
	public void colocarOutrasCoisas()
	{
		ControladorDeSprites.putTrampolin(4500, 480, stageScene, dog, this);
	}
	
	public void colocarBackground(Scene scene)
	{
		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		
		// Both parallax images share one 1275 by 665 atlas. The back image is placed from row 79
		// and the mid image from row 559, which leaves the mid image 106 rows before the atlas
		// edge.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(this.getTextureManager(), 1275, 665, TextureOptions.BILINEAR);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background.png", 0, 79);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_mid.png", 0, 559);

		this.mAutoParallaxBackgroundTexture.load();

		// Black clear colour, with a scroll rate of 3 per second; the final trigger in putEnd sets
		// this rate to 0.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 3);
		// Factor 0 keeps the back layer still. A y of CAMERA_HEIGHT minus the sprite height rests
		// each layer on the camera's bottom edge, and the mid layer is lifted a further 50 pixels.
		// The mid entity is also kept in parallaxMeio.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		this.autoParallaxBackground.attachParallaxEntity(this.parallaxMeio = new ParallaxBackground.ParallaxEntity(-30.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerMid.getHeight() - 50 , this.mParallaxLayerMid, vertexBufferObjectManager)));
		scene.setBackground(this.autoParallaxBackground);

		try {
			mTMXTiledMap = new TMXLoader(getAssets(), this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, getVertexBufferObjectManager()).loadFromAsset("tmx/chao.tmx");	
			this.runOnUiThread(new Runnable(){
			    @Override
			    public void run() {
			
			    }
			});	
		} catch (TMXLoadException e) {
		}  	

		// Only the first TMX layer is shown, moved up by 96 pixels.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(0, -96);
		scene.attachChild(tmxLayer);
	}
	
	public void putEnd()
	{
		totalDeOssos = 13;
		
		// Invisible 10 by 460 trigger at x 6500. The check runs on every update, so this block
		// repeats on each frame where the dog touches it while onFinal is still false.
		final Rectangle finalPoint = new Rectangle(6500, 0, 10, 460, this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				if(this.collidesWith(dog))
				{
					if(!onFinal)
					{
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
		
		// The hydrant stands 130 pixels past the trigger, at x 6630.
		HidranteDourado.putHidranteDourado(finalPoint.getX()+130, 292, stageScene, this);
		
		// Thin strip at x 6715 (trigger x + 215). Its first contact is guarded by onHidrante, so
		// the run is scored only once.
		Rectangle refHidranteDeOuro = new Rectangle(finalPoint.getX()+215, 410, 3, 50, this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				if(this.collidesWith(dog) && !onHidrante)
				{	
					onHidrante=true;
					// With totalDeOssos at 13, a score of 10 or less gives 1 star, 11 or 12 gives
					// 2, and 13 or more gives 3.
					dog.urinar();
					if(textoScore.getScore()<totalDeOssos-2)
						stars=1;
					else if(textoScore.getScore()<totalDeOssos)
						stars=2;
					else
						stars=3;
					// The score display is centred on the camera and receives Stage07.class along
					// with the rating.
					ControladorDeSprites.putScore(camera.getCenterX(), stars , stageScene, dog, Stage06.this, Stage07.class);
					escreverResultados();
				}
				else if(this.collidesWith(dog) && !dog.isAnimationRunning())
				{
					// After scoring, finalPresentation is called again on every frame while the
					// dog touches the strip and its animation has stopped.
					finalPresentation();
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refHidranteDeOuro.setVisible(false);
		stageScene.attachChild(refHidranteDeOuro);

		// Last stop point, 800 pixels past the trigger at x 7300. It only calls parar once
		// onHidrante is set, and does nothing before the hydrant has been reached.
		Rectangle refFinal = new Rectangle(finalPoint.getX() + 800, 0, 3, 500, this.getVertexBufferObjectManager())
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				if(this.collidesWith(dog) && onHidrante)
				{	
					dog.parar();
				}
					
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		refFinal.setVisible(false);
		stageScene.attachChild(refFinal);
	}
	
	public void escreverResultados()
	{
		// The first two arguments, 1 and 6, match the package and class numbering.
		DadosInternos.getInstancia().setInfoStages(1, 6, stars, textoScore.getScore(), this);
	}
}
