package com.fenlalia.jyw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.a.a.d.f;

public class DaoMaster extends org.a.a.b_2 {
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(org.a.a.d.a_2 db, boolean ifNotExists) {
		SearchHistoryDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(org.a.a.d.a_2 db, boolean ifExists) {
		SearchHistoryDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends org.a.a.d.b_2 {

		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void a(org.a.a.d.a_2 db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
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
		public void a(org.a.a.d.a_2 db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
					+ " by dropping all tables");
			dropAllTables(db, true);
			a(db);
		}
	}

	public static DaoSession openSession(Context context, String name) {
		org.a.a.d.a_2 db = new DevOpenHelper(context, name).a();
		DaoMaster daoMaster = new DaoMaster(db);
		return daoMaster.newSession();
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new f(db));
	}

	public DaoMaster(org.a.a.d.a_2 db) {
		super(db, SCHEMA_VERSION);
		a(SearchHistoryDao.class);
	}

	public DaoSession newSession() {
		return new DaoSession(b, org.a.a.e.d_2.Session, d);
	}

	public DaoSession newSession(org.a.a.e.d_2 type) {
		return new DaoSession(b, type, d);
	}

	@Override
	public org.a.a.c_2 b() {
		return newSession();
	}

	@Override
	public org.a.a.c_2 b(org.a.a.e.d_2 type) {
		return newSession(type);
	}

}
