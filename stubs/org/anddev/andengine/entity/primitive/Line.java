// Stand-in for AndEngine GLES1's Line: a shape from (x1, y1) to (x2, y2).
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/** The position is the first end point; width and height are the offset to the second. */
public class Line extends Shape {
    public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
        super(pX1, pY1, pX2 - pX1, pY2 - pY1);
    }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        setPosition(pX1, pY1);
        setWidth(pX2 - pX1);
        setHeight(pY2 - pY1);
    }

    public float getX1() { return getX(); }
    public float getY1() { return getY(); }

    /** Nothing is drawn, so the line width is not kept. */
    public void setLineWidth(final float pLineWidth) {
    }
}
