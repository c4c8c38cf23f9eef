/* Stand-in for the engine's HUD (see README): a scene over the current one, in screen coordinates,
 * with no background. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {

	public HUD() {
		super(true);
		this.setBackgroundEnabled(false);
	}
}
