/* Stand-in for the engine's screen orientation option (see README). */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
