// Stand-in for AndEngine GLES1's AccelerationInitializer: a fixed or random start acceleration; it
// only keeps its arguments.
package org.anddev.andengine.entity.particle.initializer;

public class AccelerationInitializer implements IParticleInitializer {
    public final float minAccelerationX;
    public final float maxAccelerationX;
    public final float minAccelerationY;
    public final float maxAccelerationY;

    public AccelerationInitializer(final float pAccelerationX, final float pAccelerationY) {
        this(pAccelerationX, pAccelerationX, pAccelerationY, pAccelerationY);
    }

    public AccelerationInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
        this.minAccelerationX = pMinAccelerationX;
        this.maxAccelerationX = pMaxAccelerationX;
        this.minAccelerationY = pMinAccelerationY;
        this.maxAccelerationY = pMaxAccelerationY;
    }
}
