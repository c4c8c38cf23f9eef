/*
 * A chimney hazard that sends two streams of smoke particles upward and pushes the dog upward. The
 * constructor builds a 110-wide rectangle emitter and a point emitter. Both are centred on half
 * the texture width at the chimney's top y. Each system gets its own velocity, lifetime, scale and
 * alpha settings. The constructor attaches both systems and then the chimney to the scene. Each
 * frame, first contact calls colidir once if the dog's y is greater than py−30. Otherwise, while
 * the dog's x is between px and px+200, its vertical speed is zeroed and it gets an upward
 * acceleration.
 */
package projection.crazydog;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Chamine extends AnimatedSprite {

	int counter = 0;
	boolean caindo = false;
	/**
	 * Construction position, used for the hit test and the updraft zone; these values are not
	 * updated if the sprite moves.
	 */
	float px, py;
	Dog dog;
	Scene scene;

	RectangleParticleEmitter emissor;
	SpriteParticleSystem particleSystem;

	PointParticleEmitter emissor2;
	SpriteParticleSystem particleSystem2;
	
	int x,y;

	public Chamine(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion,
			ITextureRegion texturaParticula, Dog dog, Scene scene) {
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());

		px = pX;
		py = pY;

		this.setPosition(pX, pY);

		this.dog = dog;
		this.scene = scene;

		// Example: a 100-wide texture at pX 300 puts the emitter centre at 350. The rectangle is
		// 110 wide and 0 high.
		emissor = new RectangleParticleEmitter(pX
				+ (pTiledTextureRegion.getWidth() / 2), pY, 110, 0);

		// Emits 30 to 45 particles per second, with at most 400 alive at once.
		particleSystem = new SpriteParticleSystem(emissor, 30, 45, 400,
				texturaParticula, this.getVertexBufferObjectManager());
		// GL_SRC_ALPHA with GL_ONE is additive blending, so overlapping smoke particles brighten
		// each other.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));

		// x velocity between -15 and -22 drifts the smoke left; y velocity between -60 and -90
		// makes it rise, since y grows downward.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				-15, -22, -60, -90));

		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
				-5, 2));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(
				0, 360));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(
				1, 1, 1));
		// Particles expire at 3 s, before the 5 s scale ramp ends. At 3 s the scale is 0.5 + 1.5 ×
		// 3/5 = 1.4.
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				3f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 5, .5f, 2));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.5f, 5, 1, 0));
		// Over 11.5 s, red goes from 1 to 0 and blue from 0 to 1, shifting the colour from red
		// toward blue; expiry cuts this short.
		particleSystem
				.addParticleModifier(new ColorParticleModifier<Sprite>(
						0, 11.5f, 1, 0, 0, 0, 0, 1));

		scene.attachChild(particleSystem);

		emissor2 = new PointParticleEmitter(pX
				+ (pTiledTextureRegion.getWidth() / 2), pY);

		// Second system: 6 to 10 particles per second, at most 200 alive, drifting right instead
		// of left.
		particleSystem2 = new SpriteParticleSystem(emissor2, 6, 10, 200,
				texturaParticula, this.getVertexBufferObjectManager());
		particleSystem2.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));

		particleSystem2.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				15, 22, -60, -90));
		particleSystem2.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
				5, 2));
		particleSystem2.addParticleInitializer(new RotationParticleInitializer<Sprite>(
				0, 360));
		particleSystem2.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
				5f));
		particleSystem2.addParticleModifier(new ScaleParticleModifier<Sprite>(
				0, 5, .5f, 2));
		// Three alpha steps: fade out from 0.5 to 1.5 s, back in until 2.5 s, then out again.
		// Particles expire at 5 s.
		particleSystem2.addParticleModifier(new AlphaParticleModifier<Sprite>(
				0.5f, 1.5f, 1, 0));
		particleSystem2.addParticleModifier(new AlphaParticleModifier<Sprite>(
				1.5f, 2.5f, 0, 1));
		particleSystem2.addParticleModifier(new AlphaParticleModifier<Sprite>(
				2.5f, 11.5f, 1, 0));

		scene.attachChild(particleSystem2);
		// The chimney is attached after the smoke, so it draws on top of it.
		scene.attachChild(this);

	}

	protected void onManagedUpdate(float pSecondsElapsed) {

		// Because y grows downward, this requires the dog's top to be lower than 30 units above
		// the chimney's top. caindo limits the hit to once.
		if (this.collidesWith(dog) && !caindo && dog.getY()>py-30) {
			dog.colidir();
			caindo = true;
		} else if ((px < dog.getX()) && (dog.getX() < px+200)) {
			// Keeps the dog's own horizontal speed, clears its vertical speed, and sets a y
			// acceleration of -40, which is upward.
			dog.setVelocity(dog.getVelocidade(), 0);
			dog.setAceleration(new Vector2(0, -40f));
		}

		super.onManagedUpdate(pSecondsElapsed);
	}
}
