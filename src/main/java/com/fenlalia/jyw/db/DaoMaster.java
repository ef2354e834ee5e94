/*
 * Builds and opens the greenDAO database for the search-history and message tables at schema
 * version 1. The static create and drop helpers delegate to each DAO's table SQL, and the open
 * helpers call them when the database is first created or, with DevOpenHelper, when the version
 * changes. Sessions are built from the configuration map that the constructor fills.
 */
package com.fenlalia.jyw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
	/**
	 * Passed to every open helper, so a database stored at a different version triggers onUpgrade,
	 * which with DevOpenHelper discards all rows.
	 */
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		SearchHistoryDao.createTable(db, ifNotExists);
		MessageInfoDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		SearchHistoryDao.dropTable(db, ifExists);
		MessageInfoDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(org.greenrobot.greendao.database.Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// onCreate runs only for a database with no tables yet, so ifNotExists is false and a
			// leftover table makes the CREATE fail instead of being silently kept.
			createAllTables(db, false);
		}
	}

	/** WARNING: Drops all table on Upgrade! Use only during development. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
					+ " by dropping all tables");
			// IF EXISTS keeps the drop from failing on a table that was never created; the tables
			// are then rebuilt, so every stored row is lost.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public static DaoSession openSession(Context context, String name) {
		// Always uses the dropping helper, so a schema version change clears existing data before
		// the session is returned.
		org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
		DaoMaster daoMaster = new DaoMaster(db);
		return daoMaster.newSession();
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	public DaoMaster(org.greenrobot.greendao.database.Database db) {
		super(db, SCHEMA_VERSION);
		// Registration creates the per-DAO entries in daoConfigMap that DaoSession looks up by DAO
		// class.
		registerDaoClass(SearchHistoryDao.class);
		registerDaoClass(MessageInfoDao.class);
	}

	public DaoSession newSession() {
		return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
