// Stand-in for AndEngine's Box2D extension PhysicsWorld: wraps a real gdx-box2d World.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** An update handler that steps the world, then lets each connector move its shape. */
public class PhysicsWorld implements IUpdateHandler {
	/** Pixels per metre. */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32f;

	final World mWorld;
	private final PhysicsConnectorManager mConnectors = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	/** 8 velocity and 8 position iterations a step. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
		for (final PhysicsConnector connector : mConnectors.toArray(new PhysicsConnector[0])) {
			connector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return mConnectors;
	}

	public void registerPhysicsConnector(final PhysicsConnector pConnector) {
		mConnectors.add(pConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pConnector) {
		mConnectors.remove(pConnector);
	}

	public Joint createJoint(final JointDef pJointDef) {
		return mWorld.createJoint(pJointDef);
	}

	public void destroyBody(final Body pBody) {
		mWorld.destroyBody(pBody);
	}
}
