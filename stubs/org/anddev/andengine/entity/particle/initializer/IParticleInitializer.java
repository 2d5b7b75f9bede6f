// Stand-in for AndEngine GLES1's IParticleInitializer: marks a setting applied to new particles.
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
