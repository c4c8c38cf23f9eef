/*
 * A barrier that arms when its x minus the dog's x drops below 480 and then blows up in one of two
 * ways. If the dog touches it, it calls colidir on the dog and explodes without sound. Otherwise
 * it explodes 1.5 seconds of frame time after arming and plays the explosion sound. Frames 0–4 are
 * the arming animation and frames 5–7 are the blast. When the blast ends the sprite is hidden, not
 * removed.
 */
package projection.crazydog;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class BarreiraExplosiva extends AnimatedSprite {
	
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL   = 0;
	public static final int BIDIRECIONAL = 2;
	
	/**
	 * Seconds summed from pSecondsElapsed since arming; it is compared against 1.5.
	 */
	private float cronometro;
	private boolean explodindo = false;
	private int distanciaParaAtivar = 480;
	private boolean ativado = false;
	private Sound sound;
	private Dog dog;
	/**************************************************************
	 * INICIA IMAGEM, SOM, POSICAO E PARAMETROS DA BARREIRA
	 * *************************************************************************
	 */

	public BarreiraExplosiva(
			final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion,
			Dog dog, BaseGameActivity stage
			)

	{
		super(pX, pY, pTiledTextureRegion, dog.getVertexBufferObjectManager());

		try {
			// Each barrier loads its own instance of the explosion sound from the assets.
			this.sound = SoundFactory.createSoundFromAsset(stage.getEngine()
					.getSoundManager(), stage, "mfx/explosion.ogg");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		this.setPosition(pX, pY);

		this.dog = dog;

		// Holds frame 0 until the dog comes near; the arming animation starts in onManagedUpdate.
		this.stopAnimation(0);

	}

	protected void onManagedUpdate(float pSecondsElapsed){
		// The difference is not absolute, so a dog already past the barrier also meets it.
		// Example: barrier at 900 and dog at 500 gives 400, which is below 480. The ativado flag
		// makes arming happen only once.
		if (getX() - this.dog.getX() < this.distanciaParaAtivar && !ativado){
			this.animate(new long[] { 140, 140, 140, 140, 140 }, 0, 4, false);
			ativado = true;
		}

		if (!explodindo){
			if (this.collidesWith(this.dog) && !explodindo) {
				this.dog.colidir();
				this.animate(new long[] { 80, 80, 80 }, 5, 7, false);
				explodindo = true;
			}
			if (ativado){
				// Counting happens only while not exploding, so the timer branch fires at most
				// once.
				this.cronometro += pSecondsElapsed;
				if (cronometro > 1.5f){
					this.animate(new long[] { 80, 80, 80 }, 5, 7, false);
					explodindo = true;
					this.sound.play();
				}
			}
		}
		else{
			// Once the blast frames finish the sprite is hidden but stays attached and keeps
			// receiving updates.
			if (!this.isAnimationRunning()){
				this.setVisible(false);
			}
		}


		super.onManagedUpdate(pSecondsElapsed);
	}	

}
