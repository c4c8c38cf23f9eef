/*
 * Moves a looping animated sprite right by velocidade pixels each frame, rising or sinking
 * according to the dog's horizontal lead over it, and plays frames 7 and 8 once the first time it
 * touches the dog.
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PassaroMenu extends AnimatedSprite{
	
	int x;
	int y;
	float px;
	float py;
	int velocidade;
	private Dog dog;
	private boolean caindo =false;
	private int distanciaParaAtivar = 10;

	public PassaroMenu(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			Scene scene, Dog dog, int velocidade) {
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		
		this.dog = dog;
		px = pX;
		py = pY;
		setPosition(pX, pY);
		this.animate(new long[]{60,60,60,60,60,60, 60}, 0, 6, true);
		this.velocidade = velocidade;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		px += velocidade;
		setPosition(px, py);
		
		// Rises (smaller y) while the dog is less than 10 px ahead. Because velocidade is an int,
		// a value of 8 gives a rise of 8/4 = 2 and a sink of 8/12 = 0 per frame.
		if(dog.getX() - this.getX() < distanciaParaAtivar)
		{
			py -= velocidade/4;
			setPosition(px, py);
		}
		else
		{
			py += velocidade/12;
			setPosition(px, py);
		}
		
		if(this.collidesWith(dog))
		{
			if(!caindo)
			{
				caindo = true;
				
				this.animate(new long[]{200,200},7,8,false);
			}
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
}
