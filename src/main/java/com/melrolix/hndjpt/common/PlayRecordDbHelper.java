/*
 * Keeps per-video watch progress in the SQLite database dangjian.db at schema version 2. That
 * database also holds a favorites table, which no method here reads or writes. The update and
 * delete methods match videoplay rows on pid and itemid together, while queryPlayRecords takes a
 * raw selection. The helper runs onCreate on first open and onUpgrade when the stored version is
 * lower.
 */
package com.melrolix.hndjpt.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 播放记录数据库操作类
 */
public final class PlayRecordDbHelper extends SQLiteOpenHelper {

  /**
   * Every column except id is not null, so insertPlayRecord needs all five values; if any is null
   * the insert fails and no row is written.
   */
  private final String videoPlayTableSql = "create table if not exists videoplay"
      + "(id integer primary key autoincrement,"
      + "title varchar[200] not null,"
      + "watchTime int not null,"
      + "pid varchar(10) not null,"
      + "itemid int not null,"
      + "videoUrl varchar[100] not null)";
  private final String favoritesTableSql = "create table if not exists favorites"
      + "(id integer primary key autoincrement,"
      + "title varchar[200] not null,"
      + "summary varchar(500),"
      + "url varchar[150] not null,"
      + "img varchar[150],"
      + "type varchar[10],"
      + "date varchar[50])";

  public PlayRecordDbHelper(Context context) {
    super(context, "dangjian.db", null, 2);
  }

  /**
   * whereClause is raw SQL with no bound arguments; null returns every row and column. The caller
   * owns the Cursor and closes it.
   */
  public final Cursor queryPlayRecords(String whereClause) {
    SQLiteDatabase db = getReadableDatabase();
    return db.query("videoplay", null, whereClause, null, null, null, null);
  }

  /**
   * Changes only rows that already match both itemid and pid; with no match nothing is written, so
   * a record has to be inserted first.
   */
  public final void updateWatchTime(long watchTime, String pid, String itemId) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues cv = new ContentValues();

    cv.put("watchTime", watchTime);

    String whereClause = "itemid = ? and pid = ?";

    db.update("videoplay", cv, whereClause,
        new String[] {String.valueOf(itemId), String.valueOf(pid)});
  }

  /**
   * No unique key covers pid and itemid, so two calls for one video leave two rows, which later
   * updates and deletes then hit together.
   */
  public final void insertPlayRecord(
      String title, long watchTime, String sourceUrl, String pid, String itemid) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put("title", title);
    cv.put("watchTime", watchTime);
    cv.put("videoUrl", sourceUrl);
    cv.put("pid", pid);
    cv.put("itemid", itemid);

    db.insert("videoplay", null, cv);
  }

  public final void deletePlayRecord(String itemid, String pid) {
    SQLiteDatabase db = getWritableDatabase();
    db.delete("videoplay", "itemid = ? and pid = ?",
        new String[] {String.valueOf(itemid), String.valueOf(pid)});
  }

  @Override public final void onCreate(SQLiteDatabase db) {
    db.execSQL(videoPlayTableSql);
    db.execSQL(favoritesTableSql);
  }

  /**
   * Any upgrade loses all play progress and favorites, because both tables are rebuilt empty
   * rather than migrated.
   */
  @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    //执行DROP TABLE语句删除表
    db.execSQL("drop table if exists " + "videoplay");
    db.execSQL("drop table if exists " + "favorites");

    //调用CREATE TABLE语句新建表
    onCreate(db);
  }
}
