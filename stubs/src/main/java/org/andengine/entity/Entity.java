/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.entity;

import java.util.ArrayList;

/** A node of the scene tree: a position relative to its parent, and children updated with it. */
public class Entity {
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private float mX;
	private float mY;
	private boolean mVisible = true;

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("The entity already has a parent.");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public float getX() {
		return mX;
	}

	public void setX(final float pX) {
		mX = pX;
	}

	public float getY() {
		return mY;
	}

	public void setY(final float pY) {
		mY = pY;
	}

	/** Nothing is drawn and touch bounds ignore rotation, so it changes nothing here. */
	public void setRotation(final float pRotation) {
	}

	/** In scene coordinates: the parents' positions are added, their rotation is ignored. */
	public float getSceneX() {
		return mParent == null ? mX : mParent.getSceneX() + mX;
	}

	public float getSceneY() {
		return mParent == null ? mY : mParent.getSceneY() + mY;
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
