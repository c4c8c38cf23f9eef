/* Stand-in for the engine's texture region (see README): an image file of the assets, whose pixel
 * size it reads at once; the image itself is decoded when first drawn. A missing file fails here. */
package org.andengine.opengl.texture.region;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TextureRegion implements ITextureRegion {

	private static final Map<String, Bitmap> BITMAPS = new HashMap<String, Bitmap>();

	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private final int mImageWidth, mImageHeight;

	public TextureRegion(final AssetManager pAssetManager, final String pAssetPath) {
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		this.decode(options);
		this.mImageWidth = options.outWidth;
		this.mImageHeight = options.outHeight;
	}

	private Bitmap decode(final BitmapFactory.Options pOptions) {
		try(InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, pOptions);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing asset: " + this.mAssetPath, e);
		}
	}

	public float getWidth() { return this.mImageWidth; }
	public float getHeight() { return this.mImageHeight; }

	/** Draws tile pTile (a whole region has only tile 0) into the box 0,0 to width,height. */
	public void draw(final Canvas pCanvas, final int pTile, final Paint pPaint) {
		Bitmap bitmap = BITMAPS.get(this.mAssetPath);
		if(bitmap == null) {
			bitmap = this.decode(new BitmapFactory.Options());
			BITMAPS.put(this.mAssetPath, bitmap);
		}
		final int columns = Math.max(1, Math.round(this.mImageWidth / this.getWidth()));
		final int left = Math.round(pTile % columns * this.getWidth()), top = Math.round(pTile / columns * this.getHeight());
		pCanvas.drawBitmap(bitmap, new Rect(left, top, left + Math.round(this.getWidth()), top + Math.round(this.getHeight())),
				new RectF(0, 0, this.getWidth(), this.getHeight()), pPaint);
	}
}
