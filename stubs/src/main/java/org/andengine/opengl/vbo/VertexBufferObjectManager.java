/* Plain stand-in for the 2D engine (org.andengine), which no reachable registry serves: it keeps the
 * game's state and runs its loop on Android's main looper, but draws and plays nothing. */
package org.andengine.opengl.vbo;

/** No vertex buffers here: nothing is drawn. */
public class VertexBufferObjectManager {
}
