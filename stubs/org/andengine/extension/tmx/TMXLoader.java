/* Stand-in for the engine's TMX loader (see README): reads a map's size, tile size and layers from
 * the assets; tiles are not drawn. */
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TMXLoader {

	private final AssetManager mAssetManager;
	private final ITMXTilePropertiesListener mTilePropertiesListener;

	/**
	 * The texture manager, texture options and buffer manager are ignored, and the tile-properties
	 * listener is stored but never called; the engine's loader calls it for each tile with
	 * properties.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pAssetManager, pTextureManager, pTextureOptions, pVertexBufferObjectManager, null);
	}

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager, final ITMXTilePropertiesListener pTilePropertiesListener) {
		this.mAssetManager = pAssetManager;
		this.mTilePropertiesListener = pTilePropertiesListener;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try(InputStream in = this.mAssetManager.open(pAssetPath)) {
			final Element map = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final int tileWidth = Integer.parseInt(map.getAttribute("tilewidth")), tileHeight = Integer.parseInt(map.getAttribute("tileheight"));
			final TMXTiledMap tiledMap = new TMXTiledMap();
			// Only layer sizes are read; tilesets, objects and properties, which the engine's
			// loader parses, are skipped.
			final NodeList layers = map.getElementsByTagName("layer");
			for(int i = 0; i < layers.getLength(); i++) {
				final Element layer = (Element) layers.item(i);
				tiledMap.getTMXLayers().add(new TMXLayer(Integer.parseInt(layer.getAttribute("width")) * tileWidth, Integer.parseInt(layer.getAttribute("height")) * tileHeight));
			}
			return tiledMap;
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load " + pAssetPath, e);
		}
	}

	public interface ITMXTilePropertiesListener {
		public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile,
				final TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
