/* Stand-in for the engine's TMX map (see README): its layers. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {

	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}
}
