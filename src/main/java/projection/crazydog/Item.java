package projection.crazydog;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Pickup that acts when the dog touches it.
 */
public class Item extends Sprite  {
	
	private Dog dog;
	
	int tipo;
	
	HUD hud;
	
	public Item(float pX, float pY,int tipo, TiledTextureRegion pTiledTextureRegion,
			Dog dog, HUD hud) { 
		super(-1, -1, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		this.dog = dog;
		setPosition(pX, pY);
		this.tipo = tipo;
		this.hud = hud;		
	}
	

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (isVisible() && collidesWith(dog)){
			setVisible(false);
			// Type 1 grows the dog, type 2 gives a parachute, and other values only hide the item.
			// A hidden item is still updated, so isVisible keeps the effect to the first touch.
			if (tipo == 1)
				dog.crescer(hud);
			if (tipo == 2)
				dog.setParaQuedas(true); 
		}
		
	}


}
