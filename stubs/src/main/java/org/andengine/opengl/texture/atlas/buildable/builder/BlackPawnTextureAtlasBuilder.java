/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Places the sources, largest first, by splitting the atlas's free space into rectangles, and
 * fails when one doesn't fit.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final List<S> sources = new ArrayList<S>(pTextureAtlasSources);
		sources.sort((a, b) -> b.getTextureWidth() * b.getTextureHeight() - a.getTextureWidth() * a.getTextureHeight());
		final Node root = new Node(pTextureAtlas.getWidth() - 2 * mBorderSpacing + mSourceSpacing,
				pTextureAtlas.getHeight() - 2 * mBorderSpacing + mSourceSpacing);
		for (final S source : sources) {
			final int width = source.getTextureWidth() + 2 * mSourcePadding + mSourceSpacing;
			final int height = source.getTextureHeight() + 2 * mSourcePadding + mSourceSpacing;
			if (!root.insert(width, height)) {
				throw new TextureAtlasBuilderException("A " + source.getTextureWidth() + "x" + source.getTextureHeight() + " source does not fit into the "
						+ pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
			}
		}
	}

	/** A free rectangle: taken whole, or split in two around the first source placed in it. */
	private static class Node {
		private final int mWidth;
		private final int mHeight;
		private boolean mUsed;
		private Node mFirst;
		private Node mSecond;

		Node(final int pWidth, final int pHeight) {
			mWidth = pWidth;
			mHeight = pHeight;
		}

		boolean insert(final int pWidth, final int pHeight) {
			if (mFirst != null) {
				return mFirst.insert(pWidth, pHeight) || mSecond.insert(pWidth, pHeight);
			}
			if (mUsed || pWidth > mWidth || pHeight > mHeight) {
				return false;
			}
			if (pWidth == mWidth && pHeight == mHeight) {
				mUsed = true;
				return true;
			}
			if (mWidth - pWidth > mHeight - pHeight) {
				mFirst = new Node(pWidth, mHeight);
				mSecond = new Node(mWidth - pWidth, mHeight);
			} else {
				mFirst = new Node(mWidth, pHeight);
				mSecond = new Node(mWidth, mHeight - pHeight);
			}
			return mFirst.insert(pWidth, pHeight);
		}
	}
}
