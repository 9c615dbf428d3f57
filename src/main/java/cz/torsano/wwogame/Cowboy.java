/*
 * Animated sprite for an enemy cowboy that holds its spawn type and shoot sound, and tracks
 * whether it is on the scene and at which spawn point index. AddToScene and RemoveFromScene set
 * and clear that state together.
 */
package cz.torsano.wwogame;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Cowboy extends AnimatedSprite {
	private boolean mIsOnScene = false;
	private int mSpawnPointIndex;
	private SpawnType mSpawnType;
	private Sound mShootSound;

	public Cowboy(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpawnType spawnType,
			Sound shootSound) {
		super(0.0f, 0.0f, pTiledTextureRegion, pVertexBufferObjectManager);
		mSpawnType = spawnType;
		mShootSound = shootSound;
	}

	public boolean IsOnScene() {
		return this.mIsOnScene;
	}

	public int getSpawnPointIndex() {
		return mSpawnPointIndex;
	}

	public void AddToScene(int spawnPointIndex) {
		mIsOnScene = true;
		mSpawnPointIndex = spawnPointIndex;
	}

	public void RemoveFromScene() {
		mIsOnScene = false;
		// Index resets to 0, so getSpawnPointIndex alone cannot tell a removed cowboy from one at
		// index 0; check IsOnScene first.
		mSpawnPointIndex = 0;
	}

	public SpawnType SpawnType() {
		return mSpawnType;
	}

	public Sound ShootSound() {
		return mShootSound;
	}
}
