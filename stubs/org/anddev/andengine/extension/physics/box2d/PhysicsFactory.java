// Stand-in for AndEngine's Box2D extension PhysicsFactory: makes gdx-box2d bodies from shapes.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.Shape;

/** Bodies sit at the shape's scene centre, turned as the shape; sizes in metres (32 px each). */
public class PhysicsFactory {
	/**
	 * This stub fixes the ratio at 32 pixels per metre, while AndEngine's factory also has
	 * overloads that take another ratio.
	 */
	private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef def = new FixtureDef();
		def.density = pDensity;
		def.restitution = pElasticity;
		def.friction = pFriction;
		return def;
	}

	public static Body createBoxBody(final PhysicsWorld pWorld, final Shape pShape, final BodyType pType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidthScaled() / 2 / RATIO, pShape.getHeightScaled() / 2 / RATIO);
		return createBody(pWorld, pShape, pType, pFixtureDef, box);
	}

	public static Body createCircleBody(final PhysicsWorld pWorld, final Shape pShape, final BodyType pType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidthScaled() / 2 / RATIO);
		return createBody(pWorld, pShape, pType, pFixtureDef, circle);
	}

	/** pVertices are in metres, relative to the shape's centre. */
	public static Body createPolygonBody(final PhysicsWorld pWorld, final Shape pShape, final Vector2[] pVertices, final BodyType pType, final FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return createBody(pWorld, pShape, pType, pFixtureDef, polygon);
	}

	private static Body createBody(final PhysicsWorld pWorld, final Shape pShape, final BodyType pType, final FixtureDef pFixtureDef, final com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
		final float[] center = pShape.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pType;
		bodyDef.position.set(center[0] / RATIO, center[1] / RATIO);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		final Body body = pWorld.mWorld.createBody(bodyDef);
		final com.badlogic.gdx.physics.box2d.Shape previous = pFixtureDef.shape;
		pFixtureDef.shape = pBox2DShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = previous;
		pBox2DShape.dispose();
		return body;
	}
}
