/*
 * Places a looping golden hydrant animation, scaled to 0.4, 40 px left of and 12 px below the
 * given point.
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class HidranteDourado {

	Scene scene;
	
	private static TiledTextureRegion hidranteRegiao;
	private static BitmapTextureAtlas hidranteTextureAtlas;

	public static void putHidranteDourado(float pX, float pY, 
			Scene scene, BaseGameActivity stage){
		
		// Each call builds and loads a new 413x205 atlas and overwrites the static fields, so they
		// refer only to the latest hydrant.
		hidranteTextureAtlas = new BitmapTextureAtlas(stage.getTextureManager(), 413, 205, TextureOptions.BILINEAR);
		hidranteRegiao = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hidranteTextureAtlas, stage, 
				"hidranteDourado.png", 0, 0, 4, 1);
		hidranteTextureAtlas.load();
		
		
		AnimatedSprite hidrante = new AnimatedSprite(pX - 40, 12 + pY, hidranteRegiao, stage.getVertexBufferObjectManager());
		scene.attachChild(hidrante);
		hidrante.setScale(0.4f);
		// Shows each of the four tiles for 100 ms and loops.
		hidrante.animate(100);
		
	
	}
	 

}
