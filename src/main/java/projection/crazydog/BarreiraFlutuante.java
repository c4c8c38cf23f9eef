/*
 * An animated floating barrier with a gap the dog must pass through. Two hidden rectangles,
 * ABERTURA (117) units apart vertically, act as its hit lines. On any frame the dog touches either
 * line, colidir is called on the dog. The constructor attaches the sprite and both rectangles to
 * the scene itself.
 */
package projection.crazydog;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BarreiraFlutuante extends AnimatedSprite {
	
	private Dog dog;
	private Rectangle rectangle1;
	private Rectangle rectangle2;
	/**
	 * Vertical distance between the top and bottom hit lines.
	 */
	private final int ABERTURA = 117;
	private float X;
	private float Y;
	private VertexBufferObjectManager VBOManager;
	private Scene scene;
	/**************************************************************
	 * INICIA IMAGEM, POSICAO E PARAMETROS DA BARREIRA
	 * *************************************************************************
	 */

	public BarreiraFlutuante(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion, Scene scene,
			Dog dog)

	{
		super(pX, pY, pTiledTextureRegion, dog.getVertexBufferObjectManager());
		// X and Y keep the construction position, which is used only to place the hit lines; the
		// lines do not follow later moves of the sprite.
		this.X = pX;
		this.Y = pY;
		
		this.VBOManager = dog.getVertexBufferObjectManager();
		
		this.scene = scene;
		
		this.dog = dog;
		
		this.animate(100);
		
		scene.attachChild(this);

		putRectangles();
	}
	
	private void putRectangles(){
		// Each hit line is 53 wide and 3 tall, inset 25 from the sprite's left edge. With Y=100
		// the lines sit at y 100 and y 217.
		this.rectangle1 = new Rectangle(X+25, Y, 53, 3, VBOManager);
		this.rectangle2 = new Rectangle(X+25, Y+ABERTURA , 53, 3, VBOManager);
		
		rectangle1.setVisible(false);
		rectangle2.setVisible(false);
		
		scene.attachChild(rectangle1);
		scene.attachChild(rectangle2);
	}
	
	protected void onManagedUpdate(float pSecondsElapsed){

		
		// colidir is called on every frame the contact lasts, not just once.
		if (this.rectangle1.collidesWith(this.dog) || this.rectangle2.collidesWith(this.dog)){
			this.dog.colidir();
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}	

}
