/*
 * Static helpers that create explosive barriers, either from a list of positions or at a single
 * point. Each barrier is attached to the scene and then has the given scale applied.
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class ControladorDeBarreira {

	public static void put(int TIPO, float[][] positions, Scene scene, Dog dog,
			Score score, TiledTextureRegion textureRegion, float scale, BaseGameActivity stage) {

		// Each row of positions is an {x, y} pair; an empty array adds nothing.
		for (int i = 0; i < positions.length; i++) {
			BarreiraExplosiva barreira = new BarreiraExplosiva(positions[i][0],
					positions[i][1], textureRegion, dog, stage);
			scene.attachChild(barreira);
			// Scale is applied after attaching, so the barrier's explosion and movement logic runs
			// at the scaled size.
			barreira.setScale(scale);
		}

	}

	public static void put(int TIPO, int ABERTURA, float pX, float pY,
			Scene scene, TiledTextureRegion textureRegion, Dog dog,
			float scale, BaseGameActivity stage) {

		// Single-barrier variant for one {x, y} point.
		BarreiraExplosiva barreira = new BarreiraExplosiva(pX, pY,
					textureRegion, dog, stage);

			scene.attachChild(barreira);
			barreira.setScale(scale);

	}
	
}
