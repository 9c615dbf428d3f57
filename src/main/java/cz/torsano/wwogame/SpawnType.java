/*
 * Three movement directions used to tag spawn points and cowboys.
 */
package cz.torsano.wwogame;

public enum SpawnType {
	MOVE_LEFT, MOVE_RIGHT, MOVE_UP,
}
