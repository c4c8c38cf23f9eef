/*
 * Hidden sprite that, on lancado, appears at the start point and glides to the end point over 2
 * seconds using a MoveModifier.
 */
package projection.crazydog;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Projetil extends Sprite {

	public Projetil(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// Stays hidden until the first lancado call.
		this.setVisible(false);
	}
	
	public void lancado(float initialX, float initialY, float finalX, float finalY)
	{
		this.setVisible(true);
		this.setPosition(initialX, initialY);
		this.registerEntityModifier(new MoveModifier(2, initialX, finalX, initialY, finalY));
	}

}
