/*
 * Reads and writes the username-to-nickname-and-image table through the shared CommonDbOpenHelper.
 * Each method gets the database from the helper and skips its work when the connection is not
 * open.
 */
package com.valritra.app.msg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * IM 用户名到昵称、头像的映射关系，本地缓存。
 */
public class UsernameToAppNicknameDao {
	public static final String TABLE_NAME = "im_username_to_app_nickname";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_NAME_ID = "username";

	private CommonDbOpenHelper dbHelper;

	public UsernameToAppNicknameDao(Context context) {
		dbHelper = CommonDbOpenHelper.getInstance(context);
	}

	/**
	 * save username-nickname
	 */
	public void save(String username, String nickname, String img) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, username);
		values.put(COLUMN_NAME_NICK, nickname);
		values.put(COLUMN_IMAGE, img);
		if (db.isOpen()) {
			// replace inserts the row or overwrites the one with this username, its primary key,
			// so saving twice keeps one row with the latest values.
			db.replace(TABLE_NAME, null, values);
		}
	}

	/**
	 * delete username-nickname
	 */
	public void delete(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes the row with this username; nothing changes when no such row exists.
			db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?",
					new String[] { username });
		}
	}

	/**
	 * get username to nick and image 
	 */
	public NicknameAndImage getNicknameAndImage(String username) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
					+ " where " + COLUMN_NAME_ID + " = ?",
					new String[] { username });
			// Only the first matching row is read; null is returned when there is none or the
			// database is closed.
			if (cursor.moveToFirst()) {
				NicknameAndImage nicknameAndImage = new NicknameAndImage();
				nicknameAndImage.nickname = cursor
						.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
				nicknameAndImage.image = cursor.getString(cursor
						.getColumnIndex(COLUMN_IMAGE));
				cursor.close();
				return nicknameAndImage;
			}
			cursor.close();
		}
		return null;
	}

	public static class NicknameAndImage {
		public String nickname;
		public String image;
	}
}
