// Stand-in for AndEngine GLES1's RotationModifier: rotation from/to over a time span; it only keeps
// its arguments.
package org.anddev.andengine.entity.particle.modifier;

public class RotationModifier implements IParticleModifier {
    public final float fromRotation;
    public final float toRotation;
    public final float fromTime;
    public final float toTime;

    public RotationModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
        this.fromRotation = pFromRotation;
        this.toRotation = pToRotation;
        this.fromTime = pFromTime;
        this.toTime = pToTime;
    }
}
