/* Stand-in for the engine's particle part of this name (see README); particles are not simulated. */
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {

	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
	}
}
