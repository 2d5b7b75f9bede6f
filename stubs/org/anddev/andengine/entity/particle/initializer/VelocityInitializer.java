// Stand-in for AndEngine GLES1's VelocityInitializer: random start velocity between min and max; it
// only keeps its arguments.
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer implements IParticleInitializer {
    public final float minVelocityX;
    public final float maxVelocityX;
    public final float minVelocityY;
    public final float maxVelocityY;

    public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
        this.minVelocityX = pMinVelocityX;
        this.maxVelocityX = pMaxVelocityX;
        this.minVelocityY = pMinVelocityY;
        this.maxVelocityY = pMaxVelocityY;
    }
}
