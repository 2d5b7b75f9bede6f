// Stand-in for AndEngine GLES1's IEntity: a node of the scene tree, which knows its parent.
package org.anddev.andengine.entity;

public interface IEntity {
    IEntity getParent();
}
