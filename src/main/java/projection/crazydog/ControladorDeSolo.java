/*
 * Builds an invisible, 2-unit-tall ground strip of the given width backed by a static Box2D body.
 * It also adds a second invisible strip 20 units higher that controls the dog's pulando flag. When
 * the dog touches the upper strip while pulando is set, the strip clears the flag and remembers
 * doing so. The strip sets the flag again once the dog's bottom minus 15 is past the strip's y.
 */
package projection.crazydog;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class ControladorDeSolo{
		
	public static void put(float pX, float pY, float size, Scene scene, Dog dog, PhysicsWorld physicsWorld) {

		Rectangle ground = new Rectangle(pX, pY,
				size, 2, dog.getVertexBufferObjectManager());

		scene.attachChild(ground);

		// Density, elasticity and friction are all 0.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0f, 0f);
		// The static body takes its size and position from the 2-unit rectangle.
		PhysicsFactory.createBoxBody(physicsWorld, ground,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		
		//Rectangulo Criador de pulo, esta 20 unidades acima do solo
		Rectangle mGround = new Rectangle(pX, pY-20, size, 2,
				dog.getVertexBufferObjectManager()) {
			
			// Per-strip memory that this strip cleared the flag, so it only restores a flag it
			// cleared itself.
			boolean colidiu = false;
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (this.collidesWith(dog)){
					
					if (dog.isPulando()){
						colidiu = true;
						dog.setPulando(false);
					}
					
					// Example: strip at y=480 and a dog 60 tall at y=440 gives a bottom of 500,
					// and 500 − 15 = 485 > 480, so the flag is set again. Both checks run in the
					// same frame, so a dog already that low is flagged again at once.
					if (colidiu &&  ((dog.getY() + dog.getHeight()) - 15) > this.getY()){
						colidiu = false;
						dog.setPulando(true);
					}
				}
				

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		
		scene.attachChild(mGround);
		
		// Both strips are hidden after attaching but still update and detect collisions.
		ground.setVisible(false);
		mGround.setVisible(false);

	}
	
}
