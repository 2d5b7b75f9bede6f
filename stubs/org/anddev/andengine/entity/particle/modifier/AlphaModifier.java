// Stand-in for AndEngine GLES1's AlphaModifier: alpha from/to over a time span; it only keeps its
// arguments.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
    public final float fromAlpha;
    public final float toAlpha;
    public final float fromTime;
    public final float toTime;

    public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
        this.fromAlpha = pFromAlpha;
        this.toAlpha = pToAlpha;
        this.fromTime = pFromTime;
        this.toTime = pToTime;
    }
}
