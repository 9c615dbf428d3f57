/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.engine.camera;

/** The part of the scene on screen. Only its size is used: touches are scaled to it. */
public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
