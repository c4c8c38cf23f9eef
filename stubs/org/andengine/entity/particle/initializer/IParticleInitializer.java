/* Stand-in for the engine's particle initializer type (see README). */
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
