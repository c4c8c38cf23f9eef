/*
 * An enemy, scaled to 0.7 and looping frames 0–6, that moves left velocidade units per frame once
 * its x minus the dog's x is below 400. On first contact it calls colidir on the dog and tumbles
 * away along a rotating curve.
 */
package projection.crazydog;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BarreiraViva extends AnimatedSprite {

	private boolean caindo = false;
	private int distanciaParaAtivar = 400;
	private Dog dog;
	float px;
	float py;
	int velocidade;
	int x, y;

	public BarreiraViva(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion, Dog dog,
			int velocidade) {
		// Created at (-1,-1) and then moved; px and py track the position it is drawn at.
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		px = pX;
		py = pY;
		this.setPosition(pX, pY);
		this.setScale(0.7f);
		this.animate(new long[] { 100, 100, 100, 100, 100, 100, 100 }, 0, 6, true);
		this.velocidade = velocidade;

	}
	
	protected void onManagedUpdate(float pSecondsElapsed){
		
		if (getX() - this.dog.getX() < distanciaParaAtivar){
			// Speed is per frame and is not scaled by pSecondsElapsed.
			px-=velocidade;
			this.setPosition(px, py);
		}
		
		if (caindo){
			// x grows by 8 per frame and y is x squared. After three frames the offset is (576,
			// 24) and the rotation is 24 degrees.
			x+=8;
			y=x*x;
			this.setRotation(x);
			this.setPosition(px+y, py+x);
		}


		// caindo limits the hit to one time; frames 7–8 then play once.
		if (this.collidesWith(dog) && !caindo){
			dog.colidir();
			caindo=true;
			animate(new long[] { 200, 200 }, 7, 8,false);
		}


		super.onManagedUpdate(pSecondsElapsed);
	}

}
