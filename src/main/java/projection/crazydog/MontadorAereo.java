/*
 * MontadorAereo places ground strips and airborne stretches at a caller-given x and y. putPiso and
 * putPisoMaior load an image, create a collision strip through ControladorDeSolo and attach the
 * image as a sprite. putAerea1-7 place sprites through ControladorDeSprites and Osso rows through
 * ControladorDeOssos. All methods share the scene, dog, physics world and Osso region given to the
 * constructor, and the Score can be swapped later with setScore. Sprite y values are offsets below
 * pY, but Osso rows use absolute y values.
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class MontadorAereo {
	
	private Scene stageScene;
	private Dog dog;
	private PhysicsWorld physicsWorld;
	private Score textoScore;
	private TiledTextureRegion ossoRegiao;
	
	/**
	 * Same five values as Montador's constants, so a row placed by either class at, say,
	 * ossoAltura5 sits at y 360.
	 */
	public static final int ossoAltura1 = 160;
	public static final int ossoAltura2 = 100;
	public static final int ossoAltura3 = 40;
	public static final int ossoAltura4 = 240;
	public static final int ossoAltura5 = 360;
	
	public MontadorAereo(Scene stageScene, Dog dog, PhysicsWorld physicsWorld, Score score, TiledTextureRegion ossoRegiao){
		this.stageScene = stageScene;
		this.dog = dog;
		this.physicsWorld = physicsWorld;
		this.textoScore = score;
		this.ossoRegiao = ossoRegiao;
	}
	
	/**
	 * The putAerea methods read textoScore at each call, so only rows placed after this call
	 * receive the new Score.
	 */
	public void setScore(Score score){
		this.textoScore = score;
	}
	
	/**
	 * Each call builds and loads a new 1200x521 atlas holding Piso.png as a single 1x1 tile at
	 * (0,0), so the image is loaded once per call and never shared between calls. The collision
	 * strip is 1200 wide to match the image, and the sprite sits 120 less in y than the strip:
	 * with pY = 480 the strip is at 460 and the image at 340.
	 */
	public void putPiso(float pX, float pY, BaseGameActivity stage){
		final BitmapTextureAtlas soloTexture = new BitmapTextureAtlas(stage.getTextureManager(), 1200, 521, TextureOptions.BILINEAR);
		final ITiledTextureRegion soloTextureRegion = 
			     BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soloTexture, stage, "Piso.png", 0, 0, 1, 1); 
		// The atlas must be loaded before the sprite can draw the region.
		soloTexture.load();
		
		ControladorDeSolo.put(pX, pY - 20, 1200, stageScene, dog, physicsWorld);
		
		final Sprite solo = new Sprite(pX, pY - 140, soloTextureRegion, dog.getVertexBufferObjectManager());
		stageScene.attachChild(solo);
		
	}
	
	/**
	 * Same steps as putPiso, with a 2400x702 PisoMaior.png and a 2400-wide strip, so one call
	 * covers twice the x range.
	 */
	public void putPisoMaior(float pX, float pY, BaseGameActivity stage){
		final BitmapTextureAtlas soloTexture = new BitmapTextureAtlas(stage.getTextureManager(), 2400, 702, TextureOptions.BILINEAR);
		final ITiledTextureRegion soloTextureRegion = 
			     BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soloTexture, stage, "PisoMaior.png", 0, 0, 1, 1); 
		soloTexture.load();
		
		ControladorDeSolo.put(pX, pY - 20, 2400, stageScene, dog, physicsWorld);
		
		final Sprite solo = new Sprite(pX, pY - 140, soloTextureRegion, dog.getVertexBufferObjectManager());
		stageScene.attachChild(solo);
		
	}
	
	/**
	 * Same positions as Montador.putAerea1: with pY = 480 the sprites land at y 340, 180 and 20.
	 */
	public void putAerea1(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX,  pY - 140, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 500,  pY - 300, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 1000, pY - 460, 1, stageScene, dog, stage);
	}
	
	public void putAerea2(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX,  pY - 300, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 200, ossoAltura5, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 500,  pY - 140, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 800,  pY - 300, 1, stageScene, dog, stage);
	}
	
	public void putAerea3(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX,  pY - 460, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 200, ossoAltura2, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 500,  pY - 300, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 700, ossoAltura4, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 1000,  pY - 140, 1, stageScene, dog, stage);
	}
	
	/**
	 * Six sprites in four x groups: one at pX, a pair 100 apart in y at pX+100, a pair 320 apart
	 * at pX+600 and one at pX+1100. The second Osso row sits at y 340, 20 less than the first.
	 */
	public void putAerea4(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX,  pY - 300, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 100,  pY - 350, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 100,  pY - 250, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 600, pY - 460, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 600, pY - 140, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 1100, pY - 300, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 200, ossoAltura5, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeOssos.putLinhaN(pX + 800, ossoAltura5 - 20, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * Two pairs, at pX+100 (480 and 120 below pY) and pX+300 (430 and 170 below), narrow the gap
	 * from 360 to 260 before a single sprite at pX+800. The second Osso row uses a literal y of
	 * 300 rather than a constant.
	 */
	public void putAerea5(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX + 100,  pY - 480, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 100,  pY - 120, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 300,  pY - 430, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 300,  pY - 170, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 800, pY - 300, 1, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 700, ossoAltura5, 2, stageScene, dog, textoScore, ossoRegiao, stage);
		ControladorDeOssos.putLinhaN(pX + 1000, 300, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * Calls putfoguete with 3 where other layouts call putPassaroInimigo with 1; the two at pX+600
	 * are 350 apart in y.
	 */
	public void putAerea6(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putfoguete(pX + 100,  pY - 300, 3, stageScene, dog, stage);
		ControladorDeSprites.putfoguete(pX + 600,  pY - 100, 3, stageScene, dog, stage);
		ControladorDeSprites.putfoguete(pX + 600, pY - 450, 3, stageScene, dog, stage);
		ControladorDeOssos.putLinhaN(pX + 800, 300, 2, stageScene, dog, textoScore, ossoRegiao, stage);
	}
	
	/**
	 * The calls are not in x order (pX+1200 comes before pX+850 and pX+1000); the sprites span
	 * pX+300 to pX+1200 and no Osso row is placed.
	 */
	public void putAerea7(float pX, float pY, BaseGameActivity stage){
		ControladorDeSprites.putPassaroInimigo(pX + 300,  pY - 280, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 540,  pY - 310, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 1200,  pY - 100, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 850, pY - 480, 1, stageScene, dog, stage);
		ControladorDeSprites.putPassaroInimigo(pX + 1000, pY - 340, 1, stageScene, dog, stage);
	}
}
