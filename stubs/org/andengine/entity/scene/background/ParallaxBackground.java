/* Stand-in for the engine's parallax background (see README): its layers are drawn where they stand;
 * scrolling is not simulated. */
package org.andengine.entity.scene.background;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;

public class ParallaxBackground extends Background {

	private final List<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	@Override
	public void draw(final Canvas pCanvas, final Camera pCamera) {
		super.draw(pCanvas, pCamera);
		// The engine tiles each layer across the screen, shifted by its factor; here each is drawn
		// once.
		for(final ParallaxEntity parallaxEntity : this.mParallaxEntities) {
			parallaxEntity.mEntity.draw(pCanvas, pCamera);
		}
	}

	public static class ParallaxEntity {

		final float mParallaxFactor;
		final Entity mEntity;

		public ParallaxEntity(final float pParallaxFactor, final Entity pEntity) {
			this.mParallaxFactor = pParallaxFactor;
			this.mEntity = pEntity;
		}
	}
}
