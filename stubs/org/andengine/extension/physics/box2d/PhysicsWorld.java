/* Stand-in for the engine's Box2D extension world (see README), over the real libgdx Box2D: each
 * update steps the world by the elapsed time and moves the connected entities. 32 px = 1 m. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

	static {
		Box2D.init();
	}

	final World mWorld;
	private final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	public void setGravity(final Vector2 pGravity) { this.mWorld.setGravity(pGravity); }
	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) { this.mPhysicsConnectors.add(pPhysicsConnector); }
	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) { this.mPhysicsConnectors.remove(pPhysicsConnector); }
	public void destroyBody(final Body pBody) { this.mWorld.destroyBody(pBody); }

	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, 8, 8);
		for(final PhysicsConnector physicsConnector : new ArrayList<PhysicsConnector>(this.mPhysicsConnectors)) {
			physicsConnector.onUpdate();
		}
	}

	public void reset() {
	}
}
