/*
 * Maps HistoryRecord objects to rows of the SEARCH_HISTORY table for greenDAO. Properties fixes
 * each field's ordinal and column name; the ordinal is the column's position in the CREATE
 * statement and in the cursor reads, and the statement bind index is ordinal plus one. Writes go
 * through bindValues, reads through readEntity, and after an insert the new row id is copied back
 * into the entity.
 */
package com.fenlalia.jyw.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.Property;

public class SearchHistoryDao extends org.greenrobot.greendao.AbstractDao<HistoryRecord, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity HistoryRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key (the true argument); its column is _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property keyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        public final static Property date = new Property(2, Date.class, "date", false, "DATE");
    }


    public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id declared INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted without an id
        // gets the next rowid. DATE is INTEGER because dates are stored as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"DATE\" INTEGER);"); // 2: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, HistoryRecord entity) {
        // A null field is skipped below, and clearing first makes it NULL instead of whatever the
        // statement held from its previous use.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }

        Date date = entity.getDate();
        if (date != null) {
            // Example: a Date whose getTime() is 1000 is stored as 1000, and readEntity rebuilds
            // it with new Date(1000).
            stmt.bindLong(3, date.getTime());
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so entity column k sits at
        // offset + k; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public HistoryRecord readEntity(Cursor cursor, int offset) {
        HistoryRecord entity = new HistoryRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
                cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HistoryRecord entity, int offset) {
        // Refreshes an existing object in place, setting fields to null where their columns are
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(HistoryRecord entity, long rowId) {
        // rowId equals the primary key because _id aliases rowid; storing it lets later update and
        // delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(HistoryRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(HistoryRecord entity) {
        // Requires a non-null entity; a record with no id counts as not yet stored.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update() on this table, with the row chosen by the entity's id.
        return true;
    }


    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryRecord entity) {
        // Same indices and null handling as the DatabaseStatement overload, so both statement
        // types write identical columns.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
    }

}
