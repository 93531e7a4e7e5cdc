/*
 * Opens the local SQLite database that caches each IM username's nickname and image, one row per
 * username because that column is the primary key. A single helper, built on the application
 * context, is shared through getInstance, and the DAO gets its connections from it.
 */
package com.valritra.app.msg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommonDbOpenHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 6;
	private static CommonDbOpenHelper instance;

	private static final String USERNAME_TO_NICKNAME_TABLE_CREATE = "CREATE TABLE "
			+ UsernameToAppNicknameDao.TABLE_NAME
			+ " (" + UsernameToAppNicknameDao.COLUMN_NAME_NICK + " TEXT, "
			+ UsernameToAppNicknameDao.COLUMN_IMAGE + " TEXT, "
			+ UsernameToAppNicknameDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);";

	private CommonDbOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}

	public static CommonDbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CommonDbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * user saved common data: map nick and image by username
	 */
	private static String getUserDatabaseName() {
		return "common_im_msg_demo.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USERNAME_TO_NICKNAME_TABLE_CREATE);
	}

	/**
	 * Empty, so a version change leaves existing tables untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Closes the connection and drops the shared instance so the next getInstance builds a new
	 * helper; any failure while closing is only printed.
	 */
	public void closeDB() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}
