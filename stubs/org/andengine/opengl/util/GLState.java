/* Stand-in for the engine's GL state (see README): there is no GL context, so it holds nothing. */
package org.andengine.opengl.util;

public class GLState {

	public void enableDither() {
	}
}
