/*
 * Pairs a visible sprite with an invisible 2 px strip 20 px below it that carries a kinematic
 * Box2D body. Each frame the body is given a vertical linear velocity, the connector moves the
 * strip, and the sprite is snapped back onto the strip. The same landing check as the fixed
 * platforms toggles the dog's pulando flag, with a 22 px margin. entrarEmCena must be called to
 * attach both entities.
 */
package projection.crazydog;

import com.badlogic.gdx.math.Vector2;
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

public class PlataformaMovel extends Sprite {
	private Dog dog;
	private Rectangle mPlataforma;
	private Body body;
	private PhysicsConnector physicsConnector;
	private PhysicsWorld physicsWorld;
	private FixtureDef objectFixtureDef;
	private float initialPY;
	private boolean movement;
	private float vel = 5;
	/**
	 * These are constant direction values compared against movement; true means moving toward
	 * smaller y.
	 */
	private final boolean movingUp = true;
	private final boolean movingDown = false;
	private boolean colidiu = false;
	
	public PlataformaMovel(float pX, float pY,
			ITextureRegion plataformaTextureRegion, Dog dog,
			PhysicsWorld physicsWorld) {
		super(pX, pY, plataformaTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		this.physicsWorld = physicsWorld;
		movement = movingUp;
		
		// Density 1, with elasticity and friction 0. A kinematic body follows only the velocity
		// set on it, not gravity or collisions.
		objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0f, 0);
		
		this.initialPY = pY;
		
		mPlataforma = new Rectangle(pX, pY + 20, this.getWidth(), 2, dog.getVertexBufferObjectManager());
		mPlataforma.setVisible(false);
		
		createBody();
	}

	private void createBody() {
		body = PhysicsFactory.createBoxBody(physicsWorld, mPlataforma,
				BodyDef.BodyType.KinematicBody, objectFixtureDef);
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
	
	/**
	 * The new speed takes effect on the next frame, because every branch of the oscillation below
	 * sets the body velocity again.
	 */
	public void setVelocidade(float vel)
	{
		this.vel = vel;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{	
		// The sprite is snapped to the physics-driven strip first, so the collision test below
		// uses this frame's position.
		this.setPosition(mPlataforma.getX(), mPlataforma.getY() - 20);
		if(this.collidesWith(dog) && dog.isPulando())
		{
			colidiu = true;
			dog.setPulando(false);
		}
		// Example of the 22 px margin: with the sprite top at y=100 and a dog height of 60,
		// pulando returns once the dog's y exceeds 62.
		if(colidiu && (dog.getY() + dog.getHeight() - 22) > this.getY())
		{
			colidiu = false;
			dog.setPulando(true);
		}
		// oscillate between 80 units above and 80 units below the initial position
		if (mPlataforma.getY() > initialPY - 80 && movement == movingUp)
		{
			// The bounds test the strip's y, which starts at initialPY + 20. Direction flips on
			// the first frame past a bound, so the strip can overshoot it by one frame's travel.
			body.setLinearVelocity(new Vector2(0, -vel));
		} else {
			if (mPlataforma.getY() <= initialPY - 80 && movement == movingUp)
			{
				movement = movingDown;
				body.setLinearVelocity(new Vector2(0, vel));
			} else {
				if (mPlataforma.getY() < initialPY + 80 && movement == movingDown)
				{
					body.setLinearVelocity(new Vector2(0, vel));
				} else {
					if (mPlataforma.getY() >= initialPY + 80 && movement == movingDown){
						movement = movingUp;
						body.setLinearVelocity(new Vector2(0, -vel));
					}
				}
			}
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}

}
