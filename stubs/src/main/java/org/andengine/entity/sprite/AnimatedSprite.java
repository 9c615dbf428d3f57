/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Steps through a run of tiles as the updates add up each frame's duration. Frames are counted
 * from 0 within the run.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private boolean mLoop;
	private IAnimationListener mAnimationListener;
	private int mCurrentFrameIndex;
	private float mFrameMillisElapsed;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Replaces any running animation, shows pFirstTileIndex and tells the listener it started. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop,
			final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mFrameCount = pLastTileIndex - pFirstTileIndex + 1;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mCurrentFrameIndex = 0;
		mFrameMillisElapsed = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
		pAnimationListener.onAnimationStarted(this, pLoop ? LOOP_CONTINUOUS : 0);
	}

	/** Stops where it is, without telling the listener. */
	public void stopAnimation() {
		mAnimationRunning = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mFrameMillisElapsed += pSecondsElapsed * 1000;
			// The listener may stop or replace the animation; each pass reads the current one.
			while (mAnimationRunning && mFrameMillisElapsed >= mFrameDurations[mCurrentFrameIndex]) {
				mFrameMillisElapsed -= mFrameDurations[mCurrentFrameIndex];
				final int oldFrameIndex = mCurrentFrameIndex;
				final IAnimationListener listener = mAnimationListener;
				if (oldFrameIndex + 1 < mFrameCount) {
					mCurrentFrameIndex = oldFrameIndex + 1;
					setCurrentTileIndex(mFirstTileIndex + mCurrentFrameIndex);
					listener.onAnimationFrameChanged(this, oldFrameIndex, mCurrentFrameIndex);
				} else if (mLoop) {
					mCurrentFrameIndex = 0;
					setCurrentTileIndex(mFirstTileIndex);
					listener.onAnimationLoopFinished(this, LOOP_CONTINUOUS, LOOP_CONTINUOUS);
				} else {
					mAnimationRunning = false;
					listener.onAnimationFinished(this);
				}
			}
		}
		super.onUpdate(pSecondsElapsed);
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
