/* Stand-in for the engine's update handler type (see README). */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
	public void reset();
}
