// Stand-in for AndEngine GLES1's ColorModifier: red, green, blue from/to pairs over a time span; it
// only keeps its arguments.
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier implements IParticleModifier {
    public final float fromRed;
    public final float toRed;
    public final float fromGreen;
    public final float toGreen;
    public final float fromBlue;
    public final float toBlue;
    public final float fromTime;
    public final float toTime;

    public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
        this.fromRed = pFromRed;
        this.toRed = pToRed;
        this.fromGreen = pFromGreen;
        this.toGreen = pToGreen;
        this.fromBlue = pFromBlue;
        this.toBlue = pToBlue;
        this.fromTime = pFromTime;
        this.toTime = pToTime;
    }
}
