// Stand-in for AndEngine GLES1's IParticleModifier: marks a setting applied over a particle's life.
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
