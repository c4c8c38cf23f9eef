/* Stand-in for the engine's physics connector (see README): puts an entity's centre on its body. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

public class PhysicsConnector {

	private final Entity mEntity;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(final Entity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mEntity = pEntity;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
	}

	void onUpdate() {
		if(this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			// Uses the fixed 32 px per metre ratio; the engine's connector can be given its own
			// ratio.
			this.mEntity.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO - this.mEntity.getWidth() / 2,
					position.y * PhysicsFactory.PIXEL_TO_METER_RATIO - this.mEntity.getHeight() / 2);
		}
		if(this.mUpdateRotation) {
			this.mEntity.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
		}
	}
}
