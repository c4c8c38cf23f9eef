/*
 * Marker sprite that, while pursuing, traces a small repeating loop beside the dog. Each frame it
 * takes one step of a 14-frame cycle and places itself at the dog's position plus (110, 10) plus
 * the loop offset. chaseDog and unchaseDog switch pursuit and visibility; when not pursuing, it
 * stays where it was.
 */
package projection.crazydog;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Target extends Sprite {

	private Dog dog;
	private boolean pursuing = false;
	int px = 0;
	int py = 0;
	/**
	 * passosPorVarredura is the step count of one half sweep; passoAtual counts steps taken in it.
	 */
	int passosPorVarredura = 6, passoAtual = 0;
	boolean direita = false;

	public Target(ITextureRegion pTextureRegion, Dog dog) {
		super(dog.getX() + 50, dog.getY(), pTextureRegion,
				dog.getVertexBufferObjectManager());
		this.dog = dog;
		this.setVisible(false);
	}

	public void chaseDog() {
		pursuing = true;
		this.setVisible(true);
	}

	public void unchaseDog() {
		this.setVisible(false);
		this.pursuing = false;
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		if (pursuing) {
			// The left half runs first: px goes -1 to -6 while py goes 1,2,3,2,1,0. The right half
			// then brings px back to 0 while py goes -1,-2,-3,-2,-1,0.
			if (direita) {

				if (passoAtual < passosPorVarredura)
				{
					passoAtual += 1;
					px += 1;
					if (passoAtual > passosPorVarredura / 2)
					{
						py += 1;
					}
					else
					{
						py -= 1;
					}
				}
				else {
					passoAtual = 0;
					direita = false;
				}
			}
			else {

				if (passoAtual < passosPorVarredura)
				{
					passoAtual += 1;
					px -= 1;
					if (passoAtual > passosPorVarredura / 2)
					{
						py -= 1;
					}
					else
					{
						py += 1;
					}
				}
				else {
					// The frame that resets passoAtual moves nothing.
					passoAtual = 0;
					direita = true;
				}
			}

			this.setPosition(dog.getX() + 110 + px, dog.getY() + 10 + py);
		}
		super.onManagedUpdate(pSecondsElapsed);

	}
}
