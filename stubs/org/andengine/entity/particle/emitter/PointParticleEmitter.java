/* Stand-in for the engine's point particle emitter (see README): it keeps its centre. */
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {

	private float mCenterX, mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
