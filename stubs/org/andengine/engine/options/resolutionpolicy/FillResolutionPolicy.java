/* Stand-in for the engine's fill resolution policy (see README): the camera is stretched over the
 * whole render view. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
