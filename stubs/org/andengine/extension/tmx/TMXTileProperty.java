/* Stand-in for the engine's TMXTileProperty (see README): only a type here. */
package org.andengine.extension.tmx;

public class TMXTileProperty {
}
