/* Stand-in for the engine's particle part of this name (see README); particles are not simulated. */
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
