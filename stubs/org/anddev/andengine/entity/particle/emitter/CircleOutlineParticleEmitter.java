// Stand-in for AndEngine GLES1's CircleOutlineParticleEmitter: an ellipse outline around its centre
// (settings only).
package org.anddev.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter extends BaseParticleEmitter {
    private final float mRadiusX;
    private final float mRadiusY;

    public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadiusX, final float pRadiusY) {
        super(pCenterX, pCenterY);
        mRadiusX = pRadiusX;
        mRadiusY = pRadiusY;
    }
}
