/*
 * Static helpers that create a normal or elastic platform tied to the dog and the physics world.
 * Each one then passes the scene to the platform's entrarEmCena instead of attaching it directly.
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ControladorDePlataforma {

	public static void put(float pX, float pY, Scene scene,
			ITextureRegion plataformaTextureRegion, Dog dog, float scale,
			PhysicsWorld physicsWorld) {

		// Plain platform; scene placement is left to entrarEmCena.
		Plataforma plataforma = new Plataforma(pX, pY, plataformaTextureRegion,
				dog, physicsWorld);
		plataforma.entrarEmCena(scene);

	}
	
	public static void putElastica(float pX, float pY, Scene scene,
			ITextureRegion plataformaTextureRegion, Dog dog, float scale,
			PhysicsWorld physicsWorld) {

		// Same flow as put, but builds a PlataformaElastica.
		PlataformaElastica plataforma = new PlataformaElastica(pX, pY, plataformaTextureRegion,
				dog, physicsWorld);
		plataforma.entrarEmCena(scene);

	}
	
}
