/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final Typeface mTypeface;

	public Font(final ITexture pTexture, final Typeface pTypeface) {
		mTexture = pTexture;
		mTypeface = pTypeface;
	}

	public void load() {
		mTexture.load();
	}
}
