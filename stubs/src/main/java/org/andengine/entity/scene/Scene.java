/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.entity.scene;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private Sprite mBoundTouchArea;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public Scene() {
		super(0, 0);
	}

	/** Nothing is drawn, so there is no background to switch. */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Sprite pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	/** Nothing is drawn, so pModalDraw changes nothing here. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
			super.onUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A child scene gets the touch first. Then an area bound by an earlier touch of the gesture,
	 * else the last registered area under the point that takes it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = mChildScene;
		if (childScene != null) {
			final boolean handled = childScene.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return handled;
			}
		}
		final int action = pSceneTouchEvent.getAction();
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final Sprite boundTouchArea = mBoundTouchArea;
		if (boundTouchArea != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mBoundTouchArea = null;
			}
			return boundTouchArea.onAreaTouched(pSceneTouchEvent, x - boundTouchArea.getSceneX(), y - boundTouchArea.getSceneY());
		}
		final ArrayList<Sprite> touchAreas = new ArrayList<Sprite>(mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			final Sprite touchArea = touchAreas.get(i);
			if (touchArea.contains(x, y) && touchArea.onAreaTouched(pSceneTouchEvent, x - touchArea.getSceneX(), y - touchArea.getSceneY())) {
				if ((action == MotionEvent.ACTION_DOWN && mTouchAreaBindingOnActionDownEnabled)
						|| (action == MotionEvent.ACTION_MOVE && mTouchAreaBindingOnActionMoveEnabled)) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}
}
