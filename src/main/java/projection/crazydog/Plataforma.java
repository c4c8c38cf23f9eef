/*
 * Builds a platform from two entities: a visible sprite drawn 12 px above pY, and an invisible 2
 * px strip 14 px below pY that carries a static Box2D body for the dog to stand on. Each frame the
 * sprite clears the dog's pulando flag when the dog overlaps it while pulando is set. It sets the
 * flag again once the dog has sunk past its top. entrarEmCena must be called so that both entities
 * are attached to the scene.
 */
package projection.crazydog;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Plataforma extends Sprite{
	private Dog dog;
	private boolean colidiu = false;
	private Rectangle mPlataforma;
	private Body body;
	private PhysicsConnector physicsConnector;
	private PhysicsWorld physicsWorld;
	private FixtureDef objectFixtureDef;

	public Plataforma(float pX, float pY,
			ITextureRegion plataformaTextureRegion, Dog dog,
			PhysicsWorld physicsWorld) {
		super(pX, pY - 12, plataformaTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		this.physicsWorld = physicsWorld;
		
		// Density, elasticity and friction are all 0, so the strip neither bounces nor slows what
		// lands on it.
		objectFixtureDef = PhysicsFactory.createFixtureDef(0, 0.0f, 0);
		
		// The strip takes the sprite's width, so it lines up under the whole visible platform.
		mPlataforma = new Rectangle(pX, pY + 14, this.getWidth(), 2, dog.getVertexBufferObjectManager());
		mPlataforma.setVisible(false);

		createBody();
	}

	private void createBody() {
		body = PhysicsFactory.createBoxBody(physicsWorld, mPlataforma,
				BodyDef.BodyType.StaticBody, objectFixtureDef);
		physicsConnector = new PhysicsConnector(mPlataforma, body,
				true, true);
		physicsWorld.registerPhysicsConnector(physicsConnector);
		mPlataforma.setUserData(body);
	}
	
	public void entrarEmCena(Scene scene)
	{
		scene.attachChild(this);
		scene.attachChild(mPlataforma);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		if(this.collidesWith(dog) && dog.isPulando())
		{
			colidiu = true;
			dog.setPulando(false);
		}
		// This runs after the landing test in the same frame. Example: with the sprite top at
		// y=100 and a dog height of 60, pulando returns once the dog's y exceeds 59, that is, when
		// the dog's bottom is more than 19 px below the sprite top.
		if(colidiu && (dog.getY() + dog.getHeight() - 19) > this.getY())
		{
			colidiu = false;
			dog.setPulando(true);
		}
		
		super.onManagedUpdate(pSecondsElapsed);

	}

}
