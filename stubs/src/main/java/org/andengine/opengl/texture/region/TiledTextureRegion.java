/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		super(pTextureWidth, pTextureHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return getTextureWidth() / mTileColumns;
	}

	@Override
	public float getHeight() {
		return getTextureHeight() / mTileRows;
	}
}
