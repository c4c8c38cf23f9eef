/* Stand-in for the engine's TMX layer (see README): an entity of the layer's size; tiles are not drawn. */
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {

	public TMXLayer(final float pWidth, final float pHeight) {
		super(0, 0, pWidth, pHeight, null);
	}
}
