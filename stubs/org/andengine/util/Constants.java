/* Stand-in for the engine's constants (see README): indexes of x and y in a coordinate pair. */
package org.andengine.util;

public class Constants {

	public static final int VERTEX_INDEX_X = 0;
	public static final int VERTEX_INDEX_Y = 1;
}
