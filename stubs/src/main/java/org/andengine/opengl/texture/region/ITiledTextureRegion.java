/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.opengl.texture.region;

/** A region cut into equal tiles; its width and height are one tile's. */
public interface ITiledTextureRegion extends ITextureRegion {
}
