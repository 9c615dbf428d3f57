/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.audio.sound;

/** A sound effect. No audio device here: it only counts how often it was played. */
public class Sound {
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
