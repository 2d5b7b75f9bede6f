// Stand-in for AndEngine's Box2D extension Vector2Pool: reuses gdx Vector2 objects.
package org.anddev.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {
	private static final ArrayDeque<Vector2> FREE = new ArrayDeque<Vector2>();

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = FREE.poll();
		return vector == null ? new Vector2(pX, pY) : vector.set(pX, pY);
	}

	public static synchronized void recycle(final Vector2 pVector) {
		FREE.push(pVector);
	}
}
