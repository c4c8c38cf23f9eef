/* Stand-in for the engine's TMXTile (see README): only a type here. */
package org.andengine.extension.tmx;

public class TMXTile {
}
