package cz.torsano.wwogame;

import android.content.Context;

import java.util.ArrayList;

public class MyDatabaseDAO {
  private Context context;
  private final int topX = 10; // quantity of top high score displayed

  public MyDatabaseDAO(Context _context) {
    this.context = _context;
  }

  public void saveScore(String _playerName, int _level, int _score) {
    // A new helper is made per call and closed afterwards, so no connection stays open between
    // calls.
    MyDatabase myDB = new MyDatabase(context);
    myDB.SaveScore(_playerName, _level, _score);
    myDB.close();
  }

  public ArrayList<Score> GetTopScore(int _level) {
    MyDatabase myDB = new MyDatabase(context);
    ArrayList<Score> scores = myDB.GetTopScore(_level, topX);
    myDB.close();

    return scores;
  }

  /**
   * True while fewer than topX scores exist. Otherwise true only if newScore is strictly greater
   * than some listed score, so equalling the lowest does not qualify.
   */
  public boolean IsInHiScore(int _level, int newScore) {
    ArrayList<Score> scores = GetTopScore(_level);

    // if hiscore table is full
    if (scores.size() >= topX) {
      // if new score is better
      for (int i = 0; i < scores.size(); i++) {
        if (newScore > scores.get(i).GetScore())
          return true;
      }

      return false;
    }

    // hiscore table is not full
    return true;
  }
}
