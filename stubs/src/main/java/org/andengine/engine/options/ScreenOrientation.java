/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {
	LANDSCAPE_FIXED(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	private final int mActivityInfoOrientation;

	ScreenOrientation(final int pActivityInfoOrientation) {
		mActivityInfoOrientation = pActivityInfoOrientation;
	}

	public int getActivityInfoOrientation() {
		return mActivityInfoOrientation;
	}
}
