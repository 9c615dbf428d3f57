/*
 * Keeps high scores in a single SQLite table with level, player name and score columns, through
 * Android's SQLiteOpenHelper. SaveScore inserts one row, and GetTopScore reads the best rows for
 * one level, highest first. Each of the two methods opens the database and closes it before
 * returning.
 */
package cz.torsano.wwogame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteOpenHelper {

  static final String dbName = "wwoDB";
  static final String fLevel = "LEVEL";
  static final String fPlayerName = "PLAYER_NAME";
  static final String fScore = "SCORE";
  static final String tHiScore = "highScore";

  public MyDatabase(Context context) {
    // Version 1; raising it makes onUpgrade drop and rebuild the table, losing every stored score.
    super(context, dbName, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS " + tHiScore + " (" + fLevel + " INTEGER, " + fPlayerName + " TEXT, "
            + fScore + " INTEGER " + ")");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + tHiScore);
    onCreate(db);
  }

  public void SaveScore(String _playerName, int _level, int _score) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put(fPlayerName, _playerName);
    cv.put(fScore, _score);
    cv.put(fLevel, _level);
    // No key or uniqueness exists, so equal names or scores become separate rows.
    db.insert(tHiScore, null, cv);
    db.close();
  }

  public ArrayList<Score> GetTopScore(int _level, int _count) {
    SQLiteDatabase db = getWritableDatabase();
    // With _level 2 and _count 10 this selects name and score for level 2, sorted by score
    // descending, at most 10 rows.
    Cursor cur = db.rawQuery(
        "SELECT " + fPlayerName + ", " + fScore + " FROM " + tHiScore + " WHERE " + fLevel + " = " + String.valueOf(_level) + " ORDER BY "
            + fScore + " DESC LIMIT " + _count, null);
    ArrayList<Score> hiScores = new ArrayList<Score>();

    while (cur.moveToNext()) {
      hiScores.add(new Score(cur.getString(0), cur.getInt(1)));
    }

    cur.close();
    db.close();
    return hiScores;
  }
}
