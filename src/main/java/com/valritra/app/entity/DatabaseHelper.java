/*
 * Opens the app's SQLite database through ORMLite, passing the generated table-config resource so
 * DAOs are built from it, and owns the schema lifecycle. onCreate builds eleven entity tables and
 * then seeds location data, while onUpgrade drops every table and rebuilds through onCreate. Each
 * getter creates its DAO on the first call and returns the cached instance afterwards, so callers
 * share one DAO per entity for the life of this helper.
 */
package com.valritra.app.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valritra.app.R;
import com.valritra.app.util.LocationDbHelper;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "proBang.db";
	/**
	 * Raising this number makes Android call onUpgrade on existing installs, which wipes and
	 * recreates all tables.
	 */
	private static final int DATABASE_VERSION = 9;

	// the DAO object we use to access the tables
	private Dao<User, Long> mUserDao;
	private Dao<Bang, Long> mBangDao;
	private Dao<Topic, Long> mTopicDao;
	private Dao<Post, Long> mPostDao;
	private Dao<HelpProfile, Long> mHelpProfDao;
	private Dao<Reply, Long> mReplyDao;
	private Dao<PgActivity, Long> mPgActDao;
	private Dao<VoteRecord, Long> mVoteRecDao;
	private Dao<VoteOption, Long> mVoteOptDao;
	private Dao<City, Integer> mCityDao;
	private Dao<Province, Integer> mProvinceDao;
	

	public DatabaseHelper(Context context) {
		// The null argument selects the default cursor factory; R.raw.ormlite_config is the file
		// produced by DatabaseConfigUtil, so ORMLite reads table definitions from it instead of
		// scanning annotations at runtime.
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, User.class);
			TableUtils.createTable(connectionSource, Bang.class);
			TableUtils.createTable(connectionSource, Topic.class);
			TableUtils.createTable(connectionSource, Post.class);
			TableUtils.createTable(connectionSource, Reply.class);
			TableUtils.createTable(connectionSource, HelpProfile.class);
			TableUtils.createTable(connectionSource, PgActivity.class);
			TableUtils.createTable(connectionSource, VoteOption.class);
			TableUtils.createTable(connectionSource, VoteRecord.class);
			TableUtils.createTable(connectionSource, City.class);
			TableUtils.createTable(connectionSource, Province.class);
			// Runs only after City and Province exist, and it is handed this helper while onCreate
			// is still in progress; because onUpgrade calls onCreate, it also runs again on every
			// upgrade.
			LocationDbHelper.setupLocationDbData(this);
		} catch (SQLException e) {
			// The exception is logged and not rethrown, so a failure partway leaves the tables
			// created before it in place and none of those after.
			Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// Passing true ignores errors such as a table not existing, so an upgrade from any
			// older version proceeds; all stored rows are lost, and only the location data is
			// seeded again by onCreate.
			TableUtils.dropTable(connectionSource, User.class, true);
			TableUtils.dropTable(connectionSource, Bang.class, true);
			TableUtils.dropTable(connectionSource, Topic.class, true);
			TableUtils.dropTable(connectionSource, Post.class, true);
			TableUtils.dropTable(connectionSource, Reply.class, true);
			TableUtils.dropTable(connectionSource, HelpProfile.class, true);
			TableUtils.dropTable(connectionSource, PgActivity.class, true);
			TableUtils.dropTable(connectionSource, VoteRecord.class, true);
			TableUtils.dropTable(connectionSource, VoteOption.class, true);
			TableUtils.dropTable(connectionSource, City.class, true);
			TableUtils.dropTable(connectionSource, Province.class, true);
			onCreate(sqliteDatabase, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVer + " to new "
					+ newVer, e);
		}
	}

	/**
	 * Lazy getter: the first call asks ORMLite for the DAO and keeps it in the field. The other
	 * getters below follow the same pattern and may throw SQLException when that first creation
	 * fails.
	 */
	public Dao<User, Long> getUserDao() throws SQLException {
		if (mUserDao == null) {
			mUserDao = getDao(User.class);
		}
		return mUserDao;
	}

	public Dao<Bang, Long> getBangDao() throws SQLException {
		if (mBangDao == null) {
			mBangDao = getDao(Bang.class);
		}
		return mBangDao;
	}

	public Dao<Topic, Long> getTopicDao() throws SQLException {
		if (mTopicDao == null) {
			mTopicDao = getDao(Topic.class);
		}
		return mTopicDao;
	}

	public Dao<Post, Long> getPostDao() throws SQLException {
		if (mPostDao == null) {
			mPostDao = getDao(Post.class);
		}
		return mPostDao;
	}

	public Dao<HelpProfile, Long> getHelpProfDao() throws SQLException {
		if (mHelpProfDao == null) {
			mHelpProfDao = getDao(HelpProfile.class);
		}
		return mHelpProfDao;
	}

	public Dao<Reply, Long> getReplyDao() throws SQLException {
		if (mReplyDao == null) {
			mReplyDao = getDao(Reply.class);
		}
		return mReplyDao;
	}
	
	public Dao<PgActivity, Long> getPgActDao() throws SQLException {
		if (mPgActDao == null) {
			mPgActDao = getDao(PgActivity.class);
		}
		return mPgActDao;
	}
	
	public Dao<VoteRecord, Long> getVoteRecDao() throws SQLException {
		if (mVoteRecDao == null) {
			mVoteRecDao = getDao(VoteRecord.class);
		}
		return mVoteRecDao;
	}

	public Dao<VoteOption, Long> getVoteOptDao() throws SQLException {
		if (mVoteOptDao == null) {
			mVoteOptDao = getDao(VoteOption.class);
		}
		return mVoteOptDao;
	}
	
	public Dao<City, Integer> getCityDao() throws SQLException {
		if (mCityDao == null) {
			mCityDao = getDao(City.class);
		}
		return mCityDao;
	}
	
	public Dao<Province, Integer> getProvinceDao() throws SQLException {
		if (mProvinceDao == null) {
			mProvinceDao = getDao(Province.class);
		}
		return mProvinceDao;
	}
}
