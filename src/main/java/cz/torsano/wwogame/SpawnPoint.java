/*
 * Screen coordinate taken from Android Point, plus a spawn type, a cover sprite and a free flag
 * that starts true. Occupy and Free set the flag without checking its current value.
 */
package cz.torsano.wwogame;

import android.graphics.Point;

import org.andengine.entity.sprite.Sprite;

public class SpawnPoint extends Point {
	private boolean mIsFree = true;
	private SpawnType mSpawnType;
	private Sprite mCover;

	public SpawnPoint(int coordinateX, int coordinateY, SpawnType spawnType, Sprite cover) {
		super(coordinateX, coordinateY);
		mSpawnType = spawnType;
		mCover = cover;
	}

	public boolean IsFree() {
		return mIsFree;
	}

	public void Occupy() {
		mIsFree = false;
	}

	public void Free() {
		mIsFree = true;
	}

	public SpawnType SpawnType() {
		return mSpawnType;
	}

	public Sprite Cover() {
		return mCover;
	}
}
