// Stand-in for AndEngine GLES1's RotationInitializer: random start rotation between min and max; it
// only keeps its arguments.
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {
    public final float minRotation;
    public final float maxRotation;

    public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
        this.minRotation = pMinRotation;
        this.maxRotation = pMaxRotation;
    }
}
