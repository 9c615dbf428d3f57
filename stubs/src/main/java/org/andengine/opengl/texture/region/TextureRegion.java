/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** One image in an atlas, which is also the source the atlas builder places. */
public class TextureRegion implements ITextureRegion, IBitmapTextureAtlasSource {
	private final int mTextureWidth;
	private final int mTextureHeight;

	public TextureRegion(final int pTextureWidth, final int pTextureHeight) {
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	@Override
	public int getTextureWidth() {
		return mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return mTextureHeight;
	}

	@Override
	public float getWidth() {
		return mTextureWidth;
	}

	@Override
	public float getHeight() {
		return mTextureHeight;
	}
}
