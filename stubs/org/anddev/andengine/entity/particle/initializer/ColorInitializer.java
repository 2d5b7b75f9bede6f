// Stand-in for AndEngine GLES1's ColorInitializer: start colour; it only keeps its arguments.
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
    public final float red;
    public final float green;
    public final float blue;

    public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
        this.red = pRed;
        this.green = pGreen;
        this.blue = pBlue;
    }
}
