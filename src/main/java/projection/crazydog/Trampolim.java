/*
 * Animated sprite, placed 9 px above pY and attached to the scene by its own constructor, that
 * launches the dog. On each frame where the dog overlaps it while pulando is set and is near its
 * top, it zeroes the dog's vertical velocity, sets the dog's acceleration to (0, -120), plays a
 * sound and runs the frame sequence 0,1,2,1,0 once.
 */
package projection.crazydog;

import com.badlogic.gdx.math.Vector2;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Trampolim extends AnimatedSprite {
	
	Scene scene;
	int type;
	Sprite jato1;
	int contador = 0;
	float px = 0, py = 0;
	private Dog dog;
	private Sound trampolimSound;

	public Trampolim(float pX, float pY, Scene scene, TiledTextureRegion pTiledTextureRegion,
			Dog dog, BaseGameActivity stage) {
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		
		this.dog = dog;
		this.scene = scene;
		
		// If loading fails, the stack trace is printed and trampolimSound stays null, which the
		// null check before play covers.
		try {
			trampolimSound = SoundFactory.createSoundFromAsset(stage.getEngine().getSoundManager(), stage, "mfx/coin5.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		float newPy = pY - 9;
		
		this.setPosition(pX, newPy);
		px = pX;
		py = newPy;
		
		
		scene.attachChild(this);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{	
		
		// With this sprite at y=300, a dog y of 260 triggers the launch (310 > 300), but a dog y
		// of 240 does not.
		if(this.collidesWith(dog) && dog.isPulando() && (dog.getY() + 50) > this.getY() )
		{
			// The frames start only when none are playing, while the velocity, sound and
			// acceleration repeat on every frame the condition holds.
			if(!this.isAnimationRunning())
			{
				this.animate(new long[]{40,80,140,80,80}, new int[]{0,1,2,1,0}, false);
			}
			dog.setVelocity(dog.getVelocidade(), 0);
			
			if(trampolimSound != null)
				trampolimSound.play();
			dog.setAceleration(new Vector2(0,-120));
		}
		super.onManagedUpdate(pSecondsElapsed);

	}

}
