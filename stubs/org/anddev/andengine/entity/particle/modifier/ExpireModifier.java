// Stand-in for AndEngine GLES1's ExpireModifier: a particle's life time in seconds; it only keeps
// its arguments.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
    public final float lifeTime;

    public ExpireModifier(final float pLifeTime) {
        this.lifeTime = pLifeTime;
    }
}
