// Stand-in for AndEngine GLES1's ScaleModifier: scale from/to over a time span; it only keeps its
// arguments.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
    public final float fromScale;
    public final float toScale;
    public final float fromTime;
    public final float toTime;

    public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
        this.fromScale = pFromScale;
        this.toScale = pToScale;
        this.fromTime = pFromTime;
        this.toTime = pToTime;
    }
}
