/* Stand-in for the engine's MoveModifier (see README): moves its entity linearly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier {

	private final float mDuration, mFromX, mToX, mFromY, mToY;
	private float mSecondsElapsed;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	/** Moves the entity on; true once the move is finished. */
	public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		final float progress = this.mSecondsElapsed / this.mDuration;
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * progress, this.mFromY + (this.mToY - this.mFromY) * progress);
		return this.mSecondsElapsed >= this.mDuration;
	}
}
