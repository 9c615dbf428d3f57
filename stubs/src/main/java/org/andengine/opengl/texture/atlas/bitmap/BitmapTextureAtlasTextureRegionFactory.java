/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Makes regions from images in the app's assets, sized by the images. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Places the image at (pX, pY), which must leave it inside the atlas. */
	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath,
			final int pX, final int pY) {
		final BitmapFactory.Options size = readSize(pContext, pAssetPath);
		if (pX < 0 || pY < 0 || pX + size.outWidth > pTextureAtlas.getWidth() || pY + size.outHeight > pTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " at (" + pX + "," + pY + ") does not fit into its atlas.");
		}
		return new TextureRegion(size.outWidth, size.outHeight);
	}

	/** The atlas places the image when it is built. */
	public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas, final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options size = readSize(pContext, pAssetPath);
		final TextureRegion region = new TextureRegion(size.outWidth, size.outHeight);
		pTextureAtlas.addTextureAtlasSource(region);
		return region;
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = readSize(pContext, pAssetPath);
		final TiledTextureRegion region = new TiledTextureRegion(size.outWidth, size.outHeight, pTileColumns, pTileRows);
		pTextureAtlas.addTextureAtlasSource(region);
		return region;
	}

	/** Reads only the image's pixel size; a missing image fails here. */
	private static BitmapFactory.Options readSize(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load the asset " + sAssetBasePath + pAssetPath, e);
		}
		return options;
	}
}
