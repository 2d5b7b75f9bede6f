// Stand-in for AndEngine GLES1's IEntity: what any node of the scene tree offers.
package org.anddev.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    boolean isVisible();

    boolean hasParent();

    IEntity getParent();

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    /** Scene coordinates of the entity's centre (its origin when it has no size). */
    float[] getSceneCenterCoordinates();
}
