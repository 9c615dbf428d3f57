/*
 * Name and score pair, built by MyDatabase for each row read from the high-score table.
 */
package cz.torsano.wwogame;

public class Score {
  private String mPlayerName;
  private int mScore;
 
  public Score(String playerName, int score) {
    mPlayerName = playerName;
    mScore = score;
  }
 
  public String GetPlayerName() {
    return mPlayerName;
  }
 
  public int GetScore() {
    return mScore;
  }
}
