// Stand-in for AndEngine GLES1's PointParticleEmitter: emits from its centre (settings only).
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter extends BaseParticleEmitter {
    public PointParticleEmitter(final float pCenterX, final float pCenterY) {
        super(pCenterX, pCenterY);
    }
}
