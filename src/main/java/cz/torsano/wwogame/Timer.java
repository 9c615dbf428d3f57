/*
 * AndEngine update handler that adds up frame time and calls the callback's onTick each time an
 * interval passes, shortening the interval as total ticked time grows. In some windows of that
 * total it fires a second onTick on the same step. It starts stopped, and only reset() starts it.
 */
package cz.torsano.wwogame;

import org.andengine.engine.handler.IUpdateHandler;

public class Timer implements IUpdateHandler {
	// ===========================================================
	// Fields
	// ===========================================================

	private ITimerCallback mCallback;
	private boolean mStopped = true;
	private float mInterval;
	private float mSecondsElapsed;
	private float mSecondsElapsedTotal;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Timer(final float pInterval, final ITimerCallback pCallback) {
		this.mInterval = pInterval;
		this.mCallback = pCallback;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setInterval(final float pInterval) {
		this.mInterval = pInterval;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!mStopped) {
			this.mSecondsElapsed += pSecondsElapsed;
			// Only one interval is consumed per update; a long frame leaves the rest to fire on
			// later frames.
			if (this.mSecondsElapsed >= this.mInterval) {
				// The total grows by one interval per tick, so it lags real time by up to one
				// interval. reset() does not clear it, so the faster pace carries over.
				this.mSecondsElapsedTotal += this.mInterval;
				// Subtracting keeps the overshoot: interval 3 with 3.2 s accumulated fires and
				// leaves 0.2 s.
				this.mSecondsElapsed -= this.mInterval;

				// Exact boundaries such as 15 or 30 match no range, so the interval stays
				// unchanged there; built with 3, totals up to 15 keep 3 and the tick reaching 18
				// switches to 2.5.
				if (mSecondsElapsedTotal > 15 && mSecondsElapsedTotal < 30) {
					this.mInterval = 2.5f;
				}
				if (mSecondsElapsedTotal > 30 && mSecondsElapsedTotal < 45) {
					this.mInterval = 2;
				}
				if (mSecondsElapsedTotal > 45 && mSecondsElapsedTotal < 60) {
					this.mInterval = 1.5f;
				}
				if (mSecondsElapsedTotal > 60 && mSecondsElapsedTotal < 75) {
					this.mInterval = 1.3f;
				}
				if (mSecondsElapsedTotal > 75 && mSecondsElapsedTotal < 100) {
					this.mInterval = 1;
				}
				if (mSecondsElapsedTotal > 100 && mSecondsElapsedTotal < 140) {
					this.mInterval = 0.7f;
				}
				if (mSecondsElapsedTotal > 140 && mSecondsElapsedTotal < 200) {
					this.mInterval = 0.6f;
				}
				if (mSecondsElapsedTotal > 200 && mSecondsElapsedTotal < 300) {
					this.mInterval = 0.5f;
				}
				if (mSecondsElapsedTotal > 300 && mSecondsElapsedTotal < 400) {
					this.mInterval = 0.4f;
				}
				if (mSecondsElapsedTotal > 400) {
					this.mInterval = 0.3f;
				}

				// An extra onTick fires inside these windows, giving two ticks on one step; past
				// 250 the modulo tests repeat this, e.g. total 400.3 gives 400.3 % 2 = 0.3, not
				// below 0.3, so no extra.
				if ((mSecondsElapsedTotal > 30 && mSecondsElapsedTotal < 32) || (mSecondsElapsedTotal > 75 && mSecondsElapsedTotal < 76)
						|| (mSecondsElapsedTotal > 90 && mSecondsElapsedTotal < 91)
						|| (mSecondsElapsedTotal > 130 && mSecondsElapsedTotal < 130.7)
						|| (mSecondsElapsedTotal > 180 && mSecondsElapsedTotal < 180.6)
						|| (mSecondsElapsedTotal > 250 && mSecondsElapsedTotal < 300 && mSecondsElapsedTotal % 5 < 0.5)
						|| (mSecondsElapsedTotal > 300 && mSecondsElapsedTotal < 330 && mSecondsElapsedTotal % 4 < 0.4)
						|| (mSecondsElapsedTotal > 330 && mSecondsElapsedTotal < 400 && mSecondsElapsedTotal % 3 < 0.4)
						|| (mSecondsElapsedTotal > 400 && mSecondsElapsedTotal % 2 < 0.3)) {
					this.mCallback.onTick();
				}

				this.mCallback.onTick();
			}
		}
	}

	@Override
	public void reset() {
		// Only the partial interval is cleared.
		this.mSecondsElapsed = 0;
		mStopped = false;
	}

	/**
	 * Pauses without clearing the accumulated time.
	 */
	public void stop() {
		mStopped = true;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	public interface ITimerCallback {
		public void onTick();
	}
}
