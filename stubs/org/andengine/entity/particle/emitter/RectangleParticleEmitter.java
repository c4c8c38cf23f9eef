/* Stand-in for the engine's rectangle particle emitter (see README): a centre and an extent. */
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends PointParticleEmitter {

	private final float mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
