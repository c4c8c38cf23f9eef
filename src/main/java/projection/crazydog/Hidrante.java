/*
 * Fire hydrant that sprays in a repeating cycle and launches the dog upward while it is inside the
 * spray band.
 */
package projection.crazydog;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Hidrante extends AnimatedSprite  {
	
	private Dog dog;
	
	Sprite jato1; 
	Scene scene;
	
	int type;
	
	int contador = 0;
	
	
	float px, py;
	
	
	public Hidrante(float pX, float pY, Scene scene,TiledTextureRegion pTiledTextureRegion,
			Dog dog) { 
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		
		pY=pY-9;
		setPosition(pX, pY);
		
		px = pX;
		py = pY;
		
		scene.attachChild(this);
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		
		contador ++;
		// Frame 5 starts a one-shot 23-tile animation (tile 0 up to 11 and back) at 50 ms a tile,
		// about 1.15 s.
		if(contador == 5){
			long[] duracoes = { 50, 50, 50 , 50, 50, 50 , 50, 50, 50, 50, 50 , 50, 50, 50 , 50, 50,
					50 , 50, 50, 50, 50 , 50, 50};
			int[] quadros = {0,1,2,3,4,5,6,7,8,9,10,11,10,9,8,7,6,5,4,3,2,1,0};
			animate(duracoes, quadros, false);
			
		}
		if (contador > 10){			
			// Pushes only from frame 11 to 44. The dog's bottom must be no lower than py + height
			// - 90, and its middle no higher than py + height - 159.
			if(collidesWith(dog) && contador<45 &&
					!(dog.getY() + dog.getHeight() > py + this.getHeight() - 90) &&
					!(dog.getY() + dog.getHeight()/2 < py + this.getHeight() - 159)){
				dog.setVelocity(dog.getVelocidade(), 0);
				dog.setAceleration(new Vector2(0, -170));
				
				
			}
			// When the animation ends, tile 0 is shown and the count restarts the cycle.
			if(!isAnimationRunning()){
				stopAnimation(0);
				contador = 0;
			}
			
		}
		super.onManagedUpdate(pSecondsElapsed);
	}


}
