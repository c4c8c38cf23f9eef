/*
 * A manhole hazard that repeats a 2.2-second cycle while its x minus the dog's x is below 680. At
 * 0.7 s it plays frames 1–6. From 1.6 s it shows frame 7 and rises 10 units per frame. From 1.9 s
 * it sinks 10 units per frame. At 2.2 s it resets to frame 0. The dog can be hit only after 1.65 s
 * into a cycle, and only once per instance.
 */
package projection.crazydog;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Bueiro extends AnimatedSprite {

	private boolean caindo = false, animando = false;
	float cronometro = 0;
	float px = 0, py = 0;
	private int distanciaParaAtivar = 680;
	private Dog dog;

	public Bueiro(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion, Dog dog) {
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());

		this.dog = dog;
		this.setPosition(pX, pY);
		px = pX;
		py = pY;

		this.stopAnimation(0);

	}

	protected void onManagedUpdate(float pSecondsElapsed) {

		if (getX() - dog.getX() < distanciaParaAtivar) {
			
			cronometro += pSecondsElapsed;

			// animando stops the animation from restarting on every frame of the same cycle.
			if (cronometro > 0.7 && !animando) {

				this.animate(new long[] { 100, 60, 60, 200, 200, 100 }, 1, 6,
						false);

				animando = true;

			}
			if (cronometro > 1.6f) {
				// Reapplied on each frame from 1.6 s until the reset.
				this.stopAnimation(7);
			}
			// Checks run from the highest threshold down, so the reset wins over motion and
			// sinking replaces rising.
			if (cronometro > 2.2) {
				cronometro = 0;
				this.stopAnimation(0);
				animando = false;
			} else if (cronometro > 1.9) {
				py += 10;
				this.setPosition(px, py);
			} else if (cronometro > 1.6) {
				py -= 10;
				this.setPosition(px, py);
			}

			if (this.collidesWith(dog) && !caindo && cronometro > 1.65f) {
				dog.colidir();
				caindo = true;
			}
		} else {
			// Leaving the range restarts the cycle from zero the next time the dog comes near.
			cronometro = 0;
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

}
