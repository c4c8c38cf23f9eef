/* Stand-in for the engine's particle part of this name (see README); particles are not simulated. */
package org.andengine.entity.particle.initializer;

public class ColorParticleInitializer<T> implements IParticleInitializer<T> {

	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
	}
}
