/*
 * Owns the local SQLite database, which has two tables. videoplay has a row per watched video,
 * with watch progress matched by the pair itemid and pid. favorites holds saved entries grouped by
 * type. SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when the
 * stored version is below DATABASE_VERSION. The query methods return open Cursors that the caller
 * must close.
 */
package com.melrolix.hndjpt.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "dangjian.db"; 
	/**
	 * Raising this makes existing installs run onUpgrade, which drops both tables and all their
	 * rows.
	 */
	private static final int DATABASE_VERSION = 2; 
	private static final String DATABASE_TABLE_VIDEO = "videoplay";
	private static final String DATABASE_TABLE_FAVORITES = "favorites";
	/**
	 * "if not exists" keeps onCreate harmless when a table is already there. SQLite does not
	 * enforce the declared varchar lengths.
	 */
	private final String CREATE_TABLE_VIDEO = "create table if not exists "+ DATABASE_TABLE_VIDEO +
			"(id integer primary key autoincrement," +
			"title varchar[200] not null," +
			"watchTime int not null," + //观看进度
			"pid varchar(10) not null," + //所属的专题系列id
			"itemid int not null," +     //对应的专题id
			"videoUrl varchar[100] not null" +
			")";
	private final String CREATE_TABLE_FAVORITES = "create table if not exists " + DATABASE_TABLE_FAVORITES + 
														"(" +
														"id integer primary key autoincrement," +
														"title varchar[200] not null," +
														"summary varchar(500)," +
														"url varchar[150] not null," +
														"img varchar[150]," +
														"type varchar[10]," +
														"date varchar[50]" +
														")";
	
	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_VIDEO);
		db.execSQL(CREATE_TABLE_FAVORITES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before onCreate rebuilds both tables with the current definitions, so watch
		// history and favorites are lost.
		String sql = "drop table if exists " + DATABASE_TABLE_VIDEO;
		db.execSQL(sql);
		sql = "drop table if exists " + DATABASE_TABLE_FAVORITES;
		db.execSQL(sql);
		onCreate(db);
	}
	
	//查询观看日志
	public Cursor query(){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(DATABASE_TABLE_VIDEO,null, null, null, null, null, null);
	}
	
	//查看观看日志中是否存在该id的记录
	public boolean query(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		// Matches the autoincrement row id, not itemid, and returns true when at least one row
		// exists. The cursor is closed on both paths.
		Cursor cursor = db.query(DATABASE_TABLE_VIDEO, null, "id = '"+id+"'", null, null, null, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		}else {
			cursor.close();
			return false;
		}
	}
	
	public void delete(int itemid,String pid){
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes all rows for that itemid and pid pair, the same pair that update matches.
		db.delete(DATABASE_TABLE_VIDEO, "itemid = ? and pid = ?", new String[] { String.valueOf(itemid), pid });
	}
	
	//清空表
	public void delete(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(DATABASE_TABLE_VIDEO, null, null);
	}
	
	public void deleteFavorite(String type){
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears every favorite of one type, while the two-argument version removes only entries
		// with that url within the type.
		db.delete(DATABASE_TABLE_FAVORITES, "type = ?", new String[] { type });
	}
	
	public void deleteFavorite(String type,String url){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(DATABASE_TABLE_FAVORITES, "url = ? and type = ?", new String[] { url, type });
	}
	
	public void insertFavorite(String title,String summary,String date,String url,String img,String type){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("summary", summary);
		values.put("date", date);
		values.put("url", url);
		values.put("img", img);
		values.put("type", type);
		// url and type carry no uniqueness rule, so inserting the same favorite twice stores two
		// rows.
		db.insert(DATABASE_TABLE_FAVORITES, null, values);
	}
	
	
	/**
	 * 
	 * @param where 查询条件
	 * @param orderBy	排序条件
	 */
	public Cursor queryFavorite(String where,String orderBy){
		SQLiteDatabase db = this.getReadableDatabase();
		// where and orderBy go into the SQL as given, with no bound arguments, so any values must
		// already be quoted inside where. A null where returns all rows.
		return db.query(DATABASE_TABLE_FAVORITES, null, where, null, null, null, orderBy);
	}
	
	//添加观看日志
	public void insert(String title,long ms,String videoUrl,String pid,int itemid){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("watchTime", ms);
		values.put("videoUrl", videoUrl);
		values.put("pid", pid);
		values.put("itemid", itemid);
		db.insert(DATABASE_TABLE_VIDEO, null, values);
	}
	
	public void update(long watchTime,String pid,int itemid){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("watchTime", watchTime);
		// Changes only watchTime. If no row has that pair, nothing is written and no row is added,
		// so insert must come first.
		db.update(DATABASE_TABLE_VIDEO, values, "itemid = ? and pid = ?", new String[] { String.valueOf(itemid), pid });
	}

	public Cursor query(String where) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(DATABASE_TABLE_VIDEO, null, where, null, null, null, null);
	}

	public Cursor query(String where, String orderBy) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(DATABASE_TABLE_VIDEO, null, where, null, null, null, orderBy);
	}
}
