// Stand-in for AndEngine GLES1's BaseParticleEmitter: keeps the emitter's centre; setCenter moves
// it.
package org.anddev.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter {
    private float mCenterX;
    private float mCenterY;

    protected BaseParticleEmitter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }
}
