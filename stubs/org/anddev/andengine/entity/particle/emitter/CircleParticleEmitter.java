// Stand-in for AndEngine GLES1's CircleParticleEmitter: a filled circle around its centre (settings
// only).
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends BaseParticleEmitter {
    private final float mRadius;

    public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
        super(pCenterX, pCenterY);
        mRadius = pRadius;
    }
}
