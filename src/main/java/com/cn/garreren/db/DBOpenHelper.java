/*
 * Creates and migrates the SQLite database video.db, which holds four tables: point_record,
 * first_record, live_china_record and live_tv_record. SQLiteOpenHelper calls onCreate on a fresh
 * install and onUpgrade when the stored version is below VERSION. Both paths reuse the same create
 * methods, so fresh and upgraded schemas match.
 */
package com.cn.garreren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * db
 * 
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs; the thresholds in
	 * updatetoversion2 are set against it.
	 */
	private static final int VERSION = 15;
	private static final String DBNAME = "video.db";

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * create table
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createpoint_record(db);
		createfirst_record(db);
		createlive_china_record(db);
		createlive_tv_record(db);

	}

	/**
	 * create point_record
	 * @param db
	 */
	private void createpoint_record(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE point_record "
				+ "(id integer primary key autoincrement,"
				+ "title CHAR(250)," + "img CHAR(250)," + "url CHAR(250),"
				+ "sign CHAR(50)," + "orderVal CHAR(50)," + "language CHAR(50),"
				+ "channelType CHAR(50)," + "tagurl CHAR(250)," + 
				"stUrl CHAR(250)," + "pageType CHAR(250)" + ")");
	}

	/**
	 * create first_record
	 * @param db
	 */
	private void createfirst_record(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE first_record "
				+ "(id integer primary key autoincrement,"
				+ "title CHAR(250)," + "videoPicAdd CHAR(250),"
				+ "videoid CHAR(250)," + "videoAdd CHAR(250),"
				+ "episodeid CHAR(250)," + "type CHAR(50),"
				+ "channelType CHAR(250)," + "orderVal CHAR(50)" + ")");
	}

	/**
	 * create list todb
	 * 
	 * @param db
	 */
	private void createlive_china_record(SQLiteDatabase db) {
		// title is the primary key, so a plain insert of an already stored title fails.
		db.execSQL("CREATE TABLE live_china_record " + "(title CHAR(250) primary key ," + "myorder CHAR(250),"
				+ "url CHAR(250)," + "isshowi CHAR(250)" + ")");

	}

	/**
	 * list to db
	 * 
	 * @param db
	 */
	private void createlive_tv_record(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE live_tv_record " + "(title CHAR(250) primary key ," + "myorder CHAR(250),"
				+ "url CHAR(250)," + "isshowi CHAR(250)" + ")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			updatetoversion2(db, oldVersion, newVersion);
		}

	}

	private void updatetoversion2(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Below 14, point_record and first_record are dropped and rebuilt, losing their rows;
		// upgrading from 13 runs this block and the next.
		if (oldVersion < 14) {
			String sql = "DROP TABLE IF EXISTS point_record";
			String sql2 = "DROP TABLE IF EXISTS first_record";
			db.execSQL(sql);
			db.execSQL(sql2);
			createfirst_record(db);
			createpoint_record(db);
		}
		// From 14, only the two live tables are added; from 15 neither block runs.
		if (oldVersion <= 14) {
			createlive_china_record(db);
			createlive_tv_record(db);
		}

	}

}
