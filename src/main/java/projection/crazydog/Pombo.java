/*
 * Runs an animated kinematic sprite that holds itself 380 to 420 px ahead of the dog and, while
 * inside that window, shoots a Projetil toward a Target marker. The constructor builds the Target
 * and the Projetil, attaches itself and both of them to the scene, and starts attacking at once
 * with a 1200 px interval. Each frame, onManagedUpdate steers the body velocity to keep the window
 * and fires once the x travelled since the last shot exceeds the interval. On a projectile hit it
 * calls dog.colidir(). pararAtaque stops both the aiming and the firing.
 */
package projection.crazydog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Pombo extends AnimatedSprite{
	private Target target;
	private Projetil projetil;
	private PhysicsWorld physicsWorld;
	private Dog dog;
	private Body objectBody;
	private boolean disparando = false;
	private int intervaloMetros;
	private float posicaoUltimoDisparo = 0;
	private boolean alcance = true;

	public Pombo(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion, ITextureRegion targetTextureRegion, ITextureRegion projetilTextureRegion, Dog dog, Scene scene, PhysicsWorld physicsWorld) {
		super(pX, pY, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		target = new Target(targetTextureRegion, dog);
		projetil = new Projetil(this.getX(), this.getY(), projetilTextureRegion, dog.getVertexBufferObjectManager());
		this.physicsWorld = physicsWorld;
		this.dog = dog;
		
		// dog and physicsWorld must already be set here, because createBody reads both.
		createBody();
		
		scene.attachChild(this);
		scene.attachChild(target);
		scene.attachChild(projetil);
		// The connector does not copy the body's angle, so this 10 degree tilt persists.
		this.setRotation(10);
		target.setVisible(false);
		this.animate(new long[]{100,100,100,100,100,100, 100}, 0, 6, true);
		this.iniciarAtaque(1200);
	}
	
	public void iniciarAtaque(int intervaloMetros)
	{
		// The interval is measured in x distance travelled since the last shot, not in time.
		this.intervaloMetros = intervaloMetros;
		target.chaseDog();
		disparando = true;
	}
	
	public void pararAtaque()
	{
		target.unchaseDog();
		disparando = false;
	}
	
	private void disparar()
	{
		// When dog.isCorrendo() holds, the shot aims (250, 400) away from the marker; otherwise it
		// aims (-200, 700) away. The Projetil reaches the aim point in 2 seconds.
		if(dog.isCorrendo())
			{ projetil.lancado(this.getX(), this.getY(), target.getX() + 250, target.getY() + 400); }
		else
			{ projetil.lancado(this.getX(), this.getY(), target.getX() - 200, target.getY() + 700); }
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		// Behind the window the sprite chases at twice the dog's speed; beyond it, it drifts back
		// at minus half the dog's speed. In both cases the marker is hidden and firing is off.
		if(this.getX() < dog.getX() + 380){ 
			Vector2 velocity = Vector2Pool.obtain(dog.getVelocidade() *2, 0);
			objectBody.setLinearVelocity(velocity);
			// setLinearVelocity copies the vector's components, so the pooled vector can be
			// recycled right away.
			Vector2Pool.recycle(velocity);
			target.setVisible(false);
			alcance = false;}
		else if(this.getX() > dog.getX() + 420){ 
			Vector2 velocity = Vector2Pool.obtain(-dog.getVelocidade() / 2, 0);
			objectBody.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
			target.setVisible(false);
			alcance = false;}
		else{ 
			alcance = true; 
			// Inside the window the velocity matches the dog's, and is rewritten only when the x
			// components differ.
			if(!(dog.getVelocidade() == objectBody.getLinearVelocity().x)) {
				Vector2 velocity = Vector2Pool.obtain(dog.getVelocidade(), 0);
				objectBody.setLinearVelocity(velocity);
				Vector2Pool.recycle(velocity);
			}
			target.setVisible(true);
		}
		
		if(disparando && alcance){
			// posicaoUltimoDisparo starts at 0, so with the default 1200 the first shot comes once
			// x passes 1200. A shot at x=2000 makes the next one wait until x exceeds 3200.
			if(this.getX() - posicaoUltimoDisparo > intervaloMetros)
			{
				this.disparar();
				posicaoUltimoDisparo = this.getX();
			}
			// Hits count only while attacking and in range. A hit hides the projectile, and it is
			// skipped when dog.morto is already set.
			if(projetil.collidesWith(dog))
			{
				if(!dog.morto)
				{
					projetil.setVisible(false);
					dog.colidir();
				}
			}
		}
				
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	private void createBody() {
		FixtureDef objectFixtureDef;
		objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0f, 0);
		// A kinematic box sized from this sprite, with density 1, starting at the dog's speed.
		objectBody = PhysicsFactory.createBoxBody(physicsWorld, this,
				BodyDef.BodyType.KinematicBody, objectFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, objectBody, true,
				false));
		this.setUserData(objectBody);
		Vector2 velocity = Vector2Pool.obtain(dog.getVelocidade(), 0);
		objectBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
	}

}
