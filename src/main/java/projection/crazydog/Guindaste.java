/*
 * Crane hazard: an invisible kinematic physics box carries the visible crane sprite, its rope and
 * a thin landing strip, swinging one way for 1.5 s and back for 1.5 s while the dog is in range.
 * The box reports one hit to the dog unless the dog is also on the strip. The strip clears the
 * dog's jumping flag on landing and sets it again once the dog sinks past its top. createBody
 * needs px and py already set, since every later position starts from the box.
 */
package projection.crazydog;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Guindaste extends AnimatedSprite {

	private boolean caindo = false;

	float cronometro = 0;
	float px = 0;
	float py = 0;
	Rectangle mGround;
	private int distanciaParaAtivar = 600;
	private Dog dog;

	TiledTextureRegion pTiledTextureRegion;
	float[] desvio;
	Sprite corda;
	Rectangle box;
	Body boxBody;

	public Guindaste(float pX, float pY, int timing, TiledTextureRegion pTiledTextureRegion, ITextureRegion pCordaTextureRegion,
			Scene scene, Dog dog, PhysicsWorld physicsWorld) {
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		setPosition(pX, pY);
		this.pTiledTextureRegion = pTiledTextureRegion;

		px = pX;
		py = pY;
		distanciaParaAtivar = timing;

		// The horizontal offset centres the rope over the sprite, and the rope height puts the
		// rope's bottom at the sprite's top.
		desvio = new float[] { pTiledTextureRegion.getWidth() / 2 - pCordaTextureRegion.getWidth() / 2,
				pCordaTextureRegion.getHeight() };

		corda = new Sprite(desvio[0] + pX, py - desvio[1], pCordaTextureRegion, dog.getVertexBufferObjectManager());

		scene.attachChild(this);

		scene.attachChild(corda);

		createBody(scene, physicsWorld);

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		if (this.getX() - dog.getX() < distanciaParaAtivar) {
			cronometro += pSecondsElapsed;
			
			// The sprite sits 94 px above the box top, inverting the +94 used when the box is
			// made.
			px = box.getX();
			py = box.getY() - 94;
			
			// From 0 to 1.5 s the body gets y velocity +5, and from 1.5 to 3 s it gets -5. Past 3
			// s the timer restarts, with no velocity change that frame.
			if (cronometro > 3) {				
				cronometro = 0;
			} else if (cronometro > 1.5) {				
				boxBody.setLinearVelocity(0, -5);
				
				corda.setPosition(px + desvio[0], py - desvio[1]);
				setPosition(px, py);
			} else if (cronometro >= 0) {
				boxBody.setLinearVelocity(0, 5);
				setPosition(px, py);
				corda.setPosition(px + desvio[0], py - desvio[1]);
			}
		}else{
			// Out of range the box stops, and the cycle restarts from its +5 phase when the dog
			// returns.
			boxBody.setLinearVelocity(0, 0);
			cronometro = 0;
		}

		super.onManagedUpdate(pSecondsElapsed);

		
	}

	private void createBody(Scene scene, PhysicsWorld physicsWorld) {

		box = new Rectangle(px, py + 94, pTiledTextureRegion.getWidth(), 130, dog.getVertexBufferObjectManager()) {

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (collidesWith(dog)) {
					if (!caindo && !mGround.collidesWith(dog)) {
						dog.colidir();
						caindo = true;
					}
				}
			}
		};
		scene.attachChild(box);

		// chao

		FixtureDef wallFixtureDef;

		wallFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0, 0);
		boxBody = PhysicsFactory.createBoxBody(physicsWorld, box, BodyDef.BodyType.KinematicBody, wallFixtureDef);
		// The connector copies the body's position onto the box but not its rotation.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(box, boxBody, true, false));

		mGround = new Rectangle(px, py - 74, pTiledTextureRegion.getWidth(), 2, dog.getVertexBufferObjectManager()) {
			boolean colidiu = false;
			

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {

				// Each update puts the strip 20 px above the box top, so it rides along with the
				// crane.
				setPosition(box.getX(), box.getY() - 20);
				if (collidesWith(dog)) {
					if (dog.isPulando()) {
						colidiu = true;
						dog.setPulando(false);
					}
					// Once the dog has landed, a dog bottom more than 15 px past the strip counts
					// as falling off, so jumping is turned back on.
					if (colidiu && dog.getY() + dog.getHeight() - 15 > getY()) {
						colidiu = false;
						dog.setPulando(true);

					}				
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		scene.attachChild(mGround);

		box.setVisible(false);
		mGround.setVisible(false);

	}

}
