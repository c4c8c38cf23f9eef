/*
 * A spinning collectible sprite: each update turns it 7 degrees while visible, whatever the
 * elapsed time. On its first overlap with the dog it plays a coin sound, hides itself and adds 1
 * to its Score.
 */
package projection.crazydog;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Osso extends AnimatedSprite{
	
	private Dog dog;
	private Score score;
	private float posicao;
	
	Sound sound;
	
	public Osso(final float pX, final float pY, final Dog dog, final Score score, final TiledTextureRegion pTiledTextureRegion, BaseGameActivity stage) {
		super(pX, pY, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		this.score = score;
		
		try {
			this.sound = SoundFactory.createSoundFromAsset(stage.getEngine().getSoundManager(), stage, "mfx/coin5.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(this.sound != null){
			this.sound.setVolume(1.0f);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		if(this.isVisible()){
			this.setRotation(this.getRotation()+7);
		}
		// Visibility serves as the collected flag: once hidden, it stops spinning and can't score
		// again, even if the dog stays overlapped. sound is null if loading failed in the
		// constructor, hence the check.
		if(this.collidesWith(dog) && this.isVisible()){
			if(sound != null){
	            this.sound.play();
	        }
			this.setVisible(false);
			this.score.increaseScore(1);
		}
			
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public float getPosicao(){
		return posicao;
	}
}
