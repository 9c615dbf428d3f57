/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.audio.music;

/** A music track. No audio device here: it only keeps whether it is playing. */
public class Music {
	private boolean mPlaying;

	public boolean isPlaying() {
		return mPlaying;
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	/** Nothing plays, so nothing ends to be looped. */
	public void setLooping(final boolean pLooping) {
	}
}
