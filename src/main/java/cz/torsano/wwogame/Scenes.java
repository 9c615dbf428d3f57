/*
 * Five scene identifiers: menu, two levels, level select and scores.
 */
package cz.torsano.wwogame;

public enum Scenes {
  MENU, LEVEL_1, LEVEL_2, LEVEL_SELECT, SCORE,
}
